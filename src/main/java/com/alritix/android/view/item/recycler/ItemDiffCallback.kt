/*
 * DiffUtil callback over two lists that judges both identity and content by toString. Two elements
 * with equal strings therefore count as the same, unchanged item.
 */
package com.alritix.android.view.item.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * All four overrides are final, so subclasses cannot change how the lists are compared.
 */
abstract class ItemDiffCallback<T>(oldList: List<T>, newList: List<T>) : DiffUtil.Callback() {
    private val oldItemList: List<T> = oldList
    private val newItemList: List<T> = newList


    final override fun getOldListSize(): Int {
        return this.oldItemList.size
    }

    final override fun getNewListSize(): Int {
        return this.newItemList.size
    }

    /**
     * Positions are used as given; an index outside either list throws IndexOutOfBoundsException.
     */
    final override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = this.oldItemList[oldPosition]
        val newItem = this.newItemList[newPosition]
        return oldItem.toString() == newItem.toString()
    }

    final override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = this.oldItemList[oldPosition]
        val newItem = this.newItemList[newPosition]
        return oldItem.toString() == newItem.toString()
    }
}
