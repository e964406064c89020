/*
 * Builds a gallery from a LoopingViewPager with a page indicator along the bottom of a
 * RelativeLayout. initView reads the optional pageControlAdapter attribute and creates the named
 * class by reflection. It falls back to a FlexiblePageControl when no class is named or no
 * indicator results. The indicator is added before the pager because the pager's ABOVE rule refers
 * to its id. The pager's scroll callback reports real page positions, which are passed on to the
 * indicator.
 */
package com.alritix.android.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alritix.android.R
import com.alritix.android.extension.dpToPx
import com.alritix.android.view.pageCtrl.FlexiblePageControl
import com.alritix.android.view.pageCtrl.PageControlSurface

import java.util.TimerTask

/**
 * 封装了ViewPager + PageControl实现的画廊
 * 可动态修改PageControl外观
 */
class GalleryView : RelativeLayout
{
    private var viewPager : LoopingViewPager? = null
    private var pageControl : PageControlSurface? = null


    companion object
    {
        const val PAGE_CONTROL_ID = 999
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs)
    {
        this.initView(context, attrs)
    }

    constructor(context : Context, attrs : AttributeSet?, defStyle : Int) : super(context, attrs, defStyle)
    {
        this.initView(context, attrs)
    }

    /**
     * 设置PageControl 刷新页面
     * @param index
     */
    private fun updatePageControl(index : Int)
    {
        val pc = this.pageControl

        pc?.setCurrentPage(index)
    }

    private fun initView(context : Context, attrs : AttributeSet?)
    {
        // Null when the view is built without attributes; the typed array is recycled as soon as
        // the string is read.
        val adapterClazName = attrs?.let { attrs ->
            context.obtainStyledAttributes(attrs, R.styleable.GalleryView).let {
                typedArray ->
                val name = typedArray.getString(R.styleable.GalleryView_pageControlAdapter)
                typedArray.recycle()
                name
            }
        }

        val pageControlAdapter = adapterClazName?.let { adapterClazName ->
            if (adapterClazName.isNotEmpty()) {
                // Needs an accessible no-argument constructor; an unknown name throws
                // ClassNotFoundException, while a class that is not a
                // GalleryViewPageControlAdapter yields null and so the default indicator.
                Class.forName(adapterClazName).getDeclaredConstructor().newInstance() as? GalleryViewPageControlAdapter<*>
            }
            else {
                null
            }
        }

        // 创建PageControl
        this.pageControl = pageControlAdapter?.createPageControl() as PageControlSurface?

        // 你也可以这里设置你想要的默认的PageControl样式
        if (this.pageControl == null)
        {
            val pc = FlexiblePageControl(context)
            val dpToPx : (Float) -> Int = { d -> context.dpToPx(d) }

            pc.setDotSize(dpToPx(4F))
            pc.setDotSpacing(dpToPx(6F))
            pc.setMaxDots(3) // 表示指示器的个数
            pc.setSelectedIndex(1)

            this.pageControl = pc
        }

        this.pageControl?.setPageCount(this.viewPager?.getChildCount() ?: 0)        // 设置正确的页面数量
        this.pageControl?.activate()

        (this.pageControl as? View)?.let { pc ->
            pc.id = PAGE_CONTROL_ID  // 设置一个Id 等会ViewPager布局需要
            // 将PageControl摆放在正确的位置 这里是在底部中间
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(CENTER_HORIZONTAL)
            layoutParams.topMargin = context.dpToPx(3F)

            this.addView(pc, layoutParams)
        }

        this.viewPager = LoopingViewPager(context)
        // The position arrives already mapped to a real page, for example ViewPager item 1 arrives
        // as 0.
        this.viewPager?.setPageScrollListener { position, _ ->
            // 页面滚动的时候 刷新PageControl
            this.updatePageControl(position)
        }

        val layoutParams2 = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Needs the indicator view added above under PAGE_CONTROL_ID.
        layoutParams2.addRule(ABOVE, PAGE_CONTROL_ID) // 留出PageControl的位置
        this.addView(this.viewPager, layoutParams2)
    }

    fun setCurrentPage(currentPage : Int)
    {
        // Takes a raw ViewPager item, not a real page index: with looping, item 1 is the first
        // real page.
        this.viewPager?.setCurrentItem(currentPage, false)
    }


    /**
     * 自动轮播 PlayTimerTask
     */
    private val playTimerTask = object : TimerTask()
    {
        override fun run()
        {
            // TimerTask runs on a timer thread, so the page change is posted to the UI thread.
            this@GalleryView.post {
                this@GalleryView.viewPager?.let { vp ->
                    vp.setCurrentItem(vp.getCurrentItem() +1, false)
                }
            }
        }
    }
}
