package com.alritix.android.rich.grid

import androidx.fragment.app.FragmentActivity
import com.alritix.android.rich.main.Player

interface GridViewListener {

    /**
     * Every member is abstract by default, so the extra modifier changes nothing.
     */
    abstract fun getActivity():FragmentActivity

    fun getGrid(index: Int): GridView

    /**
     * Returns null when no player has that id, for example the -1 of an unowned grid.
     */
    fun getPlayer(playerId: Int): Player?

    fun getScalingFactor(): Float

    abstract fun onGridViewClick(grid: GridView)

    abstract fun onEventFinished()

    abstract fun onMessageShown(message: String)

    abstract fun onPayMoney(payer: Player, money: Int): Boolean
}
