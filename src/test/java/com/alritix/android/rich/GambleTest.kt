package com.alritix.android.rich

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.RadioButton
import com.alritix.android.rich.gamble.GambleActivity
import com.alritix.android.rich.gamble.GambleCompareChoice
import com.alritix.android.rich.gamble.GambleViewModel
import com.alritix.android.rich.main.Player
import com.alritix.android.rich.main.view.DiceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GambleTest {
    /** A gamble screen for the user of a new board. */
    private fun openGamble(): GambleActivity {
        Game.newGame()
        return Game.open(GambleActivity::class.java, Intent().putExtra(GambleActivity.playerIdExtra, 0)
            .setClassName("com.alritix.android.rich", GambleActivity::class.java.name))
    }

    private fun bet(gamble: GambleActivity, amount: String) = Game.enter(gamble, R.id.bet_input, amount, R.id.bet_button)

    @Test
    fun userOnTheGambleGridBetsAndTheTurnGoesOnAfterTheExit() {
        val board = Game.newGame()
        val started = Game.screenStartedByMove(board, 7)
        val gamble = Game.open(GambleActivity::class.java, started)
        assertEquals("$25,000", Game.text(gamble, R.id.text_money))

        gamble.findViewById<RadioButton>(R.id.gambling_small).isChecked = true
        bet(gamble, "1000")
        assertEquals("確定下注嗎？", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        Game.idle(1000)

        val die = gamble.findViewById<DiceView>(R.id.dice_view).number
        val won = die <= 3
        assertEquals(if (won) 26000 else 24000, Game.user.money)
        assertEquals(if (won) "$26,000" else "$24,000", Game.text(gamble, R.id.text_money))
        if (won) Game.press(DialogInterface.BUTTON_NEGATIVE)
        else assertEquals("開出：大\n你輸了", ShadowToast.getTextOfLatestToast())

        gamble.onBackPressed()
        assertEquals("確定要離開賭場嗎？", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Activity.RESULT_OK, shadowOf(gamble).resultCode)
        shadowOf(board).receiveResult(started, shadowOf(gamble).resultCode, shadowOf(gamble).resultIntent)
        Game.finishRound(board, 1)
    }

    @Test
    fun betWinsWhenTheDieFallsOnTheChosenSide() {
        val player = Player()
        val model = GambleViewModel(player)
        val told = ArrayList<List<Any>>()
        model.resultListener = { die, side, bet, win -> told.add(listOf(die, side, bet, win)) }

        for (die in 1..6) {
            for (choice in GambleCompareChoice.values()) {
                player.money = 5000
                model.placeBet(1000, die, choice)
                val win = (die >= 4) == (choice == GambleCompareChoice.BIG)
                assertEquals("$die $choice", if (win) 6000 else 4000, player.money)
                assertEquals(listOf(die, if (die >= 4) GambleCompareChoice.BIG else GambleCompareChoice.SMALL, 1000, win), told.last())
            }
        }

        model.placeBet(4001, 6, GambleCompareChoice.BIG)
        assertEquals(4000, player.money)
        assertEquals(12, told.size)
    }

    @Test
    fun emptyZeroNonNumberAndTooLargeBetsAreRefused() {
        val gamble = openGamble()

        for (amount in listOf("", "0", "abc")) {
            bet(gamble, amount)
            assertEquals("請輸入大於 0 的數字", Game.message())
            Game.press(DialogInterface.BUTTON_POSITIVE)
        }
        bet(gamble, "25001")
        assertEquals("下注金額超過你的現金", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)

        assertNull(Game.dialog())
        assertEquals(25000, Game.user.money)
    }

    @Test
    fun winWithAnAdLoadedOffersTheAdThatDoublesTheWin() {
        val gamble = openGamble()

        GambleActivity.showGambleResult(gamble, 5, GambleCompareChoice.BIG, 1000, true)
        assertTrue(Game.message().endsWith("你贏了 1000 元，看廣告可再得一倍，要觀看嗎？"))
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(26000, Game.user.money)

        Game.idle()
        GambleActivity.showGambleResult(gamble, 5, GambleCompareChoice.BIG, 1000, true)
        Game.press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(26000, Game.user.money)

        RewardedAdManager.clearAd(RewardedAdManager.getInstance()!!)
        GambleActivity.showGambleResult(gamble, 5, GambleCompareChoice.BIG, 1000, true)
        assertNull(Game.dialog())
        assertEquals("開出：大\n你贏了 1000 元", ShadowToast.getTextOfLatestToast())
    }
}
