/*
 * Declares a class with an empty companion and a nullable ip and port pair as its result type.
 */
package com.alritix.util

class IPParser
{
    companion object
    {
    }

    data class ParseResult(
            val ip: String?,
            val port: String?
    )
}
