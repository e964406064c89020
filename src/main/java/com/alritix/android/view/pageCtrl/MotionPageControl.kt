/*
 * Abstract View base for a page indicator that keeps a page count, a current index and an active
 * flag, and calls invalidate after each change so the subclass redraws. setCurrentPage checks the
 * index against the overridable getPageCount, so the count must be set first; while it is 0, every
 * index is ignored.
 */
package com.alritix.android.view.pageCtrl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

abstract class MotionPageControl @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0): View(context, attrs, defStyle), PageControlSurface {
    private var currentPage = 0
    /**
     * Only activate sets this, and nothing in this class turns it back to false.
     */
    var isActive = false
        private set
    private var pageCount = 0

    init {
        ViewConfiguration.get(getContext()).scaledPagingTouchSlop
    }

    final override fun activate() {
        isActive = true
        invalidate()
    }

    override fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
        invalidate()
    }

    override fun setCurrentPage(currentPage: Int) {
        // Only an index of an existing page, 0 until the page count less one, is accepted.
        if (currentPage >= 0 && currentPage < getPageCount()) {
            this.currentPage = currentPage
            invalidate()
        }
    }

    open fun getCurrentPage(): Int = currentPage

    open fun getPageCount(): Int = pageCount

    /**
     * Final, so subclasses cannot change touch handling; every event goes to View's default
     * handling.
     */
    final override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }
}
