package com.alritix.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * A RelativeLayout whose children get no touch while it is disabled.
 */
open class ExtendedRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = !isEnabled || super.onInterceptTouchEvent(event)
}
