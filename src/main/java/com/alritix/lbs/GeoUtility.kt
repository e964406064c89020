/*
 * Declares GeoUtility as a singleton object that has no members at all.
 */
package com.alritix.lbs

object GeoUtility
