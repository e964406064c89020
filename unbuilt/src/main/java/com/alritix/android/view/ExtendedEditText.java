/*
 * An EditText whose maximum input length can come from the XML attribute maxLength or from code,
 * and which returns its text trimmed of surrounding whitespace.
 */
package com.alritix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.alritix.android.R;

public class ExtendedEditText extends EditText 
{
	private int _maxLength;
    
	
    public ExtendedEditText(Context aContext)
    {
	    // Created in code, no length filter is installed and getMaxLength returns 0 until
	    // setMaxLength is called.
	    super(aContext);
    }
    
    
    public ExtendedEditText(Context aContext, AttributeSet aAttrSet) 
    {
        super(aContext, aAttrSet);
        
        handleAttribute(aContext, aAttrSet);
    }


	public ExtendedEditText(Context aContext, AttributeSet aAttrSet, int aDefStyle) 
	{
		super(aContext, aAttrSet, aDefStyle);
		
		handleAttribute(aContext, aAttrSet);
	}
    
	
	public void setMaxLength(int aLength)
	{
		// Replaces all existing input filters with this single length filter, so any filters set
		// earlier are dropped.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(aLength);
		setFilters(FilterArray);
		
		_maxLength = aLength;
	}
	
	
	public int getMaxLength()
	{
		return _maxLength;
	}
	
	
	public String getTrimText()
	{
		return getText().toString().trim();
	}
	
	
	private void handleAttribute(Context aContext, AttributeSet aAttrSet) 
	{
		TypedArray attrArray = aContext.obtainStyledAttributes(aAttrSet, R.styleable.ExtendedEditText);
		
		// Defaults to 9999 when the attribute is absent.
		setMaxLength(attrArray.getInteger(R.styleable.ExtendedEditText_maxLength, 9999));
		
		attrArray.recycle();
	}
}
