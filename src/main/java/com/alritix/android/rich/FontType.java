/*
 * Six font size levels; ordinal rises as size falls, from very large to very small.
 */
package com.alritix.android.rich;

public enum FontType 
{
	VERY_LARGE_FONT_SIZE,
	LARGE_FONT_SIZE,
	LARGE_NORMAL_FONT_SIZE,
	NORMAL_FONT_SIZE,
	SMALL_FONT_SIZE,
	VERY_SMALL_FONT_SIZE
}
