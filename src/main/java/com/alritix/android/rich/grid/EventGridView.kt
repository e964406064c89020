/*
 * An open GridView that supplies event_grid_view as the layout for the event squares that extend
 * it.
 */
package com.alritix.android.rich.grid

import android.content.Context
import android.util.AttributeSet
import com.alritix.android.rich.R

open class EventGridView(aContext: Context, aAttrs: AttributeSet) : GridView(aContext, aAttrs)
{
    override fun getLayoutRes(): Int
    {
        return R.layout.event_grid_view
    }
}
