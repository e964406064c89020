package com.alritix.android.view

/**
 * Listener for the ScrollLayout.
 */
interface ScrollLayoutListener {
}
