/*
 * Mutable latitude and longitude pair in degrees, used both as a route endpoint and as each point
 * of a decoded route.
 */
package com.alritix.lbs.route;

public final class RouterPoint
{
	private double _latitude;
	private double _longitude;
	
	
	//=========constructor==================
	public RouterPoint(double aLat, double aLng)
	{
		_latitude = aLat;
		_longitude = aLng;
	}

	
	//=========member method================
	public double getLatitude()
	{
		return _latitude;
	}
	
	public void setLatitude(double aLatitude)
	{
		_latitude = aLatitude;
	}
	
	public double getLongitude()
	{
		return _longitude;
	}
	
	public void setLongitude(double aLongitude)
	{
		_longitude = aLongitude;
	}
}
