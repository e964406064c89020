/*
 * Declares an empty class with no properties, methods or constructor parameters.
 */
package com.alritix.android.view.battery

class BatteryViewKt {
}
