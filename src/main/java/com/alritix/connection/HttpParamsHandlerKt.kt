/*
 * Holds the multipart framing constants and the value-to-text conversion used by
 * HttpParamsHandler; toParamValue returns null for any unsupported type, File included.
 */
@file:JvmName("HttpParamsHandlerKt")

package com.alritix.connection

import com.alritix.json.JsonSerializable

internal const val CRLF = "\r\n"
internal const val TWO_DASH = "--"

fun Any.toParamValue(): String? =
    when (this) {
        is String -> this
        is Int -> this.toString()
        is Double -> this.toString()
        is Float -> this.toString()
        is Long -> this.toString()
        is JsonSerializable -> this.toJson2()
        else -> null
    }
