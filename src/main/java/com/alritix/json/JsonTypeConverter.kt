/*
 * Declares a generic interface with no methods, implemented for File by FileJsonTypeConverter.
 */
package com.alritix.json

interface JsonTypeConverter<T>
