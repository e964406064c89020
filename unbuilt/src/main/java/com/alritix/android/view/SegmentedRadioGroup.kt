/*
 * Turns a RadioGroup into a row or column of joined segments by restyling its children. The
 * constructor reads a tint and a checked-text color. updateSegmentShapes, which runs again from
 * onFinishInflate, picks a position-specific pair of backgrounds for each child and passes it to
 * applySegmentStyle. That helper builds the text ColorStateList and a checked/unchecked
 * StateListDrawable from the two colors and the stroke width, so those fields must be set before
 * it runs. setEnabled passes the enabled flag down to the current children.
 */
package com.alritix.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import com.alritix.android.R

class SegmentedRadioGroup(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {
    private var tintColor = Color.BLUE
    private var checkedTextColor = Color.WHITE
    /**
     * Border width in pixels. It is used both for the drawable strokes and as the negative margin
     * that overlaps neighbouring segments.
     */
    private var strokeWidth = 0

    init {
        val metrics = getResources().getDisplayMetrics()
        this.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics).toInt()

        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.SegmentedRadioGroup)

        tintColor = attributes.getColor(
            R.styleable.SegmentedRadioGroup_segmentTintColor,
            ContextCompat.getColor(context, R.color.segmented_radio_selected_color)
        )

        // This call runs before checkedTextColor is read, so any child styled here gets the
        // default white checked text. The call below restyles the children with the attribute
        // value.
        updateSegmentShapes()

        checkedTextColor = attributes.getColor(
            R.styleable.SegmentedRadioGroup_segmentCheckedTextColor,
            Color.WHITE
        )
        updateSegmentShapes()

        attributes.recycle()
    }

    private fun updateSegmentShapes() {
        val count = getChildCount()
        // With zero children the group is left untouched. A single child gets the standalone
        // drawables in the else branch, without the circle hiding or margin changes below.
        if (count > 1) {
            // Hide the radio circles and center the text.
            for (i in 0 until count) {
                val child = getChildAt(i)

                if (child is RadioButton) {
                    child.setButtonDrawable(android.R.color.transparent)
                    child.setGravity(Gravity.CENTER)
                }
            }

            // Adjust first button.
            var child = getChildAt(0)
            // The cast throws ClassCastException if the child's params are not
            // RadioGroup.LayoutParams. The copy keeps only width, height and weight, so any other
            // margins or gravity on the child are replaced.
            val lp = child.getLayoutParams() as LayoutParams
            val newLp =
                LayoutParams(lp.width, lp.height, lp.weight)

            val margin = this.strokeWidth
            if (getOrientation() == HORIZONTAL) {
                // A negative trailing margin of one stroke width pulls the next segment back, so
                // the two borders overlap into a single line. With a 2 px stroke, neighbours share
                // 2 px.
                newLp.setMargins(0, 0, -margin, 0)
            } else {
                newLp.setMargins(0, 0, 0, -margin)
            }
            child.setLayoutParams(newLp)

            if (getOrientation() == HORIZONTAL) {
                child = getChildAt(0)
                applySegmentStyle(
                    child,
                    R.drawable.segmented_radio_checked_left,
                    R.drawable.segmented_radio_unchecked_left
                )
            } else {
                child = getChildAt(0)
                applySegmentStyle(
                    child,
                    R.drawable.segmented_radio_checked_top,
                    R.drawable.segmented_radio_unchecked_top
                )
            }

            // Adjust middle buttons.
            for (i in 1..<count - 1) {
                if (getOrientation() == HORIZONTAL) {
                    child = getChildAt(i)
                    applySegmentStyle(
                        child,
                        R.drawable.segmented_radio_checked_middle,
                        R.drawable.segmented_radio_unchecked_middle
                    )
                } else {
                    child = getChildAt(i)
                    // Vertical middles use their own unchecked shape but share the checked middle
                    // shape with the horizontal case.
                    applySegmentStyle(
                        child,
                        R.drawable.segmented_radio_checked_middle,
                        R.drawable.segmented_radio_unchecked_middle_vertical
                    )
                }

                // Adjust based on orientation.
                child = getChildAt(i)
                val segmentLp = child.getLayoutParams() as RadioGroup.LayoutParams
                val segmentNewLp =
                    RadioGroup.LayoutParams(
                        segmentLp.width,
                        segmentLp.height,
                        segmentLp.weight
                    )

                if (getOrientation() == HORIZONTAL) {
                    segmentNewLp.setMargins(0, 0, -margin, 0)
                } else {
                    segmentNewLp.setMargins(0, 0, 0, -margin)
                }
                child.setLayoutParams(segmentNewLp)
            }

            if (getOrientation() == HORIZONTAL) {
                // The last child's margins are left as they are, since no segment follows it to
                // overlap.
                child = getChildAt(count - 1)
                applySegmentStyle(
                    child,
                    R.drawable.segmented_radio_checked_right,
                    R.drawable.segmented_radio_unchecked_right
                )
            } else {
                child = getChildAt(count - 1)
                applySegmentStyle(
                    child,
                    R.drawable.segmented_radio_checked_bottom,
                    R.drawable.segmented_radio_unchecked_bottom
                )
            }
        } else if (count == 1) {
            val child = getChildAt(0)
            applySegmentStyle(
                child,
                R.drawable.segmented_radio_checked_default,
                R.drawable.segmented_radio_unchecked_default
            )
        }
    }

    private fun applySegmentStyle(view: View, checkedResId: Int, uncheckedResId: Int) {
        // Set state-based text color.
        val states = arrayOf<IntArray?>(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_pressed, android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            Color.GRAY,  // Pressed state.
            tintColor,  // Unselected text color.
            this.checkedTextColor // Selected text color.
        )

        val colorStateList = ColorStateList(states, colors)
        // The cast throws ClassCastException for a child that is not a Button.
        val button = view as Button
        button.setTextColor(colorStateList)

        // Convert resources to GradientDrawable.
        val checkedDrawable: Drawable? = ContextCompat.getDrawable(getContext(), checkedResId)?.mutate()
        // Both resources must be GradientDrawable shapes. The checked one is filled with the tint,
        // and the unchecked one gets a tinted stroke; mutate keeps the tint to this group.
        val uncheckedDrawable: Drawable? = ContextCompat.getDrawable(getContext(), uncheckedResId)?.mutate()
        (checkedDrawable as GradientDrawable).setColor(tintColor)
        (uncheckedDrawable as GradientDrawable).setStroke(this.strokeWidth, tintColor)

        // Create StateListDrawable and apply to the Button.
        val stateListDrawable = StateListDrawable()
        // The two entries are mutually exclusive on state_checked, so their order does not change
        // which shape is shown.
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_checked),
            uncheckedDrawable
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_checked),
            checkedDrawable
        )

        button.setBackground(stateListDrawable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children declared in XML are added after the constructor runs, so styling is applied
        // again once inflation has attached them.
        updateSegmentShapes()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Update enabled/disabled state for all child views.
        val count = getChildCount()
        // Only the children present now are updated. A child added later keeps its own enabled
        // state.
        for (i in 0..<count) {
            getChildAt(i).setEnabled(enabled)
        }
    }
}
