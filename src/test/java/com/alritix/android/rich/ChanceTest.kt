package com.alritix.android.rich

import android.content.DialogInterface
import com.alritix.android.rich.grid.ChanceGridView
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChanceTest {
    private fun chance(board: MainMapActivity) = Game.grid(board, 2) as ChanceGridView

    @Test
    fun userOnAChanceGridIsOfferedTheAdThenGetsAnEventAndTheTurnGoesOn() {
        val board = Game.newGame()

        Game.debugMove(board, 2)
        Game.waitUntil(answer = {}) { Game.dialog() != null }
        assertEquals("要觀看廣告獲得 8000 元嗎？", Game.message())
        Game.press(DialogInterface.BUTTON_NEGATIVE)

        assertTrue(Game.message().startsWith("玩家"))
        Game.press(DialogInterface.BUTTON_POSITIVE)
        Game.finishRound(board, 1)
        assertEquals(2, Game.manager.round)
    }

    @Test
    fun eachEventChangesThePlayerAsItSays() {
        val computer = Player().also { it.id = 5; it.name = "甲" }
        val board = Game.boardOf(computer)
        val land = Game.grid(board, 1) as NormalGridView
        val seen = HashSet<String>()

        var turn = 0
        while (seen.size < 8) {
            assertTrue("events seen: $seen", turn++ < 500)
            computer.money = 10000
            computer.deposit = 2000
            land.reset()
            if (turn % 2 == 0) land.owner = computer

            assertFalse(chance(board).handleEvent(computer))
            val said = Game.message().removePrefix("甲")
            val event = when {
                said == "得到獎金3000元" -> listOf(13000, 2000)
                said == "投資失敗，損失5000元" -> listOf(5000, 2000)
                said == "沒有任何事發生" -> listOf(10000, 2000)
                said == "台北土地被充公" -> listOf(10000, 2000).also {
                    assertTrue(computer.tags.isEmpty())
                    assertNull(land.owner)
                }
                said == "遇到流氓，被收保護費2000元" -> listOf(8000, 2000)
                said.startsWith("中樂透，獲得") -> {
                    val prize = said.removePrefix("中樂透，獲得").removeSuffix("元").toInt()
                    assertTrue(prize in listOf(200, 1000, 10000, 30000))
                    listOf(10000 + prize, 2000)
                }
                said == "銀行存款增值1.5倍至3000元" -> listOf(10000, 3000)
                said == "銀行存款被盜領一空了" -> listOf(10000, 0)
                else -> throw AssertionError(said)
            }
            assertEquals(said, event, listOf(computer.money, computer.deposit))
            seen.add(if (said.startsWith("中樂透")) "lottery" else said)
            Game.press(DialogInterface.BUTTON_POSITIVE)
        }
    }

    @Test
    fun watchedAdPaysTheRewardAndADeclinedOrMissingAdGivesTheEvent() {
        val board = Game.boardOf()
        val user = Game.user

        assertFalse(chance(board).handleEvent(user))
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(25000 + 8000, user.money)
        assertEquals("獎勵已發送", ShadowToast.getTextOfLatestToast())
        assertEquals(2, Game.manager.round)

        Game.idle()
        chance(board).handleEvent(user)
        Game.press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(Game.message().startsWith("玩家"))
        Game.press(DialogInterface.BUTTON_POSITIVE)

        RewardedAdManager.clearAd(RewardedAdManager.getInstance()!!)
        chance(board).handleEvent(user)
        assertTrue(Game.message().startsWith("玩家"))
    }
}
