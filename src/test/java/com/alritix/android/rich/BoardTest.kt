package com.alritix.android.rich

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alritix.android.rich.main.GameManager
import com.alritix.android.rich.main.Player
import com.alritix.android.rich.record.GameRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoardTest {
    private fun tokens(board: com.alritix.android.rich.main.MainMapActivity, index: Int) =
        (Game.grid(board, index).findViewById<ViewGroup>(R.id.layout_player)).childCount

    @Test
    fun playerSelectionMakesTheUserAndThreeComputersOnTheFirstGrid() {
        val board = Game.newGame(row = 2)

        val players = Game.manager.players
        assertEquals(listOf(0, 1, 2, 3), players.map { it.id })
        assertEquals(listOf(true, false, false, false), players.map { it.isUser })
        assertEquals("player_2", players[0].drawableRes)
        assertEquals(listOf("player_0", "player_1", "player_3"), players.drop(1).map { it.drawableRes })
        assertEquals(listOf("玩家", "電腦1", "電腦2", "電腦3"), players.map { it.name })
        assertTrue(players.all { it.location == 0 })
        assertEquals(4, tokens(board, 0))
        assertEquals(4, board.findViewById<ViewGroup>(R.id.player_info_container).childCount)
        assertEquals("第 1 回合", Game.text(board, R.id.round_title))
        assertEquals("玩家", Game.text(board, R.id.current_player_name))
    }

    @Test
    fun diceMoveTheUserThenEachComputerAndTheRoundComesBackToTheUser() {
        val board = Game.newGame()
        val said = ArrayList<String>()

        val dice = board.findViewById<View>(R.id.dice)
        dice.performClick()
        // while the computers play, a tap on the dice reaches nothing
        val at = IntArray(2).also { dice.getLocationInWindow(it) }
        val from = IntArray(2).also { board.contentView.getLocationInWindow(it) }
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (at[0] - from[0] + 5).toFloat(), (at[1] - from[1] + 5).toFloat(), 0)
        assertFalse(board.contentView.dispatchTouchEvent(tap))
        Game.waitUntil(board) {
            Game.text(board, R.id.message_text).takeIf { "前進" in it && it !in said }?.let { said.add(it) }
            Game.manager.round == 2 && board.contentView.isEnabled
        }

        assertEquals(listOf("玩家", "電腦1", "電腦2", "電腦3"), said.map { it.substringBefore(" 前進") })
        val step = said[0].substringAfter("前進 ").substringBefore(" 步").toInt()
        assertTrue(step in 1..6)
        assertEquals(step, Game.user.location)
        assertEquals(0, Game.manager.currentIndex)
        assertEquals("輪到你了，請擲骰子", Game.text(board, R.id.message_text))
        assertEquals("第 2 回合", Game.text(board, R.id.round_title))
    }

    @Test
    fun debugStepListMovesTheUserByTheChosenStepAndWrapsPastTheLastGrid() {
        val board = Game.newGame()
        Game.grid(board, 0).removePlayer(Game.user)
        Game.user.location = 20
        Game.grid(board, 20).addPlayer(Game.user)

        Game.debugMove(board, 3)
        Game.waitUntil(answer = {}) { Game.dialog() != null }

        assertEquals(1, Game.user.location)
        assertEquals(0, tokens(board, 20))
        assertEquals(1, tokens(board, 1))
        assertEquals("要買下這塊土地嗎？", Game.message())
    }

    @Test
    fun turnsGoInOrderAndTheLastOneStartsTheNextRound() {
        val manager = GameManager()
        val heard = ArrayList<Int>()
        manager.setPlayers(arrayListOf(Player(), Player(), Player()))
        manager.resetRound()
        manager.setIndexListener { heard.add(it) }

        assertEquals(1, manager.nextPlayer())
        assertFalse(manager.isLastPlayer())
        assertEquals(2, manager.nextPlayer())
        assertTrue(manager.isLastPlayer())
        manager.nextRound()

        assertEquals(2, manager.round)
        assertEquals(listOf(0, 1, 2, 0), heard)

        // the player after a removed one takes its place in the order
        manager.nextPlayer()
        manager.removeCurrentPlayer()
        assertEquals(0, manager.currentIndex)
        assertEquals(2, manager.players.size)
    }

    @Test
    fun roundMultiplierRisesWithTheRounds() {
        val manager = GameManager()
        val multiplier = { round: Int -> manager.loadRecord(GameRecord().also { it.round = round }); manager.roundMultiplier }

        assertEquals(listOf(1.0f, 1.0f, 1.5f, 1.5f, 2.0f, 2.0f, 3.0f),
            listOf(0, 50, 51, 100, 101, 200, 201).map(multiplier))
    }
}
