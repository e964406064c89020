/*
 * Interface with no members, typed by the element type E.
 */
package com.alritix.android.view.item.recycler

interface RecyclerItemAdapterListener<E>
