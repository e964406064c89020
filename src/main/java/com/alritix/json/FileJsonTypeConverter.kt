/*
 * Declares FileJsonTypeConverter as the File-typed implementation of the empty JsonTypeConverter
 * interface.
 */
package com.alritix.json

import java.io.File

class FileJsonTypeConverter : JsonTypeConverter<File>
