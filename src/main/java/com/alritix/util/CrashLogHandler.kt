/*
 * Chains a process-wide uncaught-exception handler. On construction it saves the current default
 * handler and installs itself. On each crash it logs the throwable through AppUtility, then hands
 * the same thread and throwable to the saved handler.
 */
package com.alritix.util

internal class CrashLogHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, thrown: Throwable) {
        try //write crash log
        {
            AppUtility.logThrowable(thrown, thread.javaClass)
        } catch (e1: Throwable) {
        }
        try // inform other handler
        {
            // Each step sits in its own try, so a logging failure still lets the earlier handler
            // run.
            if (previousHandler != null) {
                previousHandler!!.uncaughtException(thread, thrown)
            }
        } catch (e1: Throwable) {
        }
    }

    init {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    companion object {
        private var instance: CrashLogHandler? = null
    }
}
