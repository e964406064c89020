/*
 * Declares the single toJson2 contract that toParamValue uses to send objects as parameters.
 */
package com.alritix.json

interface JsonSerializable {
    fun toJson2(): String
}
