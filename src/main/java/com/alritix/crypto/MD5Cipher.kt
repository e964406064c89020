/*
 * Declares MD5Cipher as a singleton object that has no members at all.
 */
package com.alritix.crypto

object MD5Cipher
