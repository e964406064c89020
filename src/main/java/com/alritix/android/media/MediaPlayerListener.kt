/*
 * Marker interface with no members.
 */
package com.alritix.android.media

interface MediaPlayerListener
