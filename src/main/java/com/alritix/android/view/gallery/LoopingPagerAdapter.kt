/*
 * Base PagerAdapter whose page objects are the page views themselves; every item reports
 * POSITION_NONE, so notifyDataSetChanged destroys each page, and destroyItem detaches its view
 * from the container.
 */
package com.alritix.android.view.gallery

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/**
 * 提供一个可以实现轮播的PagerAdapter
 * @param T
 */
abstract class LoopingPagerAdapter<T> : PagerAdapter()
{
    final override fun getCount() = 0

    final override fun getItemPosition(`object` : Any) = POSITION_NONE

    /**
     * Matches pages by identity, and destroyItem casts the same object to View, so each page
     * object must be its View.
     */
    final override fun isViewFromObject(view : View, `object` : Any) = view === `object`

    final override fun instantiateItem(container : ViewGroup, position : Int) : Any
    {
        throw NullPointerException()
    }

    final override fun destroyItem(container : ViewGroup, position : Int, `object` : Any)
    {
        // The view is removed both inside notifyDataSetChanged and in ordinary paging.
        container.removeView(`object` as View)
    }
}
