/*
 * Groups app-wide helpers for hiding the soft keyboard, creating the shared rewarded-ad manager,
 * setting up the file logger under the app storage path, and logging throwables. logThrowable
 * writes to the file log only when a Logger instance exists, which depends on initLogger having
 * succeeded; it also sends the text to Logcat.
 */
package com.alritix.util

import android.content.Context
import android.util.Log
import com.alritix.android.app.AppApplication
import com.alritix.android.app.AppController
import com.alritix.android.app.AppProperties
import com.alritix.android.rich.BaseActivity
import com.alritix.android.rich.RewardedAdManager
import com.alritix.android.view.ExtendedFrameLayout
import java.io.File

object AppUtility 
{
    fun hideSoftInput(activity: BaseActivity, layout: ExtendedFrameLayout)
    {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                as android.view.inputmethod.InputMethodManager

        // Flag 0 asks for no special hide behaviour; the layout's window token selects the window
        // whose input is closed.
        imm.hideSoftInputFromWindow(layout.windowToken, 0)
    }

    /**
     * Creates the shared RewardedAdManager, which starts loading an ad at once.
     */
    fun initializeAdService(application: AppApplication)
    {
        RewardedAdManager.setInstance(RewardedAdManager(application))
    }

    fun initLogger(application: AppApplication)
    {
        // Any thrown failure, from building the path or constructing the logger, is swallowed and
        // leaves the app without a file logger.
        try
        {
            // The log folder is the app storage path plus a "Storage" subfolder, created together
            // with any missing parents.
            val storagePath = AppProperties.getInstance().getStoragePath(application) + File.separator + "Storage"
            val folder = File(storagePath)
            if (!folder.exists())
            {
                folder.mkdirs()
            }

            Logger.constructInstance(Logger.LogType.ALL_ONE, Logger.LogLevel.INFO, storagePath, true, false)
        }
        catch (e: Throwable) {}
    }

    fun logThrowable(e: Throwable, thread: Class<*>)
    {
        val log: Logger? = Logger.instance()

        if(log != null)
        {
            log.logException(e, thread)
        }

        try
        {
            // The tag falls back to "unknown" when AppProperties has no application. A Logcat
            // failure is caught, so it does not reach the caller.
            Log.i(if (AppProperties.getInstance().application != null) AppApplication.TAG else "unknown",
                            e.toString())
        }
        catch (ex: Exception) {}
    }
}
