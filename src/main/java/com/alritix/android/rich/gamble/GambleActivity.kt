/*
 * Runs the betting screen for one player. The activity reads a player id from its intent, builds a
 * GambleViewModel whose listeners point back at itself, and lets the user type a bet. A valid bet
 * goes through a confirm dialog, a dice roll and submitBet, which hands the chosen side to the
 * view model. The outcome comes back through showGambleResult as a toast or, for a win with a
 * loaded rewarded ad, a confirm dialog. Companion functions take the activity explicitly so
 * outside callbacks can reach its binding and view model, and the player subscription lives in
 * disposables until onDestroy.
 */
package com.alritix.android.rich.gamble

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.gamble.GambleCompareInvoker
import app.gamble.GambleErrorCallback
import app.gamble.GambleRewardCallback
import com.alritix.android.rich.BaseActivity
import com.alritix.android.rich.BetConfirmListener
import com.alritix.android.rich.CustomProperties
import com.alritix.android.rich.R
import com.alritix.android.rich.RewardedAdManager
import com.alritix.android.rich.custom.AlertButtonStyle
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.custom.formatMoney
import com.alritix.android.rich.databinding.GambleActivityBinding
import com.alritix.android.rich.grid.DiceRollCallback
import com.alritix.android.rich.grid.GridActionFunction
import com.alritix.android.rich.grid.GridDialogListener
import com.alritix.android.rich.main.GameManager
import com.alritix.android.rich.main.Player
import com.alritix.android.rich.main.view.DiceView
import com.alritix.android.view.ExtendedFrameLayout
import com.alritix.util.Optional
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GambleActivity : BaseActivity() {
    private lateinit var binding: GambleActivityBinding
    /**
     * Null when the intent has no extras or the player id is unknown, and again after onDestroy;
     * every use goes through ?. so those cases do nothing.
     */
    private var viewModel: GambleViewModel? = null
    private val disposables = CompositeDisposable()

    companion object {
        val playerIdExtra = "PLAYER_ID"

        fun updateBalance(
            activity: GambleActivity,
            player: Player
        ) {
            activity.binding.moneyText.text = formatMoney(input = player.money)
        }

        fun onRollDialogClick(
            activity: GambleActivity,
            betMoney: Int?,
            dialogInterface: DialogInterface?,
            which: Int
        ) {
            // Only the positive button starts a roll, carrying the bet amount to the roll
            // callback; any other button just closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val listener = DiceRollCallback(
                    1,
                    activity,
                    betMoney
                )
                DiceView.roll(
                    activity.binding.diceView,
                    listener
                )
            }

            // Dismissed for every button, whether or not a roll started.
            if (dialogInterface != null) {
                dialogInterface.dismiss()
            }
        }

        @JvmStatic
        fun submitBet(
            activity: GambleActivity,
            betMoney: Int,
            result: Int
        ) {
            activity.viewModel?.let { model ->
                val checkedRadioId: Int = activity.binding.choiceGroup.checkedRadioButtonId
                // Any checked id other than gambling_big, including -1 when nothing is checked,
                // counts as SMALL.
                val choice =
                    if (checkedRadioId == R.id.gambling_big) GambleCompareChoice.BIG else GambleCompareChoice.SMALL

                // result is the rolled number; placeBet compares it with the choice and updates
                // the player's money itself.
                model.placeBet(betMoney, result, choice)
            }
        }

        // result here is the winning side computed by placeBet, not the user's pick, and win tells
        // whether the two matched.
        @JvmStatic
        fun showGambleResult(
            activity: GambleActivity,
            diceNumber: Int,
            result: GambleCompareChoice,
            betMoney: Int,
            win: Boolean
        ) {
            activity.binding.diceView.showNumber(diceNumber)
            activity.contentView.isEnabled = true

            // show result
            val choiceName: String = activity.getString(
                if (result === GambleCompareChoice.BIG)
                    R.string.GAMBLE_BIG
                else
                    R.string.GAMBLE_SMALL
            )

            var msg: String =
                activity.getString(R.string.GAMBLING_RESULT, choiceName) + "\n"

            // placeBet has already added or subtracted betMoney by now, so these branches only
            // report the outcome.
            if (win) {
                val adManager: RewardedAdManager? = RewardedAdManager.getInstance()

                // The ad offer appears only when the manager singleton exists and an ad is loaded;
                // otherwise the win is reported in a toast with no further step.
                if ((adManager != null) && adManager.isAdLoaded()) {
                    msg += activity.getString(R.string.GAMBLING_WIN_RESULT_CONFIRM, betMoney)

                    val dialogListener: GridDialogListener =
                        GridDialogListener(
                            GambleRewardCallback(
                                activity,
                                betMoney,
                                0
                            ),
                            3
                        )
                    AlertDialogCreator.showDialog(
                        AlertTitleType.Confirm, AlertButtonStyle.YesNo, msg, activity,
                        dialogListener
                    )
                } else {
                    msg += activity.getString(R.string.GAMBLING_WIN_RESULT, betMoney)

                    Toast.makeText(
                        activity, msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                msg += activity.getString(R.string.GAMBLING_LOST_RESULT)

                Toast.makeText(
                    activity, msg,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        fun applyGambleWinnings(
            activity: GambleActivity,
            betMoney: Int,
            adWatched: Boolean
        ) {
            // Adds betMoney only when adWatched is true, on top of the stake placeBet already
            // credited for the win; e.g. a 100 bet on 200 money ends at 300 after the win and 400
            // after this call.
            if (adWatched) {
                activity.viewModel?.player?.apply {
                    money += betMoney
                }
            }
        }
    }

    override fun onCreateContentView(layout: ExtendedFrameLayout): View {
        val inflater: LayoutInflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = GambleActivityBinding.inflate(inflater)

        // Makes the dice view a square whose side is the value CustomProperties returns for 0.21
        // of the screen width.
        CustomProperties.getScreenWidthRatio(0.21f).let {
            val params = binding.diceView.layoutParams
            params.width = it
            params.height = it

            binding.diceView.layoutParams = params
        }

        // The view model, subscription and balance label are set up only when the intent carries
        // extras and GameManager finds the player; otherwise the screen shows without them.
        intent.extras?.let { bundle ->
            val playerId: Int = bundle.getInt(playerIdExtra)

            GameManager.getInstance()?.findPlayerById(playerId)?.let { player ->
                viewModel = GambleViewModel(player = player).apply {
                    this.rollListener = GridActionFunction(this@GambleActivity, 2)

                    this.resultListener = GambleCompareInvoker(this@GambleActivity)

                    this.errorListener = GambleErrorCallback(this@GambleActivity, 0)
                }

                // keep the money label in sync with the player
                val disposable: Disposable =
                    player.changes
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            GambleErrorCallback(this, 1)::invoke
                        )

                // Held so onDestroy can end the subscription together with the activity.
                disposables.add(disposable)

                // Sets the balance once at start, before any change arrives through the
                // subscription.
                binding.moneyText.text = formatMoney(input = player.money)

            }
        }


        return binding.root
    }

    @Deprecated("Deprecated and must not call it")
    override fun onBackPressed() {
        // A back press shows the same exit confirmation as the exit button rather than finishing
        // the activity directly.
        onExitClick(view = null)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing viewModel turns later calls to submitBet and applyGambleWinnings into no-ops.
        viewModel = null

        // clear drops the current subscriptions; dispose then makes the container dispose anything
        // added afterwards.
        disposables.clear()
        disposables.dispose()
    }

    ////////////////////////////////////////////////////////////////
    /**
     * event listener
     */
    fun onExitClick(view: View?) {
        AlertDialogCreator.showDialog(
            AlertTitleType.Confirm, AlertButtonStyle.YesNo,
            getString(R.string.CONFIRM_GAMBLING_HOUSE_EXIT), this,
            GridDialogListener(this, 4)
        )
    }

    fun onPlaceBet(view: View) {
        val txt: String = binding.betInput.text.toString().trim()

        // Empty text, non-numeric text, a number too large for Int (toInt throws) and values of
        // zero or less all land in the catch, show the format notice and yield null.
        val input: Int? = try {
            if (txt.isNotEmpty()) {
                val input: Int = txt.toInt()
                if (input > 0) {
                    input
                } else {
                    throw Exception()
                }
            } else {
                throw Exception()
            }
        } catch (ex: Exception) {
            AlertDialogCreator.showMessage(
                AlertTitleType.Error, getString(R.string.NUMBER_FORMAT_NEED_NOTICE),
                this
            )

            null
        }

        Optional(input).value?.let {
            // Bets up to the whole balance are allowed; with no view model the balance counts as
            // 0, so every bet gets the overflow notice. E.g. with money 100, a bet of 100 asks to
            // confirm and 150 shows the overflow notice.
            if (it <= (viewModel?.player?.money ?: 0)) {
                AlertDialogCreator.showDialog(
                    AlertTitleType.Confirm, AlertButtonStyle.YesNo,
                    getString(R.string.CONFIRM_BET), this@GambleActivity,
                    BetConfirmListener(this@GambleActivity, it, 2)
                )
            } else {
                AlertDialogCreator.showMessage(
                    AlertTitleType.Error, getString(R.string.BET_OVERFLOW_NOTICE),
                    this@GambleActivity
                )
            }
        }
    }
}
