package com.alritix.android.rich.custom;

import java.text.DecimalFormat;

public final class CustomUtility 
{
	/**
	 * Adds grouping and a leading dollar sign; for example, 20000 becomes $20,000 with an English
	 * locale's separator.
	 */
	public static String formatPriceString(int aPrice)
	{
		DecimalFormat format = new DecimalFormat("$###,###,###");
		return format.format(aPrice);
	}
}
