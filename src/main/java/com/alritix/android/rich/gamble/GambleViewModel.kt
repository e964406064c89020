/*
 * Holds one player and settles bets against their money. placeBet calls rollListener, decides the
 * winning side from the rolled number, updates player.money and reports through resultListener.
 * The owner assigns the three listeners after construction, and any left null is skipped.
 */
package com.alritix.android.rich.gamble

import android.os.Handler
import android.os.Message
import com.alritix.android.rich.main.Player

class GambleViewModel(val player: Player) {
    var rollListener: (() -> Any?)? = null

    var resultListener: ((Int, GambleCompareChoice, Int, Boolean) -> Any?)? = null

    var errorListener: ((Exception) -> Unit)? = null

    init {
        object : Handler() {
            override fun handleMessage(aMsg: Message) {
                try {
                    // Expects the message payload in the order diceNumber, choice, betMoney, win;
                    // a wrong shape or type goes to errorListener.
                    val params = aMsg.obj as Array<Any>
                    val diceNumber = params[0] as Int
                    val choice = params[1] as GambleCompareChoice
                    val betMoney = params[2] as Int
                    val win = params[3] as Boolean

                    resultListener?.invoke(
                        diceNumber,
                        choice,
                        betMoney,
                        win
                    )
                } catch (ex: Exception) {
                    errorListener?.invoke(ex)
                }

                super.handleMessage(aMsg)
            }
        }
    }

    fun placeBet(betMoney: Int, result: Int, choice: GambleCompareChoice) {
        // A bet above the current balance is ignored, with no listener called at all.
        if (betMoney <= player.money) {
            rollListener?.invoke()

            // A roll of 3 or less makes SMALL the winning side, anything above 3 makes it BIG;
            // e.g. result 5 with choice BIG wins and adds betMoney, result 2 with BIG loses and
            // subtracts it.
            val rewardChoice =
                if (result <= 3) GambleCompareChoice.SMALL else GambleCompareChoice.BIG
            val win = choice === rewardChoice

            if (win) {
                player.money += betMoney
            } else {
                player.money -= betMoney
            }

            // Passes the winning side, not the player's pick, so listeners can show which side
            // came up.
            resultListener?.invoke(
                result,
                rewardChoice,
                betMoney,
                win
            )
        }
    }
}
