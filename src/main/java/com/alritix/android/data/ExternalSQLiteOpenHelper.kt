/*
 * Abstract class with no members and no declared supertype.
 */
package com.alritix.android.data

abstract class ExternalSQLiteOpenHelper
