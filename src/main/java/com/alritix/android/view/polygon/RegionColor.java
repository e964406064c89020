/*
 * Stores an int color and returns it as unpadded lowercase hex text.
 */
package com.alritix.android.view.polygon;

public final class RegionColor 
{
        int _color = 0;
        
        
        public String getRGBStr()
        {
        	return Integer.toHexString(_color);
        }
}
