/*
 * Marker interface with no members; AppApplication implements it.
 */
package com.alritix.android.app

interface AppDeclarer
