package com.alritix.android.rich.custom

import java.text.DecimalFormat

/**
 * format input number to money string
 */
fun formatMoney(input: Int): String {
    // Example: 1234567 formats as "$1,234,567"; a negative amount keeps its minus sign ahead of
    // the currency mark.
    val decimalFormat = DecimalFormat("$###,###,###")
    return decimalFormat.format(input.toLong())
}
