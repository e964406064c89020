/*
 * List adapter over Item rows. addItem links each new item to this adapter, so an item's
 * notifyAdapter call returns to onDataChanged and triggers a redraw.
 */
package com.alritix.android.view.item

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.alritix.android.rich.main.MainMapActivity

class ItemAdapter<T : Item>(private val context: MainMapActivity) : BaseAdapter(), AdapterListener {

    private var items = ArrayList<T>()


    override fun onDataChanged() {
        notifyDataSetChanged()
    }

    /**
     * An item already present by equals is ignored, so each item is attached and listed only once.
     */
    fun addItem(item: T) {
        if (!this.items.contains(item)) {
            item.attachAdapter(this)

            this.items.add(item)
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        if (position >= 0 && position < this.items.size) {
            return items[position]
        } else {
            return null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView is reused as it is and only rebound, so bindView must reset every
     * child view it touches. Out-of-range positions return null.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view = convertView

        if (position >= 0 && position < this.items.size) {
            if (view == null) {
                // A new row is always built by the first item's createView and then bound by the
                // item at this position.
                view = this.items[0].createView(parent, this.context)
            }

            val item = this.items[position]

            item.bindView(view)

            return view
        } else {
            return null
        }
    }

    override fun isEmpty(): Boolean {
        return this.items.isEmpty()
    }
}
