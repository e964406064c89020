/*
 * Sealed hierarchy for a route target given as coordinates, an address string or an Android
 * Location; the cases are protected, so only subclasses can name them.
 */
package com.alritix.lbs.route

sealed class RouteTarget {
	protected data class LatLng(val lat: Double, val lng: Double) : RouteTarget() {}
	protected data class Address(val addr: String) : RouteTarget() {}
	protected data class Location(val loc: android.location.Location) : RouteTarget() {}
}
