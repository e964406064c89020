package com.alritix.android.view.item

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alritix.android.view.item.recycler.ItemDiffCallback
import com.alritix.android.view.item.recycler.ItemTouchHelperCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun diffMatchesItemsOfTheTwoLists() {
        val diff = DiffUtil.calculateDiff(object : ItemDiffCallback<String>(listOf("a", "b"), listOf("b", "c")) {})

        assertEquals(DiffUtil.DiffResult.NO_POSITION, diff.convertOldPositionToNew(0))
        assertEquals(0, diff.convertOldPositionToNew(1))
    }

    @Test
    fun longPressStartsDrag() {
        assertTrue(ItemTouchHelperCallback().isLongPressDragEnabled)
    }

    @Test
    fun cellOfALinearListGetsNoMovement() {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val cell = object : RecyclerView.ViewHolder(View(context)) {}

        assertEquals(0, ItemTouchHelperCallback().getMovementFlags(list, cell))
    }
}
