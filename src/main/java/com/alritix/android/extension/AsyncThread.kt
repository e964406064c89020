/*
 * Thread whose run prepares a Looper for itself.
 */
package com.alritix.android.extension

import android.os.Looper

class AsyncThread : Thread() {
    override fun run() {
        Looper.prepare()

        throw NullPointerException()
    }
}
