/*
 * Draws a battery gauge made of three layers. An outline image is stretched over the whole view.
 * An optional charging icon is centered within 75% of the width and 70% of the height. A rounded
 * fill grows in height with a 0–100 progress value. onMeasure forces a 17:22 shape and derives
 * borderWidth and cornerRadius from the smaller side, and onDraw depends on those values. Colors,
 * progress, charging visibility and spacing are read once from XML attributes in the constructor.
 */
package com.alritix.android.view.battery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

import com.alritix.android.R

class BatteryView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyleAttr: Int = -1
) : RelativeLayout(context, attr, defStyleAttr) {
    private var paint = Paint()
    private val bounds = RectF(.0f, .0f, .0f, .0f)
    private var borderWidth = 0f
    private var cornerRadius = 0f
    private val BORDER_RATIO = 0.06f
    private var progress = 0
    private var chargingColor = Color.YELLOW
    @ColorInt
    private var borderColor = Color.BLACK
    /**
     * Gap between the border and the fill, in multiples of borderWidth. For example, 0.5 adds half
     * a border.
     */
    private var internalSpacing = 0.5f

    init {
        val ivWave = AppCompatImageView(getContext())
        ivWave.setScaleType(ImageView.ScaleType.FIT_XY)
        ivWave.setImageResource(R.drawable.ic_battery)
        ivWave.setColorFilter(borderColor)
        // The outline image stretches over the whole view.
        addView(ivWave, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val ivCharging = AppCompatImageView(getContext())
        ivCharging.setScaleType(ImageView.ScaleType.FIT_XY)
        ivCharging.setImageResource(R.drawable.ic_charging)
        ivCharging.setColorFilter(chargingColor)

        val container = LinearLayout(getContext())
        container.setOrientation(LinearLayout.HORIZONTAL)
        container.setGravity(Gravity.CENTER)
        // Weight 7.5 out of a sum of 10 gives the icon 75% of the row's width. The vertical
        // wrapper below uses 7 of 10, giving it 70% of the height.
        container.setWeightSum(10f)
        val chargingParm = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)
        chargingParm.weight = 7.5f
        container.addView(ivCharging, chargingParm)


        val container2 = LinearLayout(getContext())
        container2.setOrientation(LinearLayout.VERTICAL)
        container2.setGravity(Gravity.CENTER)
        container2.setWeightSum(10f)
        val containerParm = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0)
        containerParm.weight = 7.0f
        container2.addView(container, containerParm)

        val chargingParm2 = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        chargingParm2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        addView(container2, chargingParm2)

        // Without attributes, the charging icon stays visible and yellow, and progress stays 0, so
        // no fill is drawn.
        if (attr != null) {
            val attributes = getContext().getTheme()
                .obtainStyledAttributes(attr, R.styleable.BatteryView, 0, 0)
            try {
                borderColor = attributes.getColor(R.styleable.BatteryView_borderColor, Color.BLACK)
                ivWave.setColorFilter(borderColor)

                val color = attributes.getColor(R.styleable.BatteryView_progressColor, Color.WHITE)

                this.paint = Paint().apply {
                    setColor(color)
                    setAntiAlias(true)
                }

                invalidate()

                var progressValue = attributes.getInteger(R.styleable.BatteryView_progress, 0)
                // Clamps the value to 0..100. For example, 150 becomes 100 and -5 becomes 0.
                if (progressValue < 0) {
                    progressValue = 0
                } else if (progressValue > 100) {
                    progressValue = 100
                }

                progress = progressValue
                invalidate()

                // charging
                val charging = attributes.getBoolean(R.styleable.BatteryView_charging, false)
                if (charging) {
                    ivCharging.setVisibility(VISIBLE)
                    // This applies the earlier chargingColor. The attribute value is read below
                    // and reapplied, so the final tint is that value, or white if it is unset.
                    ivCharging.setColorFilter(chargingColor)
                } else {
                    ivCharging.setVisibility(INVISIBLE)
                }
                invalidate()

                // charging color
                chargingColor = attributes.getColor(R.styleable.BatteryView_chargingColor, Color.WHITE)
                ivCharging.setColorFilter(chargingColor)

                // internal spacing
                internalSpacing =
                    attributes.getFloat(R.styleable.BatteryView_internalSpacing, 0.5f)
                invalidate()
            } finally {
                attributes.recycle()
            }
        }

        // ViewGroups skip onDraw by default. Clearing this flag lets the fill be drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // Example: border 13.2 and spacing 0.5 give a margin of 19.8. With height 220 at 50%, the
        // fill is (220-66)*0.5 = 77, anchored at the bottom.
        val internalMargin = (1 + internalSpacing) * borderWidth
        val internalWidth = getWidth() - 2 * internalMargin
        val internalHeight =
            (getHeight() - (2 + 2 * (1 + internalSpacing)) * borderWidth) * progress / 100f
        val startX = internalMargin
        // The fill's bottom sits one margin above the view's bottom and grows upward. A full fill
        // stops two border widths below the top margin, for example 46.2 from the top at height
        // 220.
        val startY = getHeight() - internalMargin - internalHeight

        this.bounds.set(startX, startY, startX + internalWidth, startY + internalHeight)
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, this.paint)
        // The fill is drawn before super.onDraw, and the child images are drawn after onDraw. As a
        // result, the outline and charging icon appear over the fill.
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the sizes are used. The measure modes are ignored and both sides become EXACTLY.
        // For example, 100 by 300 gives a smaller side of 100, so the width is 77 and the height
        // 100.
        val dimension =
            Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
                .toFloat()

        // Keeps a 17:22 aspect ratio. E.g. a smaller side of 220 gives width 170 and height 220.
        val wMeasureSpec =
            View.MeasureSpec.makeMeasureSpec((dimension / 22.0f * 17.0f).toInt(), MeasureSpec.EXACTLY)
        val hMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(dimension.toInt(), MeasureSpec.EXACTLY)

        // For example, a smaller side of 220 gives 13.2. The corner radius reuses this value.
        this.borderWidth =
            dimension * BORDER_RATIO
        this.cornerRadius = borderWidth

        super.onMeasure(wMeasureSpec, hMeasureSpec)
    }
}
