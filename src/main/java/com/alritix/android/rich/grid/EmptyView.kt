/*
 * A white View that draws any of its four edges as 2-pixel black lines. Which edges appear is set
 * by boolean styleable attributes read once during construction; every edge left unset stays
 * hidden.
 */
package com.alritix.android.rich.grid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.alritix.android.rich.R

class EmptyView(context: Context, attrs: AttributeSet) : View(context, attrs)
{
    private var showTopBorder = false
    private var showBottomBorder = false
    private var showLeftBorder = false
    private var showRightBorder = false

    /**
     * The stroke width also sets the inset used in onDraw, so changing it moves the lines with it.
     */
    private val halfBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    init
    {
        setBackgroundColor(Color.WHITE)

        // The TypedArray must be recycled after reading, which is why recycle runs inside this
        // block.
        with(context.obtainStyledAttributes(attrs, R.styleable.EmptyView)) {
            showTopBorder = getBoolean(R.styleable.EmptyView_showTopBorder, false)
            showBottomBorder = getBoolean(R.styleable.EmptyView_showBottomBorder, false)
            showLeftBorder = getBoolean(R.styleable.EmptyView_showLeftBorder, false)
            showRightBorder = getBoolean(R.styleable.EmptyView_showRightBorder, false)

            recycle()
        }
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)

        // The size is read on every draw, so the lines follow the view when it is resized.
        val w = width.toFloat()
        val h = height.toFloat()

        // inset by half the stroke so the whole line stays inside the view
        val offset = halfBorderPaint.strokeWidth / 2f

        if (showTopBorder)
        {
            canvas.drawLine(0f, offset, w, offset, halfBorderPaint)
        }

        if (showBottomBorder)
        {
            // Example: with h = 100 and a 2-pixel stroke, the line sits at y = 99 and covers 98 to
            // 100, staying on screen.
            canvas.drawLine(0f, h - offset, w, h - offset, halfBorderPaint)
        }

        if (showLeftBorder)
        {
            canvas.drawLine(offset, 0f, offset, h, halfBorderPaint)
        }

        if (showRightBorder)
        {
            canvas.drawLine(w - offset, 0f, w - offset, h, halfBorderPaint)
        }
    }
}
