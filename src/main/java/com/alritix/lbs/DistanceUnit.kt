/*
 * Models distance units as a sealed hierarchy; KM and Mile carry an Int decimal defaulting to 0.
 */
package com.alritix.lbs

sealed class DistanceUnit {
	object Meter : DistanceUnit()
	data class KM(val decimal: Int = 0) : DistanceUnit()
	data class Mile(val decimal: Int = 0) : DistanceUnit()
}
