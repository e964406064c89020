package com.alritix.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// ceil to 2 decimals
fun Float.ceilToTwoDecimals(): Float 
{
	// ROOT symbols give a '.' separator so toFloat() can parse it, e.g. 1.231f gives "1.24". The
	// float's shortest decimal form is rounded, so 1.23f stays "1.23".
	val df: DecimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ROOT))
	df.roundingMode = RoundingMode.CEILING
	return df.format(this.toString().toDouble()).toFloat()
}
