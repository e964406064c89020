/*
 * Singleton object with no members.
 */
package com.alritix.android.bluetooth

object BluetoothUtility
