/*
 * Callbacks a grid uses to reach its host: activity, other grids by index, players by id, the fee
 * scaling factor, clicks, event completion, messages and unpaid fees.
 */
package com.alritix.android.rich.grid

import androidx.fragment.app.FragmentActivity
import com.alritix.android.rich.main.Player

interface GridViewListener {

    fun getActivity():FragmentActivity

    fun getGrid(index: Int): GridView

    fun getPlayer(playerId: Int): Player?

    fun getScalingFactor(): Float

    fun onGridViewClick(grid: GridView)

    fun onEventFinished()

    fun onMessageShown(message: String)

    fun onPayMoney(payer: Player, money: Int): Boolean
}
