package com.alritix.android.rich.main.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A die showing one face, 1 to 6, as pips on a white square.
 */
class DiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    private val pipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    var number = 1
        private set

    fun showNumber(n: Int) {
        number = n
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRoundRect(2f, 2f, w - 2f, h - 2f, w / 8, h / 8, facePaint)
        canvas.drawRoundRect(2f, 2f, w - 2f, h - 2f, w / 8, h / 8, edgePaint)

        // pips on a 3x3 grid of quarter positions, e.g. 5 is the four corners and the centre
        PIPS[number - 1].forEach { cell ->
            canvas.drawCircle(w * (1 + cell % 3) / 4, h * (1 + cell / 3) / 4, minOf(w, h) / 10, pipPaint)
        }
    }

    companion object {
        private const val ROLL_DURATION = 600L

        private val PIPS = arrayOf(
            intArrayOf(4), intArrayOf(0, 8), intArrayOf(0, 4, 8),
            intArrayOf(0, 2, 6, 8), intArrayOf(0, 2, 4, 6, 8), intArrayOf(0, 2, 3, 5, 6, 8)
        )

        /**
         * Spins the die, then shows a random face and hands its number to callback.
         */
        @JvmStatic
        fun roll(view: DiceView, callback: (Int) -> Any?) {
            ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
                duration = ROLL_DURATION
                addListener(DoOnEndListener {
                    val n = (1..6).random()
                    view.showNumber(n)
                    callback(n)
                })
                start()
            }
        }
    }
}
