/*
 * Marker with no members; onMove needs the RecyclerView adapter to implement it.
 */
package com.alritix.android.view.item.recycler

interface ItemTouchHelperListener
