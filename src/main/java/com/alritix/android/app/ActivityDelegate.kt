/*
 * Gives activity tracking a common way to reach the underlying Activity.
 */
package com.alritix.android.app

import android.app.Activity

interface ActivityDelegate {
    fun getActivity(): Activity
}
