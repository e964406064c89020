/*
 * Declares JsonWriterHelper as a singleton object that has no members at all.
 */
package com.alritix.json

object JsonWriterHelper
