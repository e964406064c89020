/*
 * Forwards each click to the activity's handleMenuItem with the clicked view's id. Until
 * setActivity gets a non-null activity, clicks are ignored.
 */
package com.alritix.android.rich.main.menu

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.alritix.android.rich.main.MainMapActivity

class RightMenuView(context: Context) : LinearLayout(context), View.OnClickListener {
    private var activity: MainMapActivity? = null

    fun setActivity(activity: MainMapActivity?) {
        this.activity = activity
    }

    override fun onClick(aView: View) {
        activity?.handleMenuItem(aView.id)
    }
}
