/*
 * Supplies GalleryView's page indicator; the returned View must also implement PageControlSurface.
 */
package com.alritix.android.view.gallery

import android.view.View

import com.alritix.android.view.pageCtrl.PageControlSurface

/**
 * 封装来配置PageControl.
 */
interface GalleryViewPageControlAdapter<T> where T : View, T : PageControlSurface
{
    fun createPageControl() : View
}
