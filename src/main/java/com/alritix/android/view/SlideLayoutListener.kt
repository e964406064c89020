/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.alritix.android.view

interface SlideLayoutListener {
}
