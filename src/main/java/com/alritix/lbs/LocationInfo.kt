/*
 * Declares LocationInfo as a class whose only member is an empty companion object.
 */
package com.alritix.lbs

class LocationInfo {
    companion object
}
