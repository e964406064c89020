/*
 * Declares CipherKeyPair as an empty class with no properties or methods.
 */
package com.alritix.crypto

class CipherKeyPair
