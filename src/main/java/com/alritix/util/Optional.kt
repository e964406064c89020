/*
 * Wraps a nullable value in a non-null object; isPresent reports whether the value is set.
 */
package com.alritix.util

data class Optional<out T : Any>(val value: T?) 
{
    fun isPresent() = value != null
}
