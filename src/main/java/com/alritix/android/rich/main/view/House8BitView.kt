/*
 * Draws a pixel-art house on a 20 by 20 grid scaled to the view: a stepped roof, a wall block, and
 * a white door drawn on top of the wall. The fill color comes from the color styleable attribute,
 * white by default. setColor replaces the color and calls invalidate to redraw.
 */
package com.alritix.android.rich.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.alritix.android.rich.R

class House8BitView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attributeSet, defStyle) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.FILL }
    private var color = Color.WHITE

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.House8BitView, defStyle, 0).apply {
            setColor(getColor(R.styleable.House8BitView_color, Color.WHITE))
            recycle()
        }
    }

    /**
     * Cell indices are inclusive at both ends, hence the +1. With unitWidth 10, the block 9..10
     * spans x 90 to 110, which is two cells.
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

        // Width and height are divided separately, so a non-square view stretches the house.
        val baseDimen = width.toFloat()
        val unitHeight = height / 20f
        val unitWidth = baseDimen / 20f

        // draw body
        canvas.drawBlock(unitWidth, unitHeight, 9, 2, 10, 2, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 8, 3, 11, 3, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 7, 4, 12, 4, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 6, 5, 13, 5, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 5, 6, 14, 6, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 4, 7, 15, 7, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 3, 8, 16, 8, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 2, 9, 17, 9, fillPaint)
        canvas.drawBlock(unitWidth, unitHeight, 4, 10, 15, 18, fillPaint)
        // draw door
        canvas.drawBlock(unitWidth, unitHeight, 6, 10, 13, 16, accentPaint)
    }
}
