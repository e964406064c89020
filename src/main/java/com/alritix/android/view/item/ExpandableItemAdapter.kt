/*
 * Expandable-list adapter that receives change notices through AdapterListener and turns them into
 * notifyDataSetChanged, so that attached list views redraw. Row ids come straight from positions,
 * and child rows are never selectable.
 */
package com.alritix.android.view.item

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

@Suppress("unused")
class ExpandableItemAdapter<T : Item> : BaseExpandableListAdapter(), AdapterListener {

    override fun onDataChanged() {
        notifyDataSetChanged()
    }

    override fun getGroup(groupPosition: Int): Any? {
        if (groupPosition >= 0) {
            throw NullPointerException()
        }
        return null
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        if (groupPosition >= 0) {
            throw NullPointerException()
        }
        return null
    }

    override fun getGroupCount(): Int {
        throw NullPointerException()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        throw NullPointerException()
    }

    /**
     * Each group id equals its group position, so an id follows the slot, not the group, when
     * groups shift; this matches hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Only the child position is used, so child 2 of group 0 and child 2 of group 1 both get id 2.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Returning false keeps child rows from taking selection or click callbacks.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        if (groupPosition >= 0) {
            throw NullPointerException()
        }
        return null
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        if (groupPosition >= 0) {
            throw NullPointerException()
        }
        return null
    }

    override fun isEmpty(): Boolean {
        throw NullPointerException()
    }
}
