package com.alritix.android.rich

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.alritix.android.rich.bank.BankManager
import com.alritix.android.rich.grid.GridView
import com.alritix.android.rich.main.GameManager
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.rich.main.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * Drives the board as a player does: starts it, answers its dialogs and runs the main looper while
 * the background move task steps the tokens.
 */
object Game {
    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Opens the launcher activity on a fresh game manager and waits for the board's setup. */
    fun start(): MainMapActivity {
        GameManager.setInstance(null)
        BankManager.setInstance(null)
        val activity = Robolectric.buildActivity(MainMapActivity::class.java).setup().get()
        idle(300)
        return activity
    }

    /** Starts the board and picks the player selection row. */
    fun newGame(row: Int = 0): MainMapActivity {
        val activity = start()
        pick(row)
        return activity
    }

    /** A new board on which only the given players play, the first on turn; none means the user alone. */
    fun boardOf(vararg players: Player): MainMapActivity {
        val board = newGame()
        manager.setPlayers(if (players.isEmpty()) arrayListOf(user) else arrayListOf(*players))
        return board
    }

    /** Opens the screen that intent names, as the board started it. */
    fun <T : Activity> open(screen: Class<T>, intent: Intent): T {
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    val manager: GameManager get() = GameManager.getInstance()!!
    val user: Player get() = manager.findUserPlayer()!!

    fun dialog(): AlertDialog? = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }

    fun message(): String = shadowOf(dialog() ?: throw AssertionError("no dialog")).message.toString()

    fun press(which: Int) {
        (dialog() ?: throw AssertionError("no dialog")).getButton(which).performClick()
        idle()
    }

    fun pick(row: Int) {
        shadowOf(dialog() ?: throw AssertionError("no dialog")).clickOnItem(row)
        idle()
    }

    fun grid(activity: MainMapActivity, index: Int): GridView = activity.getGrid(index)

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** Moves the user by step through the hidden debug button's step list. */
    fun debugMove(activity: MainMapActivity, step: Int) {
        activity.findViewById<android.view.View>(R.id.debug_dice).performClick()
        pick(step - 1)
    }

    /** Moves the user by step and returns the intent of the screen that the grid there starts for a result. */
    fun screenStartedByMove(activity: MainMapActivity, step: Int): Intent {
        debugMove(activity, step)
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /** Types text into the input and presses the button, as the user does on the bank and gamble screens. */
    fun enter(activity: Activity, input: Int, text: String, button: Int) {
        activity.findViewById<EditText>(input).setText(text)
        activity.findViewById<android.view.View>(button).performClick()
        idle()
    }

    /**
     * Runs the looper until done() holds; answer gets each dialog that shows up and by default
     * presses its negative button, or its only one.
     */
    fun waitUntil(
        activity: MainMapActivity? = null,
        answer: (AlertDialog) -> Unit = ::decline,
        done: () -> Boolean
    ) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            idle()
            dialog()?.let { answer(it); idle() }
            activity?.let { returnFromStartedScreen(it) }
            Thread.sleep(5)
        }
    }

    fun decline(dialog: AlertDialog) {
        val no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        (if (no != null && no.visibility == android.view.View.VISIBLE) no else dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            .performClick()
    }

    /** A bank or gamble screen started for a result is left at once, cancelled. */
    fun returnFromStartedScreen(activity: MainMapActivity) {
        shadowOf(activity).nextStartedActivityForResult?.let {
            shadowOf(activity).receiveResult(it.intent, Activity.RESULT_CANCELED, null)
            idle()
        }
    }

    /** Plays on until the user's next turn: the round has moved past startRound. */
    fun finishRound(activity: MainMapActivity, startRound: Int = manager.round) =
        waitUntil(activity) { manager.round > startRound && activity.contentView.isEnabled }
}
