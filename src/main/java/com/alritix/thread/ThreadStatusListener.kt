/*
 * Declares an empty interface with no members for implementers to supply.
 */
package com.alritix.thread

interface ThreadStatusListener 
{
}
