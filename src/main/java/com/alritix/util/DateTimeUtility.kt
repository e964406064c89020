/*
 * Formats the current time with a pattern from DateTimeFormatType, building a new SimpleDateFormat
 * in the default locale and time zone on each call.
 */
package com.alritix.util

import java.text.SimpleDateFormat
import java.util.Date

object DateTimeUtility 
{
    fun formatDate(type: DateTimeFormatType): String 
    {
        val date: Date = Date()
        val formatter: SimpleDateFormat = SimpleDateFormat(type.getPattern())
        return formatter.format(date)
    }
}
