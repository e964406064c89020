/*
 * Two fixed button layouts for alert dialogs: a single button labelled OK, or a positive and
 * negative pair labelled YES and NO.
 */
package com.alritix.android.rich.custom

import com.alritix.android.rich.R

sealed class AlertButtonStyle {
    open class SingleButton : AlertButtonStyle() {
        val labelRes: Int = R.string.OK
    }

    open class TwiceButton : AlertButtonStyle() {
        val positiveLabelRes: Int = R.string.YES
        val negativeLabelRes: Int = R.string.NO
    }

    object OK : SingleButton()
    object YesNo : TwiceButton()
}
