/*
 * Immutable latitude and longitude pair of doubles, with data-class equality, hashing and copy.
 */
package com.alritix.lbs.route

data class RoutePoint(val latitude: Double, val longitude: Double)
