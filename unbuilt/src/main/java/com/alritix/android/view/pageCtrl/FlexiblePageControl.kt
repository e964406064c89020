/*
 * Draws a ViewPager page indicator as a row of dots. Only a window of visibleCount pages is shown
 * at full size, with up to risingCount smaller dots past each edge whose radius halves per step
 * away from the window. Pager callbacks move the current item, and when it leaves the window,
 * setCurrentItem or onPageScrolled slides the window one page. They also start a 300 ms
 * ValueAnimator whose progress, held in animFraction, getDotRadius reads to grow or shrink dots
 * while onDraw lays them out around the view centre. setPageCount and resetSurfaceCount call
 * refreshWindow to keep windowStart, windowEnd and currentItem inside the pages.
 */
package com.alritix.android.view.pageCtrl

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alritix.android.R
import kotlin.math.abs
import kotlin.math.max

class FlexiblePageControl : MotionPageControl, ViewPager.OnPageChangeListener,
    ViewPager.OnAdapterChangeListener {
    /**
     * Radius in pixels of an unselected full-size dot; when attributes are present the dotRadius
     * attribute replaces the 3.0 default, falling back to 0 if unset.
     */
    private var dotRadius = 3.0f
    /**
     * Added to the radius of the selected dot and of the first dot just outside each window edge,
     * and counted into the measured height.
     */
    private var selectedExtra = 1.0f
    private val offPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val onPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Int.MIN_VALUE marks a view not measured since construction or the last adapter change;
     * onMeasure turns it into 0, and refreshWindow and onPageSelected check for it.
     */
    private var scrollOffset: Int = Int.MIN_VALUE
    private var scrollState = 0
    private var transitionType = 0
    private var animator: ValueAnimator? = null
    private var animMode: Int = ANIM_MODE_STOP
    /**
     * Runs from 1 at the start of a window animation down to 0 at its end, because the update
     * listener divides the remaining distance by the whole distance.
     */
    private var animFraction = 0.0f
    private var dotSpacing = 0.0f
    /**
     * Number of full-size dots, read from surfaceCount; windowStart and windowEnd are the
     * inclusive page indices of those dots, so the window normally spans visibleCount pages.
     */
    private var visibleCount = 0
    /**
     * Smaller dots drawn past each window edge; onDraw draws indices from windowStart -
     * risingCount through windowEnd + risingCount.
     */
    private var risingCount = 0
    private var windowStart = 0
    private var windowEnd = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        object : DataSetObserver() {
            override fun onChanged() {
                refreshWindow()
                this@FlexiblePageControl.requestRedraw()
            }
        }

        // Load styled attributes
        if (isInEditMode()) {
            // In the layout editor the attributes and the window setup below are skipped, leaving
            // the default radius and a window of 0..0.
            return
        }

        // Colours default to black for the selected dot and dark grey for the others; radius,
        // margin and both counts default to 0.
        if (attrs != null) {
            val array: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.FlexiblePageControl
            )
            onPaint.style = Paint.Style.FILL
            onPaint.setColor(
                array.getColor(
                    R.styleable.FlexiblePageControl_dotOnColor,
                    ContextCompat.getColor(context, android.R.color.black)
                )
            )
            offPaint.style = Paint.Style.FILL
            offPaint.color = array.getColor(
                R.styleable.FlexiblePageControl_dotOffColor,
                ContextCompat.getColor(context, android.R.color.darker_gray)
            )
            dotRadius = array.getDimensionPixelSize(R.styleable.FlexiblePageControl_dotRadius, 0)
                .toFloat()
            this.requestRedraw()
            dotSpacing = array.getDimensionPixelSize(R.styleable.FlexiblePageControl_dotMargin, 0)
                .toFloat()
            this.requestRedraw()
            visibleCount = array.getInteger(R.styleable.FlexiblePageControl_surfaceCount, 0)
            refreshWindow()
            this.requestRedraw()
            this.risingCount = array.getInteger(R.styleable.FlexiblePageControl_risingCount, 0)
            this.requestRedraw()
            array.recycle()
        } else {
            onPaint.style = Paint.Style.FILL
            onPaint.color = ContextCompat.getColor(context, android.R.color.black)
            offPaint.style = Paint.Style.FILL
            offPaint.color = ContextCompat.getColor(context, android.R.color.darker_gray)
        }
        // Whatever refreshWindow chose above, the window ends up on the first visibleCount pages;
        // without attributes visibleCount stays 0, giving windowEnd -1.
        windowStart = 0
        windowEnd = visibleCount - 1
    }

    /**
     * Slides the window just far enough to contain currentItem while keeping its width; with
     * visibleCount 3 and window 0..2, currentItem 4 gives window 2..4, and a later currentItem of
     * 3 leaves it unchanged.
     */
    private fun updateWindow() {
        //change window
        if (currentItem > windowEnd) {
            windowEnd = currentItem
            windowStart = windowEnd - (visibleCount - 1)
        } else if (currentItem < windowStart) {
            windowStart = currentItem
            windowEnd = windowStart + (visibleCount - 1)
        }
    }

    /**
     * A window of the wrong width is re-anchored at currentItem, and a window running past the
     * last page is pulled back to end there, or placed at 0 when there are no more pages than
     * visibleCount. currentItem is then clamped to the last page. With count 0 the clamping steps
     * are skipped.
     */
    private fun refreshWindow() {
        if (this.visibleCount != this.windowEnd - this.windowStart + 1) {
            this.windowStart = this.currentItem
            this.windowEnd = this.windowStart + this.visibleCount - 1
        }
        if (count != 0 && this.windowEnd > this.count - 1) {
            if (count > this.visibleCount) {
                this.windowEnd = count - 1
                this.windowStart = this.windowEnd - (this.visibleCount - 1)
            } else {
                this.windowStart = 0
                this.windowEnd = this.visibleCount - 1
            }
        }
        if (this.currentItem >= this.count && this.count != 0) {
            this.setCurrentItem(this.count - 1)
        }
        // A measured, non-zero offset is recomputed from the window position; with dotRadius 3,
        // dotSpacing 4 and visibleCount 3, windowEnd 4 gives -(4 - 2) * 10 = -20. An offset of 0
        // is left alone.
        if (scrollOffset != Int.MIN_VALUE && scrollOffset != 0) {
            var newScrollOffset = 0

            if (windowEnd > visibleCount - 1) {
                newScrollOffset = 0 - (windowEnd - (visibleCount - 1)) * (dotRadius * 2 + dotSpacing).toInt()
                if (count - visibleCount <= 1) {
                    // 多減一顆
                    newScrollOffset -= (dotRadius * 2 + dotSpacing).toInt()
                }
            }
            scrollOffset = newScrollOffset
        }
    }

    /**
     * Returns a page's radius from its distance to the window. At rest, window pages use
     * originRadius, plus selectedExtra for the selected one, and a page n steps outside uses
     * originRadius / 2^n (2 shl (n - 1) equals 2^n), plus selectedExtra when n is 1. During a
     * window animation the matching branch interpolates with animFraction, so the radius starts at
     * another size and reaches its resting size as the fraction falls to 0.
     */
    private fun getDotRadius(originRadius: Float, position: Int): Float {
        if (position < windowStart) {
            //左邊待出現的
            val appearIdx = windowStart - position
            val extra = if (appearIdx == 1) selectedExtra else 0f
            // Example: originRadius 8 and appearIdx 1 give radius 4 and normalRadius 8, so the dot
            // shrinks from 8 at fraction 1 to 4 + extra at fraction 0; fixValue adds one pixel
            // only at appearIdx 2.
            if (transitionType == TRANSITION_FORWARDS && animMode == ANIM_MODE_UPPER) {
                val radius = originRadius / (2 shl (appearIdx - 1))
                val fixValue = if (appearIdx - 1 == 1) 1 else 0
                val normalRadius = (2 * radius + fixValue)
                val moveValue = (2 * radius + fixValue) - (radius + extra)
                return normalRadius - moveValue * (1 - animFraction)
            } else if (transitionType == TRANSITION_BACKWARDS && animMode == ANIM_MODE_LOWER) {
                val radius = originRadius / (2 shl (appearIdx - 1)) + extra
                val smallRadius = originRadius / (2 shl appearIdx)
                val moveValue = radius - smallRadius
                return smallRadius + moveValue * (1 - animFraction)
            } else {
                return originRadius / (2 shl (appearIdx - 1)) + extra
            }
        } else if (position <= windowEnd) {
            //視窗內的
            val extra = selectedExtra
            // The newly selected dot grows from originRadius / 2 + extra to originRadius + extra
            // in either direction of travel.
            if (position == currentItem && (transitionType == TRANSITION_FORWARDS && animMode == ANIM_MODE_UPPER || transitionType == TRANSITION_BACKWARDS && animMode == ANIM_MODE_LOWER)) {
                val smallRadius = extra + originRadius / 2
                val normalRadius = extra + originRadius
                val moveValue = normalRadius - smallRadius
                return smallRadius + moveValue * (1 - animFraction)
            } else if (position == currentItem) {
                return originRadius + extra
            } else {
                return originRadius
            }
        } else {
            //右邊待出現的
            val appearIdx = position - windowEnd
            val extra = if (appearIdx == 1) selectedExtra else 0f
            // Right-side dots start at half their resting size: originRadius 8 at appearIdx 1
            // starts at 2 and ends at 4 + extra.
            if ((transitionType == TRANSITION_FORWARDS) and (animMode == ANIM_MODE_UPPER)) {
                val radius = originRadius / (2 shl appearIdx)
                val normalRadius = (2 * radius) + extra
                val moveValue = normalRadius - radius
                return radius + moveValue * (1 - animFraction)
            } else if ((transitionType == TRANSITION_BACKWARDS) and (animMode == ANIM_MODE_LOWER)) {
                val radius = originRadius / (2 shl (appearIdx - 1)) + extra
                val moveValue = radius - 0f
                return radius + moveValue * animFraction
            } else {
                return originRadius / (2 shl (appearIdx - 1)) + extra
            }
        }
    }

    /**
     * Moves straight to a possibly distant page. scrollOffset shifts by one dot pitch per page
     * that the current item lies outside the window as it stood after setCurrentItem.
     */
    private fun jumpToPage(position: Int) {
        setCurrentItem(position)
        val prevStart = windowStart
        val prevEnd = windowEnd
        updateWindow()
        if ((currentItem < prevStart) or (currentItem > prevEnd)) {
            var newScrollOffset = scrollOffset
            if (currentItem < prevStart) {
                newScrollOffset += (prevStart - currentItem) * (dotRadius * 2 + dotSpacing).toInt()
            } else {
                newScrollOffset -= (currentItem - prevEnd) * (dotRadius * 2 + dotSpacing).toInt()
            }
            scrollOffset = newScrollOffset
        }
        invalidate()
    }

    /**
     * Does nothing when the position is unchanged. If the new item crossed the window edge in its
     * direction of travel, the window slides and a one-pitch animation starts; any other change
     * clears the animation mode.
     */
    override fun setCurrentItem(position: Int) {
        if (currentItem != position) {
            val prevPosition = currentItem
            super.setCurrentItem(position)
            // Wrapping between the first and last page discards the current scroll state.
            if ((prevPosition == count - 1) and (position == 0) || (position == count - 1) and (prevPosition == 0)) {
                animFraction = 0f
                scrollOffset = 0
            }
            val distance = dotRadius * 2 + dotSpacing
            var newScrollOffset: Int
            if (position > prevPosition) {
                transitionType = TRANSITION_FORWARDS
                if (currentItem > windowEnd) {
                    animMode = ANIM_MODE_UPPER
                    updateWindow()
                    invalidate()
                    val startScroll = scrollOffset
                    newScrollOffset = (scrollOffset - distance).toInt()
                    animateScroll(startScroll, newScrollOffset)
                    return
                }
            } else {
                transitionType = TRANSITION_BACKWARDS
                if (currentItem < windowStart) {
                    animMode = ANIM_MODE_LOWER
                    updateWindow()
                    invalidate()
                    val startScroll = scrollOffset
                    newScrollOffset = (scrollOffset + distance).toInt()
                    animateScroll(startScroll, newScrollOffset)
                    return
                }
            }
            // Reached when the new item is still inside the window, so getDotRadius returns
            // resting sizes.
            animMode = ANIM_MODE_STOP
            invalidate()
        }
    }

    protected override fun onResetState() {
        // do nothing
    }

    /**
     * Draws the unselected dots first and the selected dot over them. Each drawn page takes the
     * next slot, one pitch (2 * dotRadius + dotSpacing) apart, from startOffset, which centres the
     * row on the view's middle shifted by scrollOffset.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if ((count != 0)) {
            if ((count == 1) && isMoveForOnePage) {
                return
            }
            var alpha: Int = offPaint.getAlpha()
            // Extra slots added to the window span when centring: 0 when every page fits the
            // window, 1 when exactly one more dot is drawn, otherwise 2. Example: count 5,
            // visibleCount 3, risingCount 1 and window 0..2 draw pages 0..3, so ghostCount is 1.
            // With width 100 and pitch 10, startOffset is 50 - 10 * 3 / 2 = 35, putting dots at
            // 35, 45, 55 and 65, centred on 50.
            var ghostCount = 0
            if (visibleCount < count) {
                for (i in 0..<count) {
                    if ((i >= (windowStart - risingCount))) {
                        if (i > windowEnd + risingCount) {
                            break
                        }
                        ghostCount++
                    }
                }
                ghostCount = if (ghostCount == visibleCount + 1) {
                    1
                } else {
                    2
                }
            }
            // Used as the y coordinate of every circle: one radius and one pixel below the top
            // padding.
            val dotCx = paddingTop + dotRadius + 1
            val startOffset = scrollOffset + width / 2.0f - (
                    (dotRadius * 2 + dotSpacing) * (windowEnd - windowStart + ghostCount).toFloat()) / 2
            var i = count

            // A fully transparent off colour skips the unselected dots.
            if (alpha != 0) {
                var renderIdx = 0
                var idx = 0
                while (idx < i) {
                    if ((idx >= (windowStart - risingCount))) {
                        if (idx > windowEnd + risingCount) {
                            break
                        }

                        val nextOffset = startOffset + (dotRadius * 2 + dotSpacing) * renderIdx
                        // Cull small pips falling out on the sides
                        if ((nextOffset >= 0) && (nextOffset <= this.getWidth())) {
                            canvas.drawCircle(nextOffset, dotCx, getDotRadius(dotRadius, idx), offPaint)
                        }
                        renderIdx++
                    }
                    idx++
                }
            }
            // The selected dot's slot comes from counting drawn-range pages before currentItem, so
            // it lands on the slot its unselected dot used.
            i = currentItem

            var renderIdx = 0
            var idx = 0
            while (idx < i) {
                if (idx >= (windowStart - risingCount)) {
                    renderIdx++
                }
                idx++
            }

            // Draw the filled-in pip
            val nextOffset = startOffset + (dotRadius * 2 + dotSpacing) * renderIdx
            // No culling here, so the selected dot is drawn even when its centre lies outside the
            // view width.
            canvas.drawCircle(nextOffset, dotCx, getDotRadius(dotRadius, currentItem), onPaint)
        }
    }

    /**
     * When not EXACTLY, width fits min(count, visibleCount) full dots plus the rising dots, and
     * height fits the enlarged selected dot; AT_MOST caps each at the offered size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var minCount: Int
        var newRisingCount = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec)
        if ((widthMode != MeasureSpec.EXACTLY)) {
            // Measure width
            minCount = count.coerceAtMost(this.visibleCount)
            // newRisingCount goes negative when count < visibleCount and is then ignored. Example:
            // dotRadius 3, dotSpacing 4, visibleCount 3, risingCount 1, count 5 and no padding
            // give paddings of 4 each, desired 8 + 18 + 8 = 34, rising width 6, then 34 + (6 - 7)
            // = 33.
            newRisingCount = if (count < (this.visibleCount + this.risingCount)) (count - this.visibleCount) else this.risingCount
            var desired = ((getPaddingLeft() + getPaddingRight() + (2 * dotRadius * minCount) + (dotSpacing * (minCount - 1))).toInt())
            if (newRisingCount > 0) {
                val risingWidth = (2 * dotRadius * newRisingCount + (dotSpacing * (newRisingCount - 1)))
                desired += (risingWidth - (getPaddingLeft() + dotRadius).toInt()).toInt()
            }
            if ((widthMode == MeasureSpec.AT_MOST)) {
                widthMeasureSpec = desired.coerceAtMost(widthMeasureSpec)
            } else {
                widthMeasureSpec = desired
            }
        }

        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        var heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode != MeasureSpec.EXACTLY) {
            // Measure height
            minCount = ((dotRadius + selectedExtra) * 2 + getPaddingTop() + getPaddingBottom()).toInt()
            if (heightMode == MeasureSpec.AT_MOST) {
                heightMeasureSpec = minCount.coerceAtMost(heightMeasureSpec)
            } else {
                heightMeasureSpec = minCount
            }
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)

        if (scrollOffset == Int.MIN_VALUE) {
            scrollOffset = 0
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // A position more than one page away from the current one is treated as a large jump, and
        // the control snaps to that position without animation.
        if (abs(currentItem - position) > 1) {
            jumpToPage(position)
        } else {
            // ViewPager reports the left page of the pair on screen, so a forward drag keeps
            // position at currentItem while the offset rises; the indicator advances once the
            // offset reaches 0.5, never past the last page.
            if (position == currentItem) {
                if (!(positionOffset >= 0.5f) || currentItem + 1 >= count) {
                    return
                }

                transitionType = TRANSITION_FORWARDS
                setCurrentItem(currentItem + 1)
                if (currentItem > windowEnd) {
                    animMode = ANIM_MODE_UPPER
                    updateWindow()
                    invalidate()
                    val startScroll = scrollOffset
                    val newScrollOffset = (scrollOffset - (dotRadius * 2 + dotSpacing)).toInt()
                    animateScroll(startScroll, newScrollOffset)
                    return
                }
            } else {
                // A backward drag reports the previous page with an offset falling from 1, so the
                // indicator steps back once the offset drops to 0.5 or below.
                if (position >= currentItem || !(positionOffset <= 0.5f)) {
                    return
                }

                transitionType = TRANSITION_BACKWARDS
                setCurrentItem(position)
                if (currentItem < windowStart) {
                    animMode = ANIM_MODE_LOWER
                    updateWindow()
                    invalidate()
                    val startScroll = scrollOffset
                    val newScrollOffset = (scrollOffset + (dotRadius * 2 + dotSpacing)).toInt()
                    animateScroll(startScroll, newScrollOffset)
                    return
                }
            }
            // setCurrentItem may have started the window animation already; that mode is kept.
            if (animator?.isRunning != true) animMode = ANIM_MODE_STOP
            invalidate()
        }
    }

    /**
     * Only selections arriving while the pager is idle are handled here; during a drag or settle
     * onPageScrolled moves the indicator. Before the first measure the jump is posted to the
     * view's queue instead of run at once.
     */
    override fun onPageSelected(position: Int) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (scrollOffset == Int.MIN_VALUE) {
                this.post(Runnable { jumpToPage(position) })
            } else {
                jumpToPage(position)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    override fun onAdapterChanged(
        viewPager: ViewPager,
        oldAdapter: PagerAdapter?,
        newAdapter: PagerAdapter?
    ) {
        // Back to the unmeasured marker, so the next onMeasure sets it to 0, and until then
        // refreshWindow leaves it alone.
        scrollOffset = Int.MIN_VALUE
        this.requestRedraw()
    }

    /**
     * Padding never falls below dotSpacing, which feeds into onMeasure's desired width.
     */
    override fun getPaddingLeft(): Int {
        return max(super.getPaddingLeft().toFloat(), dotSpacing).toInt()
    }

    override fun getPaddingRight(): Int {
        return max(super.getPaddingRight().toFloat(), dotSpacing).toInt()
    }

    /**
     * Animates between two offsets only to produce animFraction. Each update resets scrollOffset
     * to 0, so dots change by radius interpolation rather than by shifting. Example: from 0 to
     * -10, an animated value of -5 gives (-5 - -10) / (0 - -10) = 0.5. A running animation is
     * ended first so that only one updates the shared fields.
     */
    private fun animateScroll(startScroll: Int, newScrollOffset: Int) {
        val prevAnimator = animator
        if (prevAnimator != null && prevAnimator.isRunning) {
            prevAnimator.end()
        }
        animator = ValueAnimator.ofInt(startScroll, newScrollOffset)
        animator!!.setDuration(300L)
        animator!!.interpolator = AccelerateDecelerateInterpolator()
        animator!!.addUpdateListener({ animation ->
            animFraction =
                (animation.getAnimatedValue() as Int - newScrollOffset) * 1.0f / (if (startScroll == newScrollOffset) 1 else startScroll - newScrollOffset)
            scrollOffset = 0
            invalidate()
        })
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Returns to the resting state: stop mode, zero offset and zero fraction.
            override fun onAnimationEnd(animation: Animator) {
                animMode = ANIM_MODE_STOP
                scrollOffset = 0
                animFraction = 0f
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator!!.start()
    }

    /**
     * Sets the number of pages that should be represented by the view.
     *
     * @param pageCount Number of pages the view should represent.
     */
    override fun setPageCount(pageCount: Int) {
        // Re-clamps the window and current item to the new count before requesting layout and
        // redraw.
        super.setPageCount(pageCount)
        this.refreshWindow()
        this.requestRedraw()
    }

    fun setDotSpacing(dotSpacing: Float) {
        this.dotSpacing = dotSpacing
        this.requestRedraw()
    }

    fun setDotRadius(dotRadius: Float) {
        this.dotRadius = dotRadius
        this.requestRedraw()
    }

    /**
     * Both calls are needed because radius, spacing and counts change the measured size as well as
     * the drawing.
     */
    private fun requestRedraw() {
        requestLayout()
        invalidate()
    }

    fun resetRisingCount() {
        this.risingCount = 1
        this.requestRedraw()
    }

    fun resetSurfaceCount() {
        this.visibleCount = 3
        // A changed visibleCount no longer matches the window width, so refreshWindow re-anchors
        // the window at currentItem.
        refreshWindow()
        this.requestRedraw()
    }

    /**
     * The mode and transition values are only compared for equality.
     */
    companion object {
        const val ANIM_MODE_STOP: Int = 3
        const val ANIM_MODE_UPPER: Int = 1
        const val ANIM_MODE_LOWER: Int = 2
        const val TRANSITION_FORWARDS: Int = 1001
        const val TRANSITION_BACKWARDS: Int = 1000
    }
}
