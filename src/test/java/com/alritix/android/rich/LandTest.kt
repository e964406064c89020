package com.alritix.android.rich

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import com.alritix.android.rich.grid.NormalGridView
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.rich.main.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandTest {
    private fun land(board: MainMapActivity, index: Int) = Game.grid(board, index) as NormalGridView

    private fun row(board: MainMapActivity, player: Int, id: Int) =
        board.findViewById<ViewGroup>(R.id.player_info_container).getChildAt(player).findViewById<TextView>(id).text.toString()

    @Test
    fun userBuysLandThroughTheConfirmDialogAndTheTurnGoesOn() {
        val board = Game.newGame()

        Game.debugMove(board, 1)
        Game.waitUntil(answer = {}) { Game.dialog() != null }
        Game.press(DialogInterface.BUTTON_POSITIVE)

        assertEquals(Game.user, land(board, 1).owner)
        assertEquals(listOf(1), Game.user.tags)
        assertEquals(22000, Game.user.money)
        assertEquals("$22,000", row(board, 0, R.id.text_money))
        assertEquals("1", row(board, 0, R.id.text_house))
        Game.finishRound(board, 1)
    }

    @Test
    fun computersBuyOnlyAboveTheirReserve() {
        val computer = Player().also { it.id = 5 }
        val board = Game.boardOf(computer)

        computer.money = 4499
        assertTrue(land(board, 1).handleEvent(computer))
        assertNull(land(board, 1).owner)

        computer.money = 5000
        land(board, 1).handleEvent(computer)
        assertEquals(computer, land(board, 1).owner)
        assertEquals(2000, computer.money)
    }

    @Test
    fun ownLandIsUpgradedForTheUpgradePriceUpToLevelFive() {
        val board = Game.boardOf()
        val user = Game.user
        val grid = land(board, 1)
        grid.owner = user
        user.money = 100000

        for (level in 1..5) {
            assertFalse(grid.handleEvent(user))
            Game.press(DialogInterface.BUTTON_POSITIVE)
            assertEquals(level, grid.lv)
        }

        // 3000 + 500 per level, a fifth of it at the level before each upgrade
        assertEquals(100000 - (600 + 700 + 800 + 900 + 1000), user.money)
        assertEquals("lv max", grid.findViewById<TextView>(R.id.text_lv).text.toString())
        assertTrue(grid.handleEvent(user))
        assertNull(Game.dialog())
    }

    @Test
    fun feeGoesToTheOwnerFromCashThenFromTheDeposit() {
        val payer = Player().also { it.id = 5; it.name = "甲" }
        val owner = Player().also { it.id = 6; it.name = "乙" }
        val board = Game.boardOf(payer, owner)
        land(board, 1).owner = owner
        val pay = { money: Int, deposit: Int ->
            payer.money = money
            payer.deposit = deposit
            assertTrue(land(board, 1).handleEvent(payer))
            listOf(payer.money, payer.deposit)
        }

        assertEquals(listOf(9400, 1000), pay(10000, 1000))
        assertEquals(listOf(500, 400), pay(500, 1000))
        assertEquals(listOf(100, 0), pay(400, 300))
        assertEquals(25000 + 3 * 600, owner.money)
        assertEquals("甲 付給 乙 過路費 600 元", Game.text(board, R.id.message_text))

        // rounds past 50 raise the fee by half
        Game.manager.loadRecord(com.alritix.android.rich.record.GameRecord().also { it.round = 51; it.players = listOf(payer, owner) })
        assertEquals(listOf(9100, 0), pay(10000, 0))
    }

    @Test
    fun bankruptPlayerSellsLandAtHalfPriceUntilTheFeeIsCovered() {
        val payer = Player().also { it.id = 5 }
        val owner = Player().also { it.id = 6 }
        val board = Game.boardOf(payer, owner)
        land(board, 1).owner = owner
        land(board, 3).owner = payer
        land(board, 5).owner = payer
        payer.money = 0

        assertTrue(land(board, 1).handleEvent(payer))

        assertEquals(listOf(5), payer.tags)
        assertNull(land(board, 3).owner)
        assertEquals(2000 / 2 - 600, payer.money)
        assertEquals(2, Game.manager.players.size)
    }

    @Test
    fun computerThatCannotPayLeavesTheBoardAndTheTurnGoesOn() {
        val board = Game.newGame()
        val computer = Game.manager.players[1]
        land(board, 1).owner = Game.user
        computer.money = 0
        Game.manager.nextPlayer()

        assertFalse(land(board, 1).handleEvent(computer))

        assertEquals(listOf("玩家", "電腦2", "電腦3"), Game.manager.players.map { it.name })
        assertEquals(3, board.findViewById<ViewGroup>(R.id.player_info_container).childCount)
        assertEquals(3, Game.grid(board, 0).findViewById<ViewGroup>(R.id.layout_player).childCount)
        assertEquals("電腦1 破產，退出遊戲", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        Game.finishRound(board, 1)
        assertEquals(2, Game.manager.round)
    }

    @Test
    fun userLossAndLastComputerLeavingEndTheGameWithANewPlayerSelection() {
        var board = Game.newGame()
        land(board, 1).owner = Game.manager.players[1]
        Game.user.money = 0

        assertFalse(land(board, 1).handleEvent(Game.user))
        assertEquals("你破產了，遊戲結束", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(4, Game.dialog()!!.listView.adapter.count)

        board = Game.newGame()
        val computer = Game.manager.players[1]
        Game.manager.setPlayers(arrayListOf(Game.user, computer))
        land(board, 1).owner = Game.user
        computer.money = 0
        Game.manager.nextPlayer()

        land(board, 1).handleEvent(computer)
        assertEquals("其他玩家都破產了，你贏了！", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(4, Game.dialog()!!.listView.adapter.count)
    }

    @Test
    fun playerRowFollowsMoneyAndLand() {
        val board = Game.newGame()
        val computer = Game.manager.players[2]

        computer.money = 1234
        land(board, 3).owner = computer
        computer.addMoney(1)
        Game.idle()
        assertEquals("$1,235", row(board, 2, R.id.text_money))
        assertEquals("1", row(board, 2, R.id.text_house))

        land(board, 3).reset()
        Game.idle()
        assertEquals("0", row(board, 2, R.id.text_house))
    }
}
