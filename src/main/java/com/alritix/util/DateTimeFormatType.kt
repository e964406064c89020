package com.alritix.util

/**
 * Date and time patterns for SimpleDateFormat.
 */
enum class DateTimeFormatType(private val pattern: String) {
    DATETIME_COMPLETE("yyyy-MM-dd HH:mm:ss"),
    DATE_COMPLETE("yyyy-MM-dd"),
    MONTH_COMPLETE("yyyy-MM"),
    YEAR("yyyy");

    fun getPattern(): String = pattern
}
