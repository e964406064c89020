/*
 * Grid cell. createView inflates layout_grid_item and keeps its icon, text and badge views in a
 * private ViewHoldTag on the view's tag. bindView resets those views to an empty state.
 */
package com.alritix.android.view.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alritix.android.R
import com.alritix.android.rich.main.MainMapActivity

class GridItem : Item() {
    private class ViewHoldTag {
        var icon: ImageView? = null
        var text: TextView? = null
        var badge: TextView? = null
    }

    /**
     * InflateParams is suppressed because the layout is inflated with a null root.
     */
    @SuppressLint("InflateParams")
    override fun createView(group: ViewGroup, context: MainMapActivity): View {
        val tag = ViewHoldTag()

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.layout_grid_item, null)
        itemView.tag = tag

        tag.icon = itemView.findViewById(R.id.img_icon)
        tag.text = itemView.findViewById(R.id.text_item)
        tag.badge = itemView.findViewById(R.id.text_badge)

        return itemView
    }

    override fun bindView(convertView: View) {
        // ViewHoldTag is private, so only views made by this class's createView pass the cast; any
        // other tag type throws ClassCastException.
        val tag = convertView.tag as ViewHoldTag?

        tag?.let {
            // Resource 0 clears the icon's image.
            it.icon?.setImageResource(0)
            // Throws if the icon is null or its layout params are not LinearLayout.LayoutParams;
            // otherwise the width and height are set to 0.
            val params = it.icon?.getLayoutParams() as LinearLayout.LayoutParams

            params.width = 0
            params.height = 0

            val drawable: Drawable? = it.icon?.getDrawable()

            if (drawable != null && drawable is BitmapDrawable) {
                drawable.setAntiAlias(true)
            }

            it.text?.visibility = View.GONE
            it.badge?.visibility = View.GONE
        }
    }
}
