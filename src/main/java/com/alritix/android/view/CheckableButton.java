/*
 * A RelativeLayout that works as a one-way checkable button. A click shows a check image pinned to
 * its top-right corner and notifies one listener, but clicking again never unchecks it. Only
 * setChecked(false) unchecks it, and CheckableButtonGroup uses that to keep one button checked at
 * a time.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * checkable button
 */
public class CheckableButton extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Called only when a click moves the button from unchecked to checked; calling setChecked
	 * directly never triggers it.
	 */
	public interface CheckableButtonListener
	{
		void onButtonChecked(CheckableButton aButton);
	}
	
	
	private CheckableButtonListener _listener;
	private ImageView _checkView;
	private boolean _checked;
	
	
	public CheckableButton(Context aContext, int aCheckImgRes)
	{
		super(aContext);
		
		_listener = null;
		_checked = false;
		
		setOnClickListener(this);
		
		// The check image is a child view that starts invisible; checking and unchecking toggle
		// its visibility rather than swapping drawables.
		_checkView = new ImageView(aContext);
		_checkView.setImageResource(aCheckImgRes);
		_checkView.setVisibility(View.INVISIBLE);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(_checkView, params);
	}
	
	
	public CheckableButton(Context aContext, AttributeSet aAttrSet) 
	{
        super(aContext, aAttrSet);
        
        _listener = null;
		_checked = false;
		
        setOnClickListener(this);
        
        _checkView = new ImageView(aContext);
		// This constructor sets no drawable, so a check stays blank until setCheckedImage supplies
		// one.
		_checkView.setVisibility(View.INVISIBLE);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(_checkView, params);
    }

    
	public void setCheckedImage(int aImgRes)
	{
		if (_checkView != null)
		{
			_checkView.setImageResource(aImgRes);
		}
	}
	
	
    public void setChecked(boolean aChecked)
	{
		// Only a real change touches the view; setting the same value again does nothing.
		if (_checked != aChecked)
		{
			_checked = aChecked;
			
			_checkView.setVisibility(_checked ? View.VISIBLE : View.INVISIBLE);
		}
	}
    
    
    public boolean isChecked()
    {
    	return _checked;
    }
	
	
    public void setListener(CheckableButtonListener aListener)
	{
		_listener = aListener;
	}
    
    
    @Override
	public void onClick(View v) 
	{
		// A click on an already checked button is ignored, so clicks can only check, never
		// uncheck.
		if (!_checked)
		{
			setChecked(true);
			
			if (_listener != null)
			{
				_listener.onButtonChecked(this);
			}
		}
	}
}
