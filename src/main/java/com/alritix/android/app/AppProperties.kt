package com.alritix.android.app

import android.content.Context

/**
 * Storage folders of the app, and the running application.
 */
class AppProperties private constructor() {
    val application: AppApplication?
        get() = AppController.instance?.getApplication()

    fun getStoragePath(context: Context): String = context.filesDir.absolutePath

    companion object {
        private val instance = AppProperties()

        @JvmStatic
        fun getInstance(): AppProperties = instance

        @JvmStatic
        fun getTempFolderPath(context: Context): String = context.cacheDir.absolutePath
    }
}
