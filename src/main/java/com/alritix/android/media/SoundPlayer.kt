/*
 * SoundPool load listener with a private constructor; load completion is ignored.
 */
package com.alritix.android.media

import android.media.SoundPool

class SoundPlayer private constructor() : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
    }

    companion object
}
