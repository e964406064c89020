/*
 * Exception type with no message or cause of its own.
 */
package com.alritix.util

class PermissionDeniedException : Exception()
