package com.alritix.android.rich

import android.content.ComponentCallbacks2
import com.alritix.android.app.AppEventListener
import com.alritix.android.rich.grid.BeginGridView
import com.alritix.android.rich.main.MainMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val heard = ArrayList<String>()
    private val listener = object : AppEventListener {
        override fun onTrimmed() { heard.add("hidden") }
        override fun onResumed() { heard.add("back") }
    }

    @Test
    fun launcherOpensTheBoardWithItsGridsAndThePlayerSelection() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is RichManApplication)
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        assertEquals(MainMapActivity::class.java.name, launch.component!!.className)

        val board = Game.start()

        assertEquals((0 until 22).toList(), (0 until board.boardSize).map { board.getGrid(it).index })
        assertTrue(board.getGrid(0) is BeginGridView)
        // sizes come from the screen through the activity history that the application made
        assertTrue(board.getGrid(0).layoutParams.width > 0)
        assertNotNull(RewardedAdManager.getInstance())
        val menu = board.findViewById<android.view.ViewGroup>(R.id.right_menu)
        assertEquals(listOf("儲存紀錄", "讀取紀錄", "重新開始"),
            (0..2).map { (menu.findViewById<android.view.ViewGroup>(it).getChildAt(0) as android.widget.TextView).text.toString() })

        assertEquals(4, Game.dialog()!!.listView.adapter.count)
    }

    @Test
    fun listenersHearWhenTheAppIsHiddenAndWhenItComesBack() {
        val application = RuntimeEnvironment.getApplication() as RichManApplication
        application.addAppEventListener(listener)

        application.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        Game.start()

        assertEquals(listOf("hidden", "back"), heard)
    }
}
