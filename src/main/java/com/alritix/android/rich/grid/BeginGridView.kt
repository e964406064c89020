/*
 * A GridView whose only behaviour is returning begin_grid_view as its layout.
 */
package com.alritix.android.rich.grid

import android.content.Context
import android.util.AttributeSet
import com.alritix.android.rich.R

class BeginGridView(aContext: Context, aAttrs: AttributeSet) : GridView(aContext, aAttrs)
{
    override fun getLayoutRes(): Int
    {
        return R.layout.begin_grid_view
    }
}
