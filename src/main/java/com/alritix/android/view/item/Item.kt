/*
 * Base for list rows: ItemAdapter builds a row with createView and fills it with bindView, and the
 * item sends changes back through notifyAdapter.
 */
package com.alritix.android.view.item

import android.view.View
import android.view.ViewGroup
import com.alritix.android.rich.main.MainMapActivity
import java.lang.ref.WeakReference

abstract class Item {
    /**
     * Held weakly, so an item does not keep its adapter alive; it stays null until attachAdapter
     * is called.
     */
    private var listenerRef: WeakReference<AdapterListener>? = null

    protected fun notifyAdapter() {
        if (listenerRef != null) {
            val adapter = listenerRef!!.get()

            adapter?.onDataChanged()
        }
    }

    fun attachAdapter(adapter: ItemAdapter<*>) {
        listenerRef = WeakReference(adapter)
    }

    abstract fun createView(group: ViewGroup, context: MainMapActivity): View

    abstract fun bindView(convertView: View)
}
