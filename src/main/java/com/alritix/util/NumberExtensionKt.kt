package com.alritix.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// ceil to 2 decimals
fun Float.ceilToTwoDecimals(): Float 
{
	// ROOT symbols give a '.' separator so toFloat() can parse it, e.g. 1.231f gives "1.24".
	val df: DecimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ROOT))
	df.roundingMode = RoundingMode.CEILING
	val format: Float = df.format(this).toFloat()
	return format
}
