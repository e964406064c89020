/*
 * Builds a transparent RelativeLayout holding a gray vertical RightMenuView and a small white
 * version label pinned to the bottom. addMenuItem appends clickable rows to that menu view, and
 * setActivity passes the activity on to it. A tap on a row therefore reaches the activity with the
 * row's tag as the view id.
 */
package com.alritix.android.rich.main.menu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alritix.android.rich.CustomProperties
import com.alritix.android.rich.FontType
import com.alritix.android.rich.R
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.view.ExtendedRelativeLayout

class RightMenuLayout(aContext: Context, attrs: AttributeSet?) : ExtendedRelativeLayout(aContext, attrs) {
    private val menuView: RightMenuView

    init {
        // init params
        setBackgroundColor(Color.TRANSPARENT)

        // init right menu view
        menuView = RightMenuView(aContext)
        menuView.orientation = LinearLayout.VERTICAL
        menuView.gravity = Gravity.FILL_HORIZONTAL
        menuView.setBackgroundColor(Color.GRAY)
        // The version label's ALIGN_LEFT rule below refers to this fixed id 99999, so changing one
        // without the other breaks the label's alignment.
        menuView.id = 99999
        val menuParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        addView(menuView, menuParams)

        // init version text
        val version = TextView(aContext)
        version.setTextColor(Color.WHITE)
        // The label reads "v " followed by the versionName of this app's own package.
        version.text = "v " + aContext.packageManager.getPackageInfo(aContext.packageName, 0).versionName
        version.setPadding(20, 0, 20, 20)
        version.gravity = Gravity.LEFT
        version.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomProperties.getFontSize(FontType.SMALL_FONT_SIZE).toFloat())
        val versionParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        versionParams.addRule(RelativeLayout.ALIGN_LEFT, 99999)
        versionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addView(version, versionParams)
    }

    /**
     * Each call adds a row whose view id is tag, followed by a 2 px light gray divider. The menu
     * view is the row's click listener, so a tap passes tag to the activity's handleMenuItem.
     * title is a string resource id, shown through setText(Int).
     */
    fun addMenuItem(tag: Int, title: Int) {
        menuView.run {
            // add menu item title
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                setPadding(0, 10, 0, 10)
                setBackgroundResource(R.drawable.tab_bg_selector)
                id = tag
                // this@run is the RightMenuView, which implements View.OnClickListener.
                setOnClickListener(this@run)
            }
            addView(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // add line
            addView(LinearLayout(context).apply { setBackgroundColor(Color.LTGRAY) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2))

            TextView(context).apply {
                // Lets the title follow the row's pressed state, so the color list below turns the
                // text black while the row is pressed.
                isDuplicateParentStateEnabled = true
                // The empty state set matches every state, so it must stay after state_pressed, or
                // the text would never turn black.
                setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(Color.BLACK, Color.WHITE)))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomProperties.getFontSize(FontType.NORMAL_FONT_SIZE).toFloat())
                setText(title)
                setPadding(10, 20, 0, 20)
            }.let {
                layout.addView(it)
            }
        }
    }

    /**
     * With null, later menu taps do nothing.
     */
    fun setActivity(activity: MainMapActivity?) {
        menuView.setActivity(activity)
    }
}
