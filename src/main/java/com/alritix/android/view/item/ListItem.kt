/*
 * List row that shows one line of text. createView inflates layout_list_item and stores its three
 * child views in a ViewHoldTag set as the view's tag. bindView reads that tag to fill the row
 * without searching the view tree again.
 */
package com.alritix.android.view.item

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alritix.android.R
import com.alritix.android.rich.main.MainMapActivity

class ListItem(aFirstLine: String) : Item() {
    private var firstLine: String? = null


    init {
        this.firstLine = aFirstLine

        // This runs before any attachAdapter call, so this notice reaches no adapter.
        notifyAdapter()
    }


    class ViewHoldTag {
        var icon: ImageView? = null
        var firstText: TextView? = null
        var secondText: TextView? = null
    }


    override fun createView(group: ViewGroup, context: MainMapActivity): View {
        val tag = ViewHoldTag()

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, layout parameters declared on the layout's root element are dropped.
        val itemView = inflater.inflate(R.layout.layout_list_item, null)
        itemView.tag = tag

        tag.icon = itemView.findViewById(R.id.img_icon)
        tag.firstText = itemView.findViewById(R.id.text_first)
        tag.secondText = itemView.findViewById(R.id.text_second)

        return itemView
    }

    override fun bindView(convertView: View) {
        // A null tag binds nothing. A tag of any other type throws ClassCastException, so only
        // views made by this class's createView can be bound.
        val tag = convertView.tag as ViewHoldTag?

        tag?.let {
            it.icon?.visibility = View.GONE

            // The icon and second line are always hidden. The first line shows in black when it is
            // non-empty, so "" or null hides it.
            if (!this.firstLine.isNullOrEmpty()) {
                it.firstText?.text = this.firstLine
                it.firstText?.setTextColor(Color.BLACK)
                it.firstText?.visibility = View.VISIBLE
            } else {
                it.firstText?.visibility = View.GONE
            }

            it.secondText?.visibility = View.GONE
        }
    }

}
