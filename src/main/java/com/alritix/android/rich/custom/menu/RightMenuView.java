/*
 * Vertical gray list of tappable text entries for the slide-in right menu. Each addMenuItem call
 * appends a clickable row carrying the caller's id, followed by a 2-pixel light gray divider.
 * Tapping a row reports its id to the listener.
 */
package com.alritix.android.rich.custom.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritix.android.rich.CustomProperties;
import com.alritix.android.rich.FontType;
import com.alritix.android.rich.R;

public class RightMenuView extends LinearLayout implements View.OnClickListener
{
	public RightMenuView(Context aContext, RightMenuListener aListener)
	{
		super(aContext);
		
		this._listener = aListener;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.FILL_HORIZONTAL);
		this.setBackgroundColor(Color.GRAY );
	}
	
	/**
	 * Requires layout params to exist already, meaning the view must have been added to a parent;
	 * getLayoutParams returns null before that.
	 */
	public void setWidth(int aWidth)
	{
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.width = aWidth;
		
		this.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View aView) 
	{
		if (this._listener != null)
		{
			// The clicked view is the row layout, whose id was set to the caller's menu id in
			// addMenuItem. Dividers have no click listener, so they never arrive here.
			this._listener.onMenuItemSelected(aView.getId());
		}
	}
	
	public void addMenuItem(int aId, int aTitleRes)
	{
		final int padding = 10;
		
		LinearLayout menu_layout = new LinearLayout(this.getContext());
		menu_layout.setOrientation(LinearLayout.HORIZONTAL);
		menu_layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		menu_layout.setPadding(0, padding, 0, padding);
		menu_layout.setBackgroundResource(R.drawable.tab_bg_selector);
		menu_layout.setId(aId);
		menu_layout.setOnClickListener(this);
		this.addView(menu_layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// edge line
		LinearLayout edge = new LinearLayout(this.getContext());
		edge.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams edge_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 2);
		this.addView(edge, edge_params);
		
		TextView text_view = new TextView(this.getContext());
		// Lets the text take its row's pressed state, so the color list below turns it black while
		// the row is held down.
		text_view.setDuplicateParentStateEnabled(true);
		
		// State sets are matched in order: pressed comes first and gives black, and the empty set
		// matches every other state and gives white.
		ColorStateList colors = new ColorStateList(
                new int[][]
                {
                        new int[] {
                                android.R.attr.state_pressed
                        }, // pressed
                        new int[] {}
                },
                new int[] {
                        Color.BLACK, //pressed color
                        Color.WHITE  //default color
                }
        );
		
		text_view.setTextColor(colors);
		// The size is set in raw pixels, taken from CustomProperties, so it is not scaled like sp.
		text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomProperties.INSTANCE.getFontSize(FontType.NORMAL_FONT_SIZE));
		text_view.setText(aTitleRes);
		// The text is inset 10 px on the left and 20 px above and below, on top of the row's own
		// 10 px vertical padding.
		text_view.setPadding(padding, 20, 0, 20);
		
		menu_layout.addView(text_view);
	}
	
	private RightMenuListener _listener;
}
