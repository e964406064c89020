/*
 * Declares an empty singleton object.
 */
package com.alritix.util

object MimeCodec
{
}
