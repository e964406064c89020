/*
 * Singleton holding a private placeholder drawable that is always null.
 */
package com.alritix.util

import android.graphics.drawable.BitmapDrawable

object ImageFactory
{
    private val placeholder: BitmapDrawable? = null
}
