/*
 * Empty interface; it declares no members.
 */
package com.alritix.android.view.paint

interface PaintViewListener {
}
