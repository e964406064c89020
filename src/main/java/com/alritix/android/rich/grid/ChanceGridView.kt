/*
 * Resolves a chance square. Other players get a random outcome at once. The user gets the ad offer
 * only if an activity is on the history stack and a rewarded ad is loaded; otherwise the user also
 * gets the random outcome. Dialog clicks go through GridDialogListener, built with this view and
 * code 0 for the result notice, or the choice callback and code 1 for the ad offer. handleEvent
 * always returns false, and the companion functions report completion to the listener through
 * onEventFinished.
 */
package com.alritix.android.rich.grid

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.Toast
import com.alritix.android.app.ActivityHistoryManager
import com.alritix.android.rich.R
import com.alritix.android.rich.RewardedAdManager
import com.alritix.android.rich.custom.AlertButtonStyle
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.main.Player

class ChanceGridView(aContext: Context, aAttrs: AttributeSet) : EventGridView(aContext, aAttrs)
{
    /**
     * Bonus shown as the format argument of the confirm message and credited by onRewardGranted,
     * so one value keeps the prompt and the payout in step.
     */
    private val rewardedMoney = 8000

    override fun handleEvent(player: Player): Boolean
    {
        // offer the rewarded ad option only to the user
        if (!player.isUser)
        {
            handleNormalEvent(player)
            return false
        }
        else
        {
            // The dialog and the ad both need an Activity, so the top of the activity history is
            // used rather than the view's context.
            val activity = ActivityHistoryManager.instance?.peek()?.getActivity()

            // If any piece is missing, the turn falls back to the normal event, so the user is
            // never left without an outcome.
            if (activity == null  ||
                    RewardedAdManager.getInstance() == null  ||
                    RewardedAdManager.getInstance()?.isAdLoaded() == false)
            {
                handleNormalEvent(player)
            }
            else
            {
                showAdConfirmDialog(activity, { confirmed ->
                    if (confirmed)
                    {
                        // The elvis turns a missing manager into false. A false result means no ad
                        // was shown, so the normal event runs instead. When an ad is shown, its
                        // callback finishes the turn whether or not the reward was earned.
                        val adDisplayed = RewardedAdManager.getInstance()?.showAd(activity, { rewarded ->
                            onRewardGranted(player, this, rewarded)
                        })  ?:  false

                        if (!adDisplayed)
                        {
                            handleNormalEvent(player)
                        }
                    }
                    else
                    {
                        handleNormalEvent(player)
                    }
                })
            }
            return false
        }
    }

    private fun handleNormalEvent(aPlayer: Player)
    {
        val eventMsg = StringBuilder()
        eventMsg.append(aPlayer.name)

        // Math.random is in [0, 1), so the index is 0 to 6. For example, 0.99 × 7 = 6.93 truncates
        // to 6, and each value matches one branch below.
        val index = (Math.random() * 7).toInt()

        when (index)
        {
            0 ->
            {
                eventMsg.append("得到獎金3000元")
                aPlayer.addMoney(3000)
            }

            1 ->
            {
                eventMsg.append("投資失敗，損失5000元")
                aPlayer.subtractMoney(5000)
            }

            2 -> eventMsg.append("沒有任何事發生")

            3 ->
            {
                val count = aPlayer.tags.size

                if (count > 0)
                {
                    // Index in 0 until count, so it always falls inside tags.
                    val tagIndex = (Math.random() * count).toInt()
                    // If the listener is gone or no grid is found, nothing is confiscated, and the
                    // message holds only the player's name.
                    val grid = listener?.get()?.getGrid(aPlayer.tags[tagIndex])
                    grid?.let { g ->
                        g.reset()
                        eventMsg.append(g.getTitle() +"土地被充公")
                    }
                }
                else
                {
                    eventMsg.append("遇到流氓，被收保護費2000元")
                    aPlayer.subtractMoney(2000)
                }
            }

            4 ->
            {
                // The index is 0 to 3, each with a one-in-four chance, so the else value of 0 is
                // never picked.
                var prizeIndex = (Math.random() * 4).toInt()
                val prize = when (prizeIndex)
                {
                    0 -> 200
                    1 -> 1000
                    2 -> 10000
                    3 -> 30000
                    else -> 0
                }

                eventMsg.append("中樂透，獲得" + prize + "元")
                aPlayer.addMoney(prize)
            }

            5 ->
            {
                // The result is truncated. For example, 3333 × 1.5 = 4999.5 becomes 4999.
                aPlayer.deposit = (aPlayer.deposit * 1.5).toInt()
                eventMsg.append("銀行存款增值1.5倍至" + aPlayer.deposit + "元")
            }

            6 ->
            {
                aPlayer.deposit = 0
                eventMsg.append("銀行存款被盜領一空了")
            }
        }

        // Every normal outcome ends in this OK dialog, and its listener (code 0) is what lets the
        // turn finish.
        AlertDialogCreator.showDialog(AlertTitleType.Notification,
                AlertButtonStyle.OK,
                eventMsg.toString(),
                context,
                GridDialogListener(this, 0))
    }

    /**
     * The callback receives the user's Yes or No choice from the dialog.
     */
    private fun showAdConfirmDialog(activity: Activity, function: (Boolean) -> Unit)
    {
        AlertDialogCreator.showDialog(AlertTitleType.Confirm,
                AlertButtonStyle.YesNo,
                activity.getString(R.string.CONFIRM_AD_WATCH, rewardedMoney),
                activity,
                GridDialogListener(function, 1))
    }

    companion object
    {
        // JvmStatic exposes this as a static method to Java callers. An unearned reward adds no
        // money but still ends the event.
        @JvmStatic
        fun onRewardGranted(player: Player, view: ChanceGridView, rewarded: Boolean)
        {
            if (rewarded)
            {
                player.addMoney(view.rewardedMoney)
                Toast.makeText(view.context, "獎勵已發送", Toast.LENGTH_SHORT).show()
            }
            view.listener?.get()?.let { l -> l.onEventFinished() }
        }

        fun onNormalEventDismissed(view: ChanceGridView, dialog: DialogInterface?, which: Int)
        {
            view.listener?.get()?.let{ l -> l.onEventFinished() }
            dialog?.dismiss()
        }

        // Only the positive button counts as consent. Negative or any other button value passes
        // false, which leads to the normal event.
        fun onAdConfirmClicked(function: (Boolean) -> Unit, dialog: DialogInterface?, which: Int)
        {
            function(which == DialogInterface.BUTTON_POSITIVE)
            dialog?.dismiss()
        }
    }
}
