/*
 * Declares RightMenuListener, an interface with no members.
 */
package com.alritix.android.rich.main.menu

interface RightMenuListener
