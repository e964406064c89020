/*
 * Abstract base with no members, typed by a holder T and its element E.
 */
package com.alritix.android.view.item.recycler

abstract class RecyclerItemAdapterViewSource<T : RecyclerViewItemHolder<E>, E>
