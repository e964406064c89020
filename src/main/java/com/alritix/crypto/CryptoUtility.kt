/*
 * Declares CryptoUtility as a singleton object that has no members at all.
 */
package com.alritix.crypto

object CryptoUtility
