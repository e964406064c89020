/*
 * Draws a pixel-art figure on a grid of 20 columns by 21 rows scaled to the view: a head with a
 * white face and two eyes, a neck, a body with diagonal arms, and two legs. Later blocks paint
 * over earlier ones, so the face must follow the head block and the eyes must follow the face. The
 * color comes from the color styleable attribute, white by default. setColor changes it and calls
 * invalidate to redraw.
 */
package com.alritix.android.rich.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.alritix.android.rich.R

class Player8BitView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attributeSet, defStyle) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private var color = Color.WHITE

    /**
     * The TypedArray from obtainStyledAttributes is recycled as soon as the color is read.
     */
    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.Player8BitView, defStyle, 0).apply {
            setColor(getColor(R.styleable.Player8BitView_color, Color.WHITE))
            recycle()
        }
    }

    /**
     * right and bottom are inclusive cell indices, hence the +1. With unitWidth 10, the eye block
     * 8..8 spans x 80 to 90.
     */
    private inline fun Canvas.drawBlock(unitWidth: Float, unitHeight: Float, left: Int, top: Int, right: Int, bottom: Int, paint: Paint) {
        drawRect(left * unitWidth, top * unitHeight, (right + 1) * unitWidth, (bottom + 1) * unitHeight, paint)
    }

    fun setColor(newColor: Int) {
        color = newColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        fillPaint.color = color

        val baseDimen = width.toFloat()
        // There are 21 rows because the feet reach row 20, so rows 0 through 20 fill the full
        // height.
        val unitHeight = height / 21f
        val unitWidth = baseDimen / 20f

        // head
        canvas.drawBlock(unitWidth, unitHeight, 6, 0, 13, 0, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 5, 1, 14, 8, fillPaint)
        // Painting the face inside the head block leaves a one-cell colored border: row 1 on top,
        // row 8 below, and columns 5 and 14 at the sides.
        canvas.drawBlock(unitWidth, unitHeight, 6, 2, 13, 7, accentPaint)

        // eye
        canvas.drawBlock(unitWidth, unitHeight, 8, 3, 8, 5, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 11, 3, 11, 5, fillPaint)

        // neck
        canvas.drawBlock(unitWidth, unitHeight, 7, 9, 12, 9, fillPaint)

        // body and arm
        canvas.drawBlock(unitWidth, unitHeight, 6, 10, 13, 16, fillPaint)
        // Each arm steps down one row and out one column per block to make a diagonal, mirrored
        // left (the first five blocks) and right (the next five).
        canvas.drawBlock(unitWidth, unitHeight, 5, 10, 7, 10, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 4, 11, 6, 11, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 3, 12, 5, 12, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 2, 13, 4, 13, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 2, 14, 3, 14, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 12, 10, 14, 10, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 13, 11, 15, 11, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 14, 12, 16, 12, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 15, 13, 17, 13, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 16, 14, 17, 14, fillPaint)

        // leg
        canvas.drawBlock(unitWidth, unitHeight, 7, 17, 8, 18, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 6, 19, 8, 20, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 11, 17, 12, 18, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 11, 19, 13, 20, fillPaint)
    }
}
