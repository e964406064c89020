package com.alritix.android.rich.bank

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import bank.BankActionCallback
import com.alritix.android.rich.BaseActivity
import com.alritix.android.rich.R
import com.alritix.android.rich.custom.AlertButtonStyle
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.custom.formatMoney
import com.alritix.android.rich.databinding.BankActivityBinding
import com.alritix.android.rich.main.GameManager
import com.alritix.android.rich.main.Player
import com.alritix.android.view.ExtendedFrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The bank screen: moves an entered amount of the player's money between cash and deposit.
 */
class BankActivity : BaseActivity() {
    private lateinit var binding: BankActivityBinding
    private var player: Player? = null
    private val disposables = CompositeDisposable()

    companion object {
        val playerIdExtra = "PLAYER_ID"

        const val ACTION_DEPOSIT = 0
        const val ACTION_WITHDRAW = 1

        /**
         * Moves amount from cash to deposit, or back for ACTION_WITHDRAW.
         */
        @JvmStatic
        fun onAmountSelected(activity: BankActivity, action: Int, amount: Int) {
            activity.player?.apply {
                if (action == ACTION_DEPOSIT) {
                    money -= amount
                    deposit += amount
                } else {
                    deposit -= amount
                    money += amount
                }
            }
        }

        /**
         * Exit confirm: the positive button finishes with RESULT_OK.
         */
        @JvmStatic
        fun onDialogClick(activity: BankActivity, dialog: DialogInterface?, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            dialog?.dismiss()
        }
    }

    override fun onCreateContentView(container: ExtendedFrameLayout): View {
        binding = BankActivityBinding.inflate(getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)

        intent.extras?.let { bundle ->
            GameManager.getInstance()?.findPlayerById(bundle.getInt(playerIdExtra))?.let { found ->
                player = found
                disposables.add(found.changes.observeOn(AndroidSchedulers.mainThread()).subscribe { showBalance(it) })
                showBalance(found)
            }
        }

        return binding.root
    }

    @Deprecated("Deprecated and must not call it")
    override fun onBackPressed() {
        onExitClick(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        player = null
        disposables.clear()
        disposables.dispose()
    }

    fun onDepositClick(view: View) {
        selectAmount(ACTION_DEPOSIT, player?.money ?: 0)
    }

    fun onWithdrawClick(view: View) {
        selectAmount(ACTION_WITHDRAW, player?.deposit ?: 0)
    }

    fun onExitClick(view: View?) {
        AlertDialogCreator.showDialog(
            AlertTitleType.Confirm, AlertButtonStyle.YesNo,
            getString(R.string.CONFIRM_BANK_EXIT), this,
            BankActionCallback(this, 1)
        )
    }

    private fun showBalance(player: Player) {
        binding.cashText.text = getString(R.string.BANK_CASH, formatMoney(player.money))
        binding.depositText.text = getString(R.string.BANK_BALANCE, formatMoney(player.deposit))
    }

    /**
     * Refuses an empty, non-number or non-positive amount, and one above available; otherwise
     * hands the amount on.
     */
    private fun selectAmount(action: Int, available: Int) {
        val amount = binding.amountInput.text.toString().trim().toIntOrNull()

        if (amount == null || amount <= 0) {
            AlertDialogCreator.showMessage(AlertTitleType.Error, getString(R.string.NUMBER_FORMAT_NEED_NOTICE), this)
        } else if (amount > available) {
            AlertDialogCreator.showMessage(AlertTitleType.Error, getString(R.string.BANK_AMOUNT_OVERFLOW_NOTICE), this)
        } else {
            BankActionCallback(this, 0).invoke(action, amount)
        }
    }
}
