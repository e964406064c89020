/*
 * Resets the clicked view's own scroll offset to its origin on each click.
 */
package app.scroll

import android.view.View

class ScrollToTopListener : View.OnClickListener {
    override fun onClick(view: View) {
        // Moves the view's content, not the view within its parent.
        view.scrollTo(0, 0)
    }
}
