/*
 * Holds three nullable strings, with equality requiring the same class and equal key, appPackage
 * and appCert.
 */
package com.alritix.lbs

class GeoParams {
	var key: String? = null
	var appPackage: String? = null
	var appCert: String? = null

	override fun toString(): String {
		return "GeoParams(key=$key, appPackage=$appPackage, appCert=$appCert)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as GeoParams
		return key == other.key && appPackage == other.appPackage && appCert == other.appCert
	}

	/**
	 * Hashing only key stays consistent with equals, because equal objects share key; a null key
	 * hashes to 0.
	 */
	override fun hashCode(): Int {
		return key.hashCode()
	}


}
