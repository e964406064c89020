/*
 * Dims the whole layout with a mask color and clears rectangular holes over the views in targets,
 * optionally outlining each hole. Every draw and every touch dispatch recomputes the hole
 * rectangles from the targets' screen positions relative to this layout, so the holes follow the
 * views as they move. This layout's own children never receive touches, because dispatchTouchEvent
 * never calls super.
 */
package com.alritix.android.view.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.alritix.android.R

/**
 * 使用 Canvas 绘制一个半透明遮罩（蒙层），并在指定 View 的位置“挖洞”
 * 洞外的点击被屏蔽；洞内的点击是否穿透由 enableTargetTouch 决定
 */
class TargetOverlayLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Hole bounds in this layout's coordinates; index i matches targets[i], which onDraw relies on
     * to pick the border settings.
     */
    private val targetRects = ArrayList<RectF>()
    val targets = ArrayList<OverlayTarget>()

    @ColorInt
    private var maskedColor = 0x99000000.toInt()
    private var enableTargetTouch = true

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = maskedColor
        style = Paint.Style.FILL
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    /**
     * CLEAR erases whatever it covers, which punches the holes out of the saved layer.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // FrameLayout skips onDraw by default; this turns it on so the mask is drawn.
        setWillNotDraw(false)
        context.obtainStyledAttributes(attrs, R.styleable.TargetOverlayLayout).apply {
            maskedColor = getColor(R.styleable.TargetOverlayLayout_maskedColor, 0x99000000.toInt())
            maskPaint.color = maskedColor
            invalidate()

            enableTargetTouch = getBoolean(R.styleable.TargetOverlayLayout_enableTargetTouch, true)

            recycle()
        }
    }

    /**
     * 刷新所有洞的位置信息
     */
    private fun refreshTargetRects() {
        // Each target's screen position is shifted into local coordinates and grown by padding on
        // every side. For example, a 100x40 view at screen (50,300), under a layout at (0,100)
        // with padding 8, gives RectF(42, 192, 158, 248).
        targetRects.clear()
        val parentLocation = IntArray(2)
        getLocationOnScreen(parentLocation)

        // A target whose view is null aborts with NullPointerException.
        targets.forEach { (targetView, padding, _, _) ->
            if (targetView == null) throw NullPointerException()
            val location = IntArray(2)
            targetView.getLocationOnScreen(location)

            val targetX = location[0] - parentLocation[0] - padding
            val targetY = location[1] - parentLocation[1] - padding
            val targetW = targetView.width + padding * 2
            val targetH = targetView.height + padding * 2
            val targetRectF: RectF = RectF(
                targetX,  // 左
                targetY,   // 上
                targetX + targetW,  // 右
                targetY + targetH // 下
            )

            targetRects.add(targetRectF)
        }
    }

    /**
     * event.x and event.y are local to this layout, the same space as the hole rectangles.
     * Returning false inside a hole lets the parent offer the event to the views behind the
     * overlay.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        refreshTargetRects()

        if (targetRects.isNotEmpty()) {
            for (i in targetRects.indices) {
                val targetRectF = targetRects[i]
                if (targetRectF.contains(event.x, event.y)) {
                    // 当前处于某一个洞中
                    return if (enableTargetTouch) {
                        // 返回false表示触摸到Target时不消费事件 --> 会把触摸事件分发给真实UI
                        false
                    } else {
                        // 返回true表示触摸到Target时消费事件 --> 这里会屏蔽真实UI层的touch事件
                        true
                    }
                }
            }
        }

        // 当前没有处于任何洞中   直接屏蔽所有点击
        return true
    }


    /**
     * The mask and holes go into an offscreen layer so that CLEAR erases only the mask and not
     * what is already drawn underneath; restore then composites the punched mask.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 刷新一下洞的位置
        refreshTargetRects()

        // 创建离屏缓冲层
        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // 绘制半透明蒙版（作为被挖的底）
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)

        // 挖洞
        targetRects.forEach { r ->
            canvas.drawRect(r, clearPaint)
        }
        // Borders are drawn after restore, so they land on the main canvas and are not erased. The
        // holes keep square corners while the borders use cornerRadius.
        canvas.restore()

        // 绘制洞的边缘线
        targetRects.forEachIndexed { i, r ->
            val target = targets[i]
            if (target.showBorder) {
                canvas.drawRoundRect(r, target.cornerRadius, target.cornerRadius, borderPaint)
            }
        }
    }
}
