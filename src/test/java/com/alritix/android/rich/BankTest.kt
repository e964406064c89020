package com.alritix.android.rich

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.alritix.android.rich.bank.BankActivity
import com.alritix.android.rich.bank.BankManager
import com.alritix.android.rich.grid.BankGridView
import com.alritix.android.rich.main.MainMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BankTest {
    private fun openBank(intent: Intent) = Game.open(BankActivity::class.java, intent)

    private fun enter(bank: BankActivity, amount: String, button: Int) = Game.enter(bank, R.id.amount_input, amount, button)

    @Test
    fun userOnABankGridMovesMoneyBetweenCashAndDepositAndTheTurnGoesOn() {
        val board = Game.newGame()

        val started = Game.screenStartedByMove(board, 4)
        assertEquals(0, started.getIntExtra(BankActivity.playerIdExtra, -1))
        val bank = openBank(started)
        assertEquals("現金：$25,000", Game.text(bank, R.id.text_cash))

        enter(bank, "5000", R.id.deposit_button)
        enter(bank, "2000", R.id.withdraw_button)

        assertEquals(listOf(22000, 3000), listOf(Game.user.money, Game.user.deposit))
        assertEquals("存款：$3,000", Game.text(bank, R.id.text_deposit))
        bank.findViewById<View>(R.id.exit_button).performClick()
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(bank.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(bank).resultCode)

        shadowOf(board).receiveResult(started, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)
        Game.finishRound(board, 1)
        assertEquals(2, Game.manager.round)
    }

    @Test
    fun aClosedBoardLeavesNoBankHoldingItForTheNextBoard() {
        val board = Robolectric.buildActivity(MainMapActivity::class.java).setup()
        val bank = BankManager.getInstance()
        board.destroy()
        Robolectric.buildActivity(MainMapActivity::class.java).setup()
        assertNotSame(bank, BankManager.getInstance())
    }

    @Test
    fun badOrTooLargeAmountsAreRefusedWithAMessage() {
        val board = Game.newGame()
        Game.user.deposit = 100
        Game.grid(board, 4).performClick()
        val bank = openBank(shadowOf(board).nextStartedActivity)

        for (amount in listOf("", "0", "abc")) {
            enter(bank, amount, R.id.deposit_button)
            assertEquals("請輸入大於 0 的數字", Game.message())
            Game.press(DialogInterface.BUTTON_POSITIVE)
        }
        enter(bank, "25001", R.id.deposit_button)
        assertEquals("金額超過可用餘額", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        enter(bank, "101", R.id.withdraw_button)
        assertEquals("金額超過可用餘額", Game.message())

        assertEquals(listOf(25000, 100), listOf(Game.user.money, Game.user.deposit))
    }

    @Test
    fun computersDepositAndWithdrawByTheirCash() {
        val board = Game.newGame()
        val computer = Game.manager.players[1]
        val bank = Game.grid(board, 4) as BankGridView
        val visit = { money: Int, deposit: Int, lands: Int ->
            computer.money = money
            computer.deposit = deposit
            computer.tags.clear()
            repeat(lands) { computer.tags.add(it) }
            assertTrue(bank.handleEvent(computer))
            listOf(computer.money, computer.deposit)
        }

        assertEquals(listOf(13000, 2000), visit(15000, 0, 0))
        assertEquals(listOf(7000, 1000), visit(8000, 0, 3))
        assertEquals(listOf(8000, 0), visit(8000, 0, 2))
        assertEquals(listOf(6000, 3000), visit(3000, 6000, 0))
        assertEquals(listOf(5000, 2000), visit(3000, 4000, 0))
    }

    @Test
    fun eachRoundPaysInterestAndTellsTheUserInPlaceOfTheTurnNotice() {
        val board = Game.newGame()
        val computer = Game.manager.players[1]
        computer.deposit = 5000

        assertFalse(BankManager.getInstance()!!.notifyTurn(2, board))
        assertEquals(5050, computer.deposit)

        Game.user.deposit = 10000
        Game.manager.setPlayers(arrayListOf(Game.user))
        Game.debugMove(board, 1)
        Game.waitUntil(answer = {}) { Game.dialog() != null }
        Game.press(DialogInterface.BUTTON_NEGATIVE)

        assertEquals(10100, Game.user.deposit)
        assertEquals("第 2 回合：銀行付給你利息 100 元，輪到你了", Game.text(board, R.id.message_text))
    }
}
