/*
 * A centered horizontal row of ImageView dots marks pages: the current index shows the on drawable
 * and the rest show the off drawable. setPageCount rebuilds the dots only when the count changes,
 * then selects page 0. Before activate the row is always visible; after activate it is hidden when
 * there is at most one page.
 */
package com.alritix.android.view.pageCtrl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alritix.android.R
import com.alritix.android.extension.dpToPx

/**
 * PageControl is a user interface control that indicates the page structure of
 * the an application, in particular with view pagers or gallery views
 */
class PageControl(context: Context, attrSet: AttributeSet): LinearLayout(context, attrSet), PageControlSurface {
    private var ready = false
    private var currentIndex = 0
    private var spacing = 0

    private var onIconRes = 0
    private var offIconRes = 0
    private val pages = ArrayList<ImageView>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // -1 means no dot is lit yet, so the first setCurrentPage has nothing to turn off.
        currentIndex = -1
        spacing = dpToPx(context, 6f)
        onIconRes = R.drawable.page_on
        offIconRes = R.drawable.page_off
    }

    private fun updateVisibility() {
        visibility = when {
            ready -> {
                // INVISIBLE rather than GONE keeps the row's space in the layout.
                if (pages.size <= 1) View.INVISIBLE else View.VISIBLE
            }
            else -> View.VISIBLE
        }
    }

    override fun activate() {
        ready = true
        updateVisibility()
    }

    override fun setPageCount(pageCount: Int) {
        // Counts of zero or less are ignored and leave the dots as they are.
        if (pageCount > 0) {
            if (pageCount != pages.size) {
                removeAllViews()
                pages.clear()

                for (i in 0 until pageCount) {
                    val image = ImageView(getContext())
                    image.setImageResource(offIconRes)
                    // Each dot has 3px padding, except the right side between dots, which uses
                    // spacing; the last dot keeps 3px.
                    image.setPadding(3, 3, (if (i < pageCount -1) spacing else 3), 3)

                    addView(image)
                    pages.add(image)
                }
            }

            // Selection returns to page 0 even when the count is unchanged.
            setCurrentPage(0)
            updateVisibility()
        }
    }

    override fun setCurrentPage(currentPage: Int) {
        if (currentPage >= 0 && currentPage < pages.size) {
            // The old index is checked because it may be -1, or past the end after a rebuild to
            // fewer dots.
            if (currentIndex >= 0 && currentIndex < pages.size)
                pages[currentIndex].setImageResource(offIconRes)

            pages[currentPage].setImageResource(onIconRes)
            currentIndex = currentPage
        }
    }
}
