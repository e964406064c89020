/*
 * Abstract ViewHolder for element type E; only subclasses may call its constructor.
 */
package com.alritix.android.view.item.recycler

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewItemHolder<E> protected constructor() : RecyclerView.ViewHolder(null!!)
