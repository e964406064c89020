/*
 * Contract for page indicators: activate, set page count, set current index.
 */
package com.alritix.android.view.pageCtrl

interface PageControlSurface {
    fun activate()
    fun setPageCount(pageCount: Int)
    fun setCurrentPage(index: Int)
}
