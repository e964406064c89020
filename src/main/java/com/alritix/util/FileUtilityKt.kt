/*
 * Maps a file's name extension to a MIME type and falls back to application/octet-stream.
 */
package com.alritix.util

import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

internal fun File.getMimeType(): String
{
    val ext = MimeTypeMap.getFileExtensionFromUrl(this.getName())
    // Lowercasing lets "PHOTO.JPG" match like "photo.jpg"; an empty or unknown extension yields
    // the fallback.
    return ext?.takeIf { it.isNotEmpty() }?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.ROOT)) } 
		?: "application/octet-stream"
}
