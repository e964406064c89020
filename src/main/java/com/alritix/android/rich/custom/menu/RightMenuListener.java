/*
 * Receives the id given to addMenuItem when that menu entry is tapped.
 */
package com.alritix.android.rich.custom.menu;

public interface RightMenuListener 
{
	void onMenuItemSelected(int aMenuId);
}
