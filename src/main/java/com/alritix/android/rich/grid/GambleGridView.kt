/*
 * Handles a gamble square. For the user, it starts GambleActivity for a result, passing the
 * player's id in the extras. It returns false and tells the listener the event is finished once
 * the result comes back. Any other player skips the square: it returns true with no changes and no
 * callback.
 */
package com.alritix.android.rich.grid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import com.alritix.android.rich.gamble.GambleActivity
import com.alritix.android.rich.main.Player
import com.alritix.android.rx.RxActivityResult

class GambleGridView (aContext: Context, aAttrs: AttributeSet) : EventGridView(aContext, aAttrs)
{
    override fun handleEvent(aPlayer: Player): Boolean
    {
        if (aPlayer.isUser)
        {
            listener?.get()?.let { l ->
                l.getActivity().let { activity ->
                    RxActivityResult(activity)
                            .startForResult(Intent()
                                    .also { it.setClass(activity, GambleActivity::class.java)
                                    it.putExtras(Bundle().also {
                                        it.putInt(GambleActivity.playerIdExtra, aPlayer.id)
                                    })})
                            .subscribe {
                                // Called per delivered result. If the listener is absent when the
                                // result arrives, nothing is reported.
                                notifyEventFinished(this)
                            }
                }
            }
            return false
        }
        return true
    }

    companion object
    {
        fun notifyEventFinished(view: GambleGridView)
        {
            view.listener?.get()?.let{ l -> l.onEventFinished() }
        }
    }
}
