/*
 * Construction requests an AES/CBC/PKCS7Padding cipher and discards it, so construction throws
 * when that cipher is unavailable.
 */
package com.alritix.crypto

import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

class AESCrypto @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class) constructor() {
    init {
        Cipher.getInstance("AES/CBC/PKCS7Padding")
    }
}
