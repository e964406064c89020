package app.scroll

import android.view.View
import com.alritix.android.view.item.recycler.ItemTouchHelperCallback

/**
 * Clicks reset the clicked view's scroll position to the top-left corner.
 */
class ScrollToTopListener : View.OnClickListener {
    override fun onClick(view: View) {
        // The value is read but never used
        @Suppress("UNUSED_VARIABLE")
        val callbackValue = ItemTouchHelperCallback.NONE
        // Moves this view's own content scroll to origin; the view itself does not move.
        view.scrollTo(0, 0)
    }
}
