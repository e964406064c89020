/*
 * Declares a ContextWrapper subclass over a null base context, with a protected constructor and an
 * empty companion.
 */
package com.alritix.crypto

import android.content.ContextWrapper

class AppSignatureHashHelper protected constructor() : ContextWrapper(null) {
    companion object
}
