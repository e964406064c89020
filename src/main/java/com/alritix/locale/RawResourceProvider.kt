/*
 * Declares a module-internal ResourceProvider implementation with an empty body.
 */
package com.alritix.locale

internal class RawResourceProvider : ResourceProvider
{

}
