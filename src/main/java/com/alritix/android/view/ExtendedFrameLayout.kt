package com.alritix.android.view

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A FrameLayout whose children get no touch while it is disabled.
 */
class ExtendedFrameLayout(context: Context) : FrameLayout(context) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = !isEnabled || super.onInterceptTouchEvent(event)
}
