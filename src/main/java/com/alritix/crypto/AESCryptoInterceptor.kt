/*
 * Declares AESCryptoInterceptor as an implementation of DataCryptoInterceptor with no members of
 * its own.
 */
package com.alritix.crypto

class AESCryptoInterceptor : DataCryptoInterceptor
