/*
 * RecyclerView adapter base, built only by subclasses, that reports zero items of view type 0. Its
 * overrides are final, and it implements ItemTouchHelperListener, as the cast in onMove requires.
 */
package com.alritix.android.view.item.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class RecyclerItemAdapter<T : RecyclerViewItemHolder<E>, E> protected constructor() : RecyclerView.Adapter<T>(), ItemTouchHelperListener {

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        return null!!
    }

    final override fun getItemCount(): Int {
        return 0
    }

    final override fun getItemViewType(position: Int): Int {
        return 0
    }

    final override fun onBindViewHolder(holder: T, position: Int) {
    }
}
