/*
 * Selects whether a route endpoint is given as coordinates or as an address.
 */
package com.alritix.lbs.route;

public enum RouteType
{
	LAT_LNG,
	ADDRESS
}
