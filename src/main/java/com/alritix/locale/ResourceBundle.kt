/*
 * Declares a class with a no-argument constructor and an empty companion object.
 */
package com.alritix.locale

class ResourceBundle()
{
    companion object
    {
    }
}
