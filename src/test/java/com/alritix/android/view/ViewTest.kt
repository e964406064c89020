package com.alritix.android.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alritix.android.view.gallery.LoopingPagerAdapter
import com.alritix.android.view.gallery.LoopingViewPager
import com.alritix.android.view.paint.PaintView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun singleClickIsNoMultiClick() {
        MultiClickAgent().onClick(View(context))
    }

    @Test
    fun paintStrokesSurviveCancelAndRelayoutInPlace() {
        val parent = FrameLayout(context).apply { setPadding(50, 40, 0, 0) }
        val paint = PaintView(context, Robolectric.buildAttributeSet().build())
        parent.addView(paint, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        fun layout(height: Int) {
            parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            parent.layout(0, 0, 300, height)
        }
        fun stroke(y: Float, end: Int) = listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 60f,
            MotionEvent.ACTION_MOVE to 100f, end to 100f).forEach { (action, x) ->
            paint.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        layout(300)
        paint.draw(Canvas(Bitmap.createBitmap(250, 260, Bitmap.Config.ARGB_8888)))
        stroke(20f, MotionEvent.ACTION_CANCEL)
        stroke(120f, MotionEvent.ACTION_UP)
        layout(280) // a new height replays the strokes into a new bitmap

        val shown = Bitmap.createBitmap(250, 240, Bitmap.Config.ARGB_8888)
        paint.draw(Canvas(shown))
        assertEquals(Color.DKGRAY, shown.getPixel(50, 20))
        assertEquals(Color.DKGRAY, shown.getPixel(50, 120))
        assertEquals(0, shown.getPixel(60, 70)) // no line joins the two strokes
    }

    @Test
    fun pieStartsAtStartDegreeFromTwelveOClock() {
        for (style in PieProgressBar.PieStyle.values()) {
            val pie = PieProgressBar(context).apply { setStyle(style); setStartDegree(90f); setPercent(0.25f) }
            pie.layout(0, 0, 100, 100)
            var turned = 0f
            var start = Float.NaN
            pie.draw(object : Canvas() {
                override fun rotate(degrees: Float) { turned += degrees }
                override fun drawArc(oval: RectF, startAngle: Float, sweep: Float, useCenter: Boolean, p: Paint) {
                    start = startAngle
                }
            })
            // twelve o'clock is -90, so 90 degrees clockwise from it is 0
            assertEquals(style.name, 0f, turned + start, 0f)
        }
    }

    @Test
    fun checkingAnotherButtonUnchecksTheFirstAndTells() {
        val group = CheckableButtonGroup()
        val buttons = List(2) { CheckableButton(context, android.R.drawable.checkbox_on_background) }
        buttons.forEach { group.addButton(it) }
        var told = -1
        group.setListener { _, index -> told = index }

        group.setChecked(0)
        group.setChecked(1)

        assertFalse(buttons[0].isChecked)
        assertTrue(buttons[1].isChecked)
        assertEquals(1, told)
    }

    @Test
    fun loopingAdapterDestroysAPageWhilePaging() {
        val container = FrameLayout(context)
        val page = View(context)
        container.addView(page)
        object : LoopingPagerAdapter<String>() {}.destroyItem(container, 0, page)
        assertEquals(0, container.childCount)
    }

    @Test
    fun loopingPagerReportsTheRealPage() {
        val pager = LoopingViewPager(context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 5 // three real pages between two placeholders
            override fun isViewFromObject(view: View, item: Any) = view === item
        }
        var scrolled = -1
        pager.setPageScrollListener { position, _ -> scrolled = position }
        ViewPager::class.java.getDeclaredMethod("onPageScrolled", Int::class.java, Float::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(pager, 1, 0f, 0)

        assertEquals(0, scrolled)
        assertEquals(0, pager.getRealCurrentItem())
    }
}
