/*
 * Resolves a player's stop on a bank square and opens the bank when the view is clicked. For the
 * user, it starts BankActivity for a result with the player's id in the extras, then returns
 * false. It calls the listener's onEventFinished only after that result arrives. For any other
 * player, it moves money between cash and deposit at once and returns true, with no later
 * callback.
 */
package com.alritix.android.rich.grid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import com.alritix.android.rich.bank.BankActivity
import com.alritix.android.rich.bank.BankManager
import com.alritix.android.rich.main.Player
import com.alritix.android.rx.RxActivityResult

class BankGridView(aContext: Context, aAttrs: AttributeSet) : EventGridView(aContext, aAttrs)
{
    init
    {
        // Opens the bank on a click only if BankManager has an instance; otherwise the click does
        // nothing.
        setOnClickListener { BankManager.getInstance()?.open(aContext) }
    }

    override fun handleEvent(aPlayer: Player): Boolean
    {
        if (aPlayer.isUser)
        {
            listener?.get()?.let { l ->
                l.getActivity().let { activity ->
                    RxActivityResult(activity)
                    .startForResult(Intent()
                    .also { it.setClass(activity, BankActivity::class.java)
                    it.putExtras(Bundle().also {
                        it.putInt(BankActivity.playerIdExtra, aPlayer.id)
                    })})
                    .subscribe {
                        // Runs for each result the activity delivers, passing this view to the
                        // companion so the listener is told the turn can go on.
                        notifyEventFinished(this)
                    }
                }
            }
            // Returning false signals that completion comes later, through notifyEventFinished.
            return false
        }
        // 如果是机器人，我进行自动管理
        else if (BankManager.getInstance() != null  &&  !aPlayer.isUser)
        {
            // Both values are read before any change, so exactly one branch runs per turn, chosen
            // on these snapshots.
            val money = aPlayer.money
            val balance = aPlayer.deposit

            // Example: with 15000 cash, deposit rises by 2000 and cash falls to 13000.
            if (money > 12000)
            {
                // 現金超過12000元時，每回合再多存2000
                aPlayer.deposit += 2000
                aPlayer.subtractMoney(2000)
            }
            else if (money >= 5000)
            {
                // 現金在5000到12000元之間，且擁有三塊以上土地時，每回合再多存1000
                if (aPlayer.tags.size >= 3)
                {
                    aPlayer.deposit = aPlayer.deposit + 1000
                    aPlayer.subtractMoney(1000)
                }
            }
            else if (balance >= 5000)
            {
                // 若少於5000元時，則會強制提領3000元
                aPlayer.deposit = aPlayer.deposit - 3000
                aPlayer.addMoney(3000)
            }
            else
            {
                // 若少於5000元時，則會強制提領存款一半
                var deposit = aPlayer.deposit / 2

                aPlayer.deposit = aPlayer.deposit - deposit
                aPlayer.addMoney(deposit)
            }
        }
        return true
    }

    companion object
    {
        // Does nothing if the view has no listener or the listener's referent is gone.
        fun notifyEventFinished(view: BankGridView)
        {
            view.listener?.get()?.let { it.onEventFinished() }
        }
    }
}
