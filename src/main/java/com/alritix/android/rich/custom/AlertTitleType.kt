/*
 * Alert dialog titles: four preset objects carry a string resource id, while CustomTitle carries
 * literal text and passes -1 as its resource id.
 */
package com.alritix.android.rich.custom

import com.alritix.android.rich.R

sealed class AlertTitleType(val titleRes: Int) {
    object Error : AlertTitleType(R.string.ERROR)
    object Confirm : AlertTitleType(R.string.CONFIRM)
    object Warning : AlertTitleType(R.string.WARNING)
    object Notification : AlertTitleType(R.string.NOTIFICATION)
    open class CustomTitle(val text: String) : AlertTitleType(-1)
}
