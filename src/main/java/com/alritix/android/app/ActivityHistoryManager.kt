/*
 * Keeps a stack of weakly held activities, so the most recently pushed live one can be found
 * without keeping any activity from being collected. push adds to the top, peek reads the top and
 * remove drops one entry by identity.
 */
package com.alritix.android.app

import com.alritix.android.rich.BaseActivity
import java.lang.ref.WeakReference

class ActivityHistoryManager {
    private var history = ArrayList<WeakReference<ActivityDelegate?>>()

    companion object {
        var instance: ActivityHistoryManager? = null

        fun clearHistory(manager: ActivityHistoryManager) {
            manager.history.clear()
        }
    }

    fun push(activity: BaseActivity) {
        history.add(WeakReference<ActivityDelegate?>(activity))
    }

    fun peek(): ActivityDelegate? {
        // peek also returns null when the top activity has been collected, because cleared
        // references are never purged from the list.
        val reference = if (history.isEmpty()) null else history[history.size - 1]

        return reference?.get()
    }

    fun remove(activity: BaseActivity) {
        val i = history.iterator()
        while (i.hasNext()) {
            val reference = i.next()

            if (reference.get() != null) {
                if (reference.get() === activity) {
                    // Removal goes through the list rather than the iterator, so the loop breaks
                    // at once instead of advancing the iterator over the changed list.
                    history.remove(reference)
                    break
                }
            }
        }
    }
}
