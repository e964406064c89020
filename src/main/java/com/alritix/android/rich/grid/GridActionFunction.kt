/*
 * Bundles a target and a kind code into a no-argument function: kind 0 or 1 ends a bank or gamble
 * grid's event, and any other kind disables the gamble activity's content view.
 */
package com.alritix.android.rich.grid

import android.view.KeyEvent
import com.alritix.android.rich.gamble.GambleActivity

class GridActionFunction(
        @JvmField val target: KeyEvent.Callback,
        @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> BankGridView.notifyEventFinished(target as BankGridView)

            1 -> GambleGridView.notifyEventFinished(target as GambleGridView)

            else -> (target as GambleActivity).contentView.setEnabled(false)
        }
    }
}
