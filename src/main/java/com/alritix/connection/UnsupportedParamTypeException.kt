/*
 * Defines the unchecked exception HttpParamsHandler throws for a parameter value it cannot write.
 */
package com.alritix.connection

class UnsupportedParamTypeException(message: String) : RuntimeException(message)
