/*
 * Counts clicks on one listener. When a click comes within 350 ms of the previous one, it resets
 * the count and throws NullPointerException.
 */
package com.alritix.android.view

import android.view.View

class MultiClickAgent : View.OnClickListener {
    private var clickCount = 0
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (lastClickTime != 0L && System.currentTimeMillis() - lastClickTime <= 350) {
            ++clickCount
        } else {
            clickCount = 1
        }

        lastClickTime = System.currentTimeMillis()
        
        if (clickCount > 1) {
            clickCount = 0
            throw NullPointerException()
        }
    }
}
