/*
 * Screen and font helpers that read from the current application and the topmost tracked activity.
 * Font sizes come from dimension resources and are cached per FontType after the first successful
 * lookup. The screen helpers measure the default display of the activity on top of
 * ActivityHistoryManager. Each helper returns 0 when no application or activity is available.
 */
package com.alritix.android.rich

import android.util.DisplayMetrics
import com.alritix.android.app.ActivityHistoryManager
import com.alritix.android.app.AppController
import java.util.Hashtable

object CustomProperties {
    val storeUrl: String
        get() = "https://play.google.com/store/apps/details?id=com.alritix.android.rich"

    private val fontSizeCache =
        Hashtable<FontType, Int>()

    fun getFontSize(type: FontType): Int {
        val size = fontSizeCache.get(type)
        if (size != null) {
            return size
        }

        val id = when (type) {
            FontType.VERY_LARGE_FONT_SIZE -> R.dimen.VERY_LARGE_FONT_SIZE
            FontType.LARGE_FONT_SIZE -> R.dimen.LARGE_FONT_SIZE
            FontType.LARGE_NORMAL_FONT_SIZE -> R.dimen.LARGE_NORMAL_FONT_SIZE
            FontType.NORMAL_FONT_SIZE -> R.dimen.NORMAL_FONT_SIZE
            FontType.SMALL_FONT_SIZE -> R.dimen.SMALL_FONT_SIZE
            FontType.VERY_SMALL_FONT_SIZE -> R.dimen.VERY_SMALL_FONT_SIZE
        }

        val context = AppController.instance?.getCurrentApplication()
        val resource = context?.getResources()
        return if (resource != null) {
            val result = resource.getDimensionPixelSize(id)

            fontSizeCache.put(type, result)
            result
        } else {
            // Nothing is cached on this path, so a call made before the application exists is
            // retried on the next call.
            0
        }
    }

    fun getScreenWidthRatio(ratio: Float): Int {
        var result = 0

        val realActivity = ActivityHistoryManager.instance?.peek()?.getActivity()

        if (realActivity != null) {
            val display = realActivity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)

            // Truncates toward zero: a width of 1080 pixels at ratio 0.33 gives 356.
            result = (metrics.widthPixels * ratio).toInt()
        }

        return result
    }

    fun getScreenMinSideRatio(ratio: Float): Int {
        var result = 0

        val realActivity = ActivityHistoryManager.instance?.peek()?.getActivity()

        if (realActivity != null) {
            val display = realActivity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)

            val width = metrics.widthPixels
            val height = metrics.heightPixels

            // Uses the shorter side so the result does not change with orientation; for 1080x2340
            // at ratio 0.5 the result is 540.
            val minSide = if (width < height) width.toFloat() else height.toFloat()
            result = (minSide * ratio).toInt()
        }

        return result
    }
}
