/*
 * Declares the empty interface that log storage classes such as TextFileLogStorage implement.
 */
package com.alritix.util

interface LogStorage 
{
}
