/*
 * Identifies app screens by fixed integer values; parse maps an integer back to its constant.
 */
package com.alritix.android.rich;

public enum ViewId
{
	VIEW_UNKNOWN(-1),
	VIEW_MAIN(1),
	VIEW_BANK(2);
	
	
	ViewId(int aValue) 
	{
		this._value = aValue;
	}
	
	public int value()
	{
		return this._value;
	}
	
	/**
	 * Linear search over all constants; a value with no match, for example 7, gives VIEW_UNKNOWN
	 * rather than null.
	 */
	public static ViewId parse(int aValue)
	{
		ViewId[] values = ViewId.values();
		for (ViewId id : values)
		{
			if (id._value == aValue)
			{
				return id;
			}
		}
		
		return VIEW_UNKNOWN;
	}
	
	private int _value;
}
