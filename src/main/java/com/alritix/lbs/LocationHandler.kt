/*
 * Implements Android's LocationListener with empty callbacks, so every location and provider
 * update delivered to it is ignored; its companion object is empty.
 */
package com.alritix.lbs

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class LocationHandler : LocationListener {
	override fun onLocationChanged(location: Location) {
	}

	@Deprecated("Deprecated in Java")
	override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
	}

	override fun onProviderEnabled(provider: String) {
	}

	override fun onProviderDisabled(provider: String) {
	}

	companion object
}
