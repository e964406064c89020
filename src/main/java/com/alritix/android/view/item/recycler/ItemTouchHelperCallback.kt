/*
 * Drives long-press dragging of RecyclerView rows. In the swipe action state it moves a row by
 * scrolling its content instead of translating it. getMovementFlags grants drag only under
 * GridLayoutManager and never grants swipe, and the maximal thresholds keep a swipe from
 * completing. onChildDraw keeps swipe progress in fields shared across calls: the starting scroll,
 * whether a swipe began, and the scroll and dX saved at release. clearView returns the scroll to 0
 * at the end.
 */
package com.alritix.android.view.item.recycler

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.scroll.ScrollToTopListener

class ItemTouchHelperCallback : ItemTouchHelper.Callback() {
    /**
     * The row's scrollX, read on the frame where dX was 0.
     */
    private var startScrollX = 0
    private var savedScrollX = 0
    private var swipeStarted = false
    private var startDx = 0f

    /**
     * True while the row sits at scroll 0 and the finger keeps moving left (dX < 0).
     */
    private var edgeReached = false

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return Float.MAX_VALUE    // 變為>0的吧touch時的移動就不會成為swipe
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return Float.MAX_VALUE    // 變為>0的吧touch時的移動就不會成為swipe
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // do nothing..
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager

        // 只支援GridLayoutManager
        return if (layoutManager is GridLayoutManager) {
            val dragFlags = (ItemTouchHelper.UP
                    or ItemTouchHelper.DOWN
                    or ItemTouchHelper.LEFT
                    or ItemTouchHelper.RIGHT)

            makeMovementFlags(dragFlags, NONE)  // 2nd arg prohibit ItemTouchHelper callback swipe..
        } else {
            makeMovementFlags(NONE, NONE)
        }
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // 只允許相同ViewType之間drag
        if (source.itemViewType == target.itemViewType) {
            val adapter = recyclerView.adapter as ItemTouchHelperListener

            return true
        }

        return false
    }

    override fun onChildDraw(c: Canvas,
                             recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float,
                             dY: Float,
                             actionState: Int,
                             isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder.itemView.scrollX == 0) {
                edgeReached = true
            }

            edgeReached = edgeReached && dX < 0

            if (edgeReached) {
                val itemCount = recyclerView.adapter?.itemCount

                itemCount?.let {
                    if (it > 0) {
                        // Runs from itemCount down to 0; the first index has no holder, so only
                        // the null checks apply to it. Other visible rows scrolled right are put
                        // back to 0, and each visible row gets a ScrollToTopListener click
                        // handler.
                        for (index in it downTo 0) {
                            val itemView = recyclerView.findViewHolderForAdapterPosition(index)?.itemView
                            // position is the swiped row's own adapter position, so the swiped row
                            // itself is never reset here.
                            val position = if (itemView != null) viewHolder.adapterPosition else RecyclerView.NO_POSITION

                            if (position != index && itemView?.scrollX != null && itemView.scrollX > 0) {
                                itemView.scrollTo(0, 0)
                            }

                            itemView?.setOnClickListener(ScrollToTopListener())
                        }
                    }
                }

                if (viewHolder.itemView.scrollX != 0) {
                    edgeReached = false
                }
            }

            if (dX == 0F) { // ACTION發生之前
                startScrollX = viewHolder.itemView.scrollX
                swipeStarted = true
            }

            if (isCurrentlyActive) {
                // Both branches clamp to 0, so the active row always scrolls to x 0: a start of 0
                // and dX of -50 give 50, which is clamped to 0.
                var scrollOffset = startScrollX - dX

                if (scrollOffset > 0) {
                    scrollOffset = 0F
                } else if (scrollOffset < 0) {
                    scrollOffset = 0F
                }

                viewHolder.itemView.scrollTo(scrollOffset.toInt(), 0)
            } else {
                // The first frame after release stores the row's scroll and dX as the base for
                // easing back.
                if (swipeStarted) { // ACTION發生之後
                    swipeStarted = false
                    savedScrollX = viewHolder.itemView.scrollX
                    startDx = dX
                }

                if (viewHolder.itemView.scrollX < 0) {
                    // Scales the saved scroll by how far dX has decayed: a saved scroll of -40,
                    // start dX of -100 and dX of -50 give -20.
                    viewHolder.itemView.scrollTo((savedScrollX * dX / startDx).toInt(), 0)
                }
            }
        } else {
            // We don't want to affect other interactions, such as drag and drop
            // super.onChildDraw(...) will do the default translation, which
            // ItemTouchHelper will cancel automatically for swipe actions,
            // but not for drag and drop actions.
            super.onChildDraw(c, recyclerView, viewHolder, dX,
                    dY, actionState, isCurrentlyActive)
        }
    }

    /**
     * super resets the drag translation. Any leftover scroll is then set back to 0, so a recycled
     * row starts unscrolled.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        if (viewHolder.itemView.scrollX > 0) {
            viewHolder.itemView.scrollTo(0, 0)
        } else if (viewHolder.itemView.scrollX < 0) {
            viewHolder.itemView.scrollTo(0, 0)
        }
    }

    companion object {
        /**
         * Empty flag set passed to makeMovementFlags.
         */
        const val NONE = 0
    }
}
