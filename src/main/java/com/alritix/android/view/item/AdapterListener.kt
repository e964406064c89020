/*
 * Callback an Item calls through notifyAdapter so that its adapter redraws.
 */
package com.alritix.android.view.item

interface AdapterListener {
    fun onDataChanged()
}
