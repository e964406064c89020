package com.alritix.android.rich.bank

import android.content.Context
import android.content.Intent
import com.alritix.android.rich.R
import com.alritix.android.rich.main.MainMapActivity

/**
 * The bank: opens the bank screen for the user and pays interest on deposits each round.
 */
class BankManager(private val listener: BankManagerListener) {

    companion object {
        /** Interest paid each round, in percent of the deposit. */
        const val INTEREST_PERCENT = 1

        private var instance: BankManager? = null

        @JvmStatic
        fun getInstance(): BankManager? = instance

        @JvmStatic
        fun setInstance(manager: BankManager?) {
            instance = manager
        }
    }

    /**
     * Opens the bank screen for the user player; does nothing before a game has players.
     */
    fun open(context: Context) {
        listener.getPlayers().find { it.isUser }?.let { user ->
            context.startActivity(
                Intent(context, BankActivity::class.java).putExtra(BankActivity.playerIdExtra, user.id)
            )
        }
    }

    /**
     * Pays every player's interest for the round that begins; returns true when the user got some
     * and was told so on the board, in place of the plain turn notice.
     */
    fun notifyTurn(round: Int, activity: MainMapActivity): Boolean {
        var userInterest = 0

        for (player in listener.getPlayers()) {
            val interest = player.deposit * INTEREST_PERCENT / 100
            player.deposit += interest

            if (player.isUser) {
                userInterest = interest
            }
        }

        if (userInterest > 0) {
            activity.onMessageShown(activity.getString(R.string.BANK_INTEREST_NOTICE, round, userInterest))
        }

        return userInterest > 0
    }
}
