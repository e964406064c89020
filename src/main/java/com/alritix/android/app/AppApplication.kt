/*
 * Sets up app-wide state when the process starts and releases it on terminate. Start-up creates
 * the AppController singleton, empties the temp folder, starts the ad service and, through a cast
 * to RichManApplication, the base data manager. The class also registers itself for activity
 * lifecycle callbacks. A UI_HIDDEN memory trim followed by the next activity resume reaches the
 * weakly held AppEventListeners as an onTrimmed and onResumed pair, and trimPending carries the
 * state between the two callbacks.
 */
package com.alritix.android.app

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.Bundle
import com.alritix.android.rich.RewardedAdManager
import com.alritix.android.rich.RichManApplication
import com.alritix.util.AppUtility
import com.alritix.util.WeakReferenceList
import java.io.File

abstract class AppApplication : Application(), AppDeclarer, Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2 {
    private var listeners: WeakReferenceList<AppEventListener>? = null
    /**
     * Set when the UI is hidden and cleared on the next activity resume, so onAppForeground and
     * onResumed fire once per background period rather than on every resume.
     */
    private var trimPending = false

    final override fun onCreate() {
        super<Application>.onCreate()

        listeners = WeakReferenceList<AppEventListener>()

        registerActivityLifecycleCallbacks(this)

        // Only the first application instance creates the controller; an existing one is left in
        // place.
        if (AppController.instance == null) {
            AppController.instance = AppController(this)
        }

        // clear temp files
        try {
            // Errors while cleaning the temp folder are swallowed so the ad service still starts;
            // only plain files are deleted and subfolders stay.
            try {
                val path = AppProperties.getTempFolderPath(this) + File.separator + "temp"

                var tempFolder = File(path)
                if (!tempFolder.exists()) {
                    tempFolder.mkdirs()
                }

                tempFolder = File(path)
                val files = tempFolder.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (tempFile in files) {
                        if (tempFile.isFile) {
                            tempFile.delete()
                        }
                    }
                }
            } catch (e: Throwable) {
            }

            AppUtility.initializeAdService(this)
        } catch (exception: Exception) {
        }
        (this as RichManApplication).initBaseDataManager()
    }

    final override fun onTerminate() {
        // Clears the history and drops the singletons so no activity or ad references outlive the
        // application.
        ActivityHistoryManager.instance?.let { ActivityHistoryManager.clearHistory(it) }
        ActivityHistoryManager.instance = null

        RewardedAdManager.getInstance()?.let { RewardedAdManager.clearAd(it) }
        RewardedAdManager.setInstance(null)

        listeners?.clear()
        listeners = null

        super<Application>.onTerminate()
    }

    /** The listener is held weakly, so the caller keeps it alive. */
    fun addAppEventListener(listener: AppEventListener) {
        listeners?.add(listener)
    }

    protected open fun onAppForeground() {
    }

    final override fun onTrimMemory(level: Int) {
        super<Application>.onTrimMemory(level)

        // Only TRIM_MEMORY_UI_HIDDEN counts as going to the background; other trim levels just
        // reach super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            trimPending = true

            listeners?.forEachValue { it.onTrimmed() }
        }
    }

    final override fun onActivityResumed(activity: Activity) {
        if (trimPending) {
            trimPending = false

            onAppForeground()
            listeners?.forEachValue { it.onResumed() }
        }
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityStopped(activity: Activity) {
    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    final override fun onActivityStarted(activity: Activity) {
    }

    final override fun onActivityPaused(activity: Activity) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        const val TAG: String = "RichMan"
        const val DEFAULT_VALUE: Int = 0
    }
}
