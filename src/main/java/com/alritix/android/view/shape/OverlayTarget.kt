/*
 * Describes one view to expose, with hole padding and border settings.
 */
package com.alritix.android.view.shape

import android.view.View

data class OverlayTarget(
    val view: View?,
    val padding: Float,
    val cornerRadius: Float,
    val showBorder: Boolean
)
