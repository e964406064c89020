/*
 * Notified by AppApplication when the UI hides and when an activity next resumes.
 */
package com.alritix.android.app

interface AppEventListener {
    fun onTrimmed()

    fun onResumed()
}
