/*
 * Base for stores bound to an owner. refreshStore loads data once per owner under a lock.
 * clearStore and release forget the owner, so the next refresh reloads.
 */
package com.alritix.android.data

import android.content.Context

abstract class BaseStore(context: Context) {
    protected var owner: String? = null
    protected var storagePath: String? = null

    var isRefreshed: Boolean = false
        private set

    protected var lockObject: Any = Any()

    fun refreshStore(owner: String) {
        // A refresh for the current owner does nothing; when no owner is set yet, any owner
        // triggers a load.
        if (this.owner != null && owner == this.owner) return

        synchronized(lockObject) {
            this.owner = owner
            this.doRefreshStore()
            this.isRefreshed = true

            System.gc()
        }
    }

    protected abstract fun doRefreshStore()

    open fun clearStore(force: Boolean) {
        this.owner = null
        this.isRefreshed = false

        System.gc()
    }

    open fun release() {
        this.clearStore(false)
        this.isRefreshed = false

        System.gc()
    }
}
