package com.alritix.android.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * class WheelViewAdapter
 * Base wheel adapter
 */
public interface WheelViewAdapter 
{
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Get a View that displays an item using {@link WheelViewAdapter}
	 * @param index the item index
	 * @param convertView the old view to reuse if possible. <b>Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.</b>
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View.
	 * <b>Note:You must return a complete items view but not in practice. Sometimes this method will be called when the wheel is filling.</b>
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Get a empty View during wheel scrolling
	 * @param convertView the old view to reuse if possible. <b>Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.</b>
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item View.
	 * <b>Note:You must return a complete items view but not in practice. Sometimes this method will be called when the wheel is filling.</b>
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter via.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
