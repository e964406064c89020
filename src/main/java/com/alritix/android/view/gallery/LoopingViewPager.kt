package com.alritix.android.view.gallery

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 处理当前位置和处理总页数
 */
class LoopingViewPager : ViewPager
{
    // Updated on every scroll state change; only IDLE triggers the placeholder jump.
    private var scrollState = ViewPager.SCROLL_STATE_IDLE // 当前滚动状态
    private var pageScrollListener : ((Int, Float) -> Unit)? = null // ViewPager 的页面滚动接口
    private var looping = true      // 是否循环的标记
    private var wrapContentHeight = true    // 根据页面的孩子节点大小来自定义我们的高度


    constructor(context : Context) : super(context)
    {
        this.init()
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs)
    {
        this.init()
    }

    private fun init()
    {
        this.addOnPageChangeListener(object : OnPageChangeListener
        {
            override fun onPageScrollStateChanged(state : Int)
            {
                this@LoopingViewPager.readScrollState()
                this@LoopingViewPager.setScrollState(state)
                // 当页面停止滚动的时候 我们再重新改变当前的页面
                if (state == SCROLL_STATE_IDLE && this@LoopingViewPager.isLooping() && this@LoopingViewPager.getAdapter() != null)
                {
                    val adapter = this@LoopingViewPager.getAdapter()
                    val count = if (adapter != null) adapter.getCount() else 0

                    // Needs at least two items for both placeholders to exist. Example: 3 real
                    // pages make count 5, so index 0 jumps to 3 and index 4 jumps to 1.
                    if (count >= 2)
                    {
                        val currentItem = this@LoopingViewPager.getCurrentItem()

                        if (currentItem == 0)
                        {
                            // currentItem 为 0 的时候 是处于首个占位页面 所以我们这里将其置为倒数第二个位置，也就是最后一个实际页面
                            this@LoopingViewPager.setCurrentItem(count - 2, false)
                        }
                        else if (currentItem == count - 1)
                        {
                            // 这个位置是处于最后一个占位页面，所以我们这里把他置为第二个位置，也就是第一个实际页面
                            this@LoopingViewPager.setCurrentItem(1, false)
                        }
                    }
                }
            }

            override fun onPageSelected(position : Int) {}
            override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int)
            {
                val listener = this@LoopingViewPager.getPageScrollListener()

                if (listener != null)
                {
                    // 将 ViewPager 的位置转换为实际页面的位置
                    val realPosition = this@LoopingViewPager.getRealPosition(position)
                    // 我们在这里将监听继续传递出去
                    listener.invoke(realPosition, positionOffset)
                }
            }
        })

        if (this.looping)
        {
            // Index 1 is the first real page, since index 0 is the leading placeholder.
            this.setCurrentItem(1, false) // 通常我们会把 ViewPager 的adapterCount + 2;第二个采用的是当前的索引位置
        }
    }

    private fun getRealPosition(position : Int) : Int
    {
        var pos = position

        if (this.looping && this.getAdapter() != null)
        {
            val count = this.getAdapter()?.count ?: 0

            // Needs a real page besides the two placeholders, or the modulo would divide by zero.
            if (count > 2)
            {
                // Drops the leading placeholder and wraps over the count-2 real pages. Example: count
                // 5 gives 0 for position 1, 2 for the placeholder 0 and 0 for the placeholder 4.
                pos = (pos - 1 + count - 2) % (count - 2)
            }
        }

        return pos
    }

    private fun readScrollState() = this.scrollState
    private fun setScrollState(scrollState : Int)
    {
        this.scrollState = scrollState
    }

    fun getRealCurrentItem() : Int
    {
        var current = this.getCurrentItem()

        if (this.looping && this.getAdapter() != null) {

            val count = this.getAdapter()?.count ?: 0

            if (count > 2) {
                // Same reduction as getRealPosition, applied to the current item.
                current = (current - 1 + count - 2) % (count - 2)
            }
        }

        return current
    }

    fun getPageScrollListener() : ((Int, Float) -> Unit)? = this.pageScrollListener

    fun isLooping() = this.looping

    fun setPageScrollListener(pageScrollListener : ((Int, Float) -> Unit)?)
    {
        this.pageScrollListener = pageScrollListener
    }

    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int)
    {
        var heightSpec = heightMeasureSpec
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // Height wrapping only applies to AT_MOST or UNSPECIFIED. An EXACTLY height is passed
        // through unchanged.
        if (this.wrapContentHeight)
        {
            val mode = MeasureSpec.getMode(heightSpec)

            // 只有我们没有设置精确的高度的时候，我们才会去处理我们的高度

            if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED)
            {
                // Lets ViewPager run its own pass first so its children are in place before their
                // heights are read.
                super.onMeasure(widthMeasureSpec, heightSpec)

                // Children get an exact width of the pager width minus horizontal padding, so
                // their wrap heights match that width.
                val childWidthSpec =
                    MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY)
                var height = 0

                // 找出显示的孩子节点的最大高度
                // The ViewPager's height will be the height of its largest child.
                for (c in 0 until childCount)
                {
                    val child = getChildAt(c)

                    // This will find the correct width, but we don't have the height
                    // of our children just yet.
                    child.measure(
                        childWidthSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )

                    val h = child.measuredHeight

                    if (h > height)
                    {
                        height = h
                    }
                }

                // Re-measure with new height down-stream
                // We are ignoring the mode for the height as we want it to end up
                // being exactly as big as our tallest child.
                val heightPadding = paddingTop + paddingBottom
                // Example: tallest child 200px with 10px top and 10px bottom padding gives an
                // EXACTLY spec of 220px.
                heightSpec = MeasureSpec.makeMeasureSpec(height + heightPadding, MeasureSpec.EXACTLY)
            }
        }

        // The original width spec is reused; only the height may have been replaced.
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun setAdapter(adapter : PagerAdapter?)
    {
        super.setAdapter(adapter)

        // 为轮播需要设置我们的当前位置为第一个实际页面的位置
        if (looping)
        {
            // Each new adapter starts on index 1, the first real page past the leading
            // placeholder.
            setCurrentItem(1, false) // 通常我们会把 ViewPager 的adapterCount + 2;第二个采用的是当前的索引位置
        }
    }
}
