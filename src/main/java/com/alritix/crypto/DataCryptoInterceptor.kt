/*
 * Declares DataCryptoInterceptor as an interface with no methods, implemented by
 * AESCryptoInterceptor.
 */
package com.alritix.crypto

interface DataCryptoInterceptor
