/*
 * Exposes the application through a static instance while holding it only weakly. Both getters
 * read the same reference and return null once the application has been collected.
 */
package com.alritix.android.app

import java.lang.ref.WeakReference

class AppController(application: AppApplication?) {
    private var application: WeakReference<AppApplication?>? = null

    init {
        this.application = WeakReference<AppApplication?>(application)
    }

    fun getApplication(): AppApplication? {
        return this.application?.get()
    }

    fun getCurrentApplication(): AppApplication? {
        return this.application?.get()
    }

    companion object {
        var instance: AppController? = null
    }
}
