/*
 * Declares the empty interface that the file and raw resource providers implement.
 */
package com.alritix.locale

interface ResourceProvider
{
}
