package com.alritix.android.rich

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.alritix.android.rich.grid.NormalGridView
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.rich.record.GameRecord
import com.alritix.android.rich.record.GameRecordStore
import com.alritix.android.rich.record.GridInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RecordTest {
    private fun menu(board: MainMapActivity, item: Int) {
        board.findViewById<ViewGroup>(R.id.right_menu).findViewById<View>(item).performClick()
        Game.idle()
    }

    private fun land(board: MainMapActivity, index: Int) = Game.grid(board, index) as NormalGridView

    /** A new game where the user owns grid 3 and stands on it, saved from the menu. */
    private fun savedGame(): MainMapActivity {
        val board = Game.newGame(row = 1)
        land(board, 3).owner = Game.user
        Game.user.money = 12345
        Game.user.location = 3
        menu(board, 0)
        assertEquals("紀錄已儲存", ShadowToast.getTextOfLatestToast())
        return board
    }

    private fun assertRestored(board: MainMapActivity) {
        assertEquals(4, Game.manager.players.size)
        assertEquals(listOf(12345, 3, 0), Game.user.run { listOf(money, location, id) })
        assertEquals(listOf(3), Game.user.tags)
        assertEquals(Game.user, land(board, 3).owner)
        assertEquals(1, Game.grid(board, 3).findViewById<ViewGroup>(R.id.layout_player).childCount)
        assertEquals(4, board.findViewById<ViewGroup>(R.id.player_info_container).childCount)
        assertEquals("第 1 回合", Game.text(board, R.id.round_title))
    }

    @Test
    fun menuSavesAndLoadsTheGame() {
        val board = savedGame()
        Game.user.money = 1

        menu(board, 1)
        assertEquals("讀取紀錄", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)

        assertRestored(board)
        assertEquals("紀錄已讀取", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loadWithoutARecordFailsAndRestartAsksFirst() {
        val board = Game.newGame()

        menu(board, 1)
        assertEquals("讀取紀錄失敗", ShadowToast.getTextOfLatestToast())
        assertNull(Game.dialog())

        menu(board, 2)
        assertEquals("確定要重新開始遊戲嗎？", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(4, Game.dialog()!!.listView.adapter.count)
    }

    @Test
    fun startWithARecordAsksToLoadItAndANoStartsANewGame() {
        savedGame()

        var board = Game.start()
        assertEquals("讀取紀錄", Game.message())
        Game.press(DialogInterface.BUTTON_POSITIVE)
        assertRestored(board)

        board = Game.start()
        Game.press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(4, Game.dialog()!!.listView.adapter.count)
        assertTrue(board.contentView.isEnabled)
    }

    @Test
    fun storeKeepsOneRecordASlotWithItsVersionAndDate() {
        val store = GameRecordStore(RuntimeEnvironment.getApplication())
        assertNull(store.getRecord(0))

        val record = GameRecord()
        record.round = 7
        record.grids = listOf(GridInfo().also { it.index = 3; it.lv = 2; it.ownerId = 1 })
        val before = Date().time / 1000 * 1000
        assertTrue(store.storeRecord(record, 0))
        val (read, date) = store.getRecord(0)!!
        store.close()

        assertEquals(GameRecordStore.CURRENT_VERSION, read.version)
        assertEquals(7, read.round)
        assertEquals(listOf(3, 2, 1), read.grids!!.single().run { listOf(index, lv, ownerId) })
        assertTrue(date.time >= before && date.time <= Date().time)
        assertNull(GameRecordStore(RuntimeEnvironment.getApplication()).run { getRecord(1).also { close() } })
    }
}
