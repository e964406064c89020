/*
 * Declares ConvertedAddress as an empty class with no properties or methods.
 */
package com.alritix.lbs

class ConvertedAddress
