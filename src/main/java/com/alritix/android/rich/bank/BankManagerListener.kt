package com.alritix.android.rich.bank

import com.alritix.android.rich.main.Player

/**
 * Hands the bank the players of the running game.
 */
interface BankManagerListener {
    fun getPlayers(): ArrayList<Player>
}
