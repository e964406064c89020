/*
 * A LoopingPagerAdapter over String items that also implements PictureDownloadPoolListener.
 */
package com.alritix.android.view.gallery

import com.alritix.android.task.PictureDownloadPoolListener

/**
 * 用于适配URL的PagerAdapter
 */
class PictureUrlPagerAdapter : LoopingPagerAdapter<String>(), PictureDownloadPoolListener
{
    class ViewHoldTag
}
