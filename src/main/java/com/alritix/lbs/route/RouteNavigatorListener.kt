/*
 * Declares an empty interface with no members for implementers to supply.
 */
package com.alritix.lbs.route

interface RouteNavigatorListener
