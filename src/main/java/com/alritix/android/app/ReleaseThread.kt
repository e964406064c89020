/*
 * Kills the current process after a one-second delay, unless the sleep is interrupted.
 */
package com.alritix.android.app

class ReleaseThread : Thread() {
    override fun run() {
        try {
            sleep(1000)
            android.os.Process.killProcess(android.os.Process.myPid())
        } catch (exception: Throwable) {
        }
    }
}
