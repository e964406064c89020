package com.alritix.util

/**
 * Declares an empty singleton object.
 */
object TelephonyUtility
{
}
