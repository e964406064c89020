/*
 * Supplies a single shared MovementMethod that takes over none of a TextView's input: it only sets
 * the cursor to offset 0 when a text is attached, and every key, touch, trackball and generic
 * motion handler returns false. Callers reach the one object through the instance property,
 * because the constructor is private.
 */
package com.alritix.android.view.pin

import android.text.Selection
import android.text.Spannable
import android.text.method.MovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView

class DefaultMovementMethod private constructor() : MovementMethod {

    override fun initialize(widget: TextView, text: Spannable) {
        // Places a collapsed selection at offset 0, so the cursor starts before the first
        // character of each newly attached text.
        Selection.setSelection(text, 0)
    }


    /**
     * Returning false tells the TextView that the user cannot move the selection to arbitrary
     * positions.
     */
    override fun canSelectArbitrarily(): Boolean {
        return false
    }


    override fun onGenericMotionEvent(
        widget: TextView,
        text: Spannable,
        event: MotionEvent
    ): Boolean {
        return false
    }


    override fun onKeyDown(
        widget: TextView,
        text: Spannable,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return false
    }


    override fun onKeyOther(
        view: TextView,
        text: Spannable,
        event: KeyEvent
    ): Boolean {
        return false
    }


    override fun onKeyUp(
        widget: TextView,
        text: Spannable,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return false
    }


    override fun onTakeFocus(widget: TextView, text: Spannable, direction: Int) {
    }


    override fun onTouchEvent(
        widget: TextView,
        text: Spannable,
        event: MotionEvent
    ): Boolean {
        return false
    }


    override fun onTrackballEvent(
        widget: TextView,
        text: Spannable,
        event: MotionEvent
    ): Boolean {
        return false
    }

    companion object {
        private val INSTANCE = DefaultMovementMethod()


        /**
         * JvmStatic exposes the getter as a static getInstance() to Java callers, so they don't
         * have to go through Companion.
         */
        @JvmStatic
        val instance: DefaultMovementMethod
            get() = INSTANCE
    }
}
