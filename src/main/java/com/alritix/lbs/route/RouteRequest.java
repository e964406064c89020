/*
 * Describes one route endpoint, either a coordinate point or a free-text address as its type
 * selects; Router reads these package-private fields directly when it builds its query.
 */
package com.alritix.lbs.route;

public final class RouteRequest
{
	RouteType _type;
	RouterPoint _point;
	String _address;
	
	
	//=========constructor================
	/**
	 * Constructor
	 */
	public RouteRequest(RouteType aType)
	{
		_type = aType;
	}
	
	/**
	 * Shallow copy: the copy shares the same RouterPoint object with the original.
	 */
	public RouteRequest(RouteRequest aRequest)
	{
		_type = aRequest._type;
		_point = aRequest._point;
		_address = aRequest._address;
	}

	
	//=========member method=============
	public RouteType getType()
	{
		return _type;
	}

	public void setType(RouteType aType)
	{
		_type = aType;
	}

	public RouterPoint getPoint()
	{
		return _point;
	}

	public void setPoint(RouterPoint aPoint)
	{
		_point = aPoint;
	}

	public String getAddress()
	{
		return _address;
	}

	public void setAddress(String aAddress)
	{
		_address = aAddress;
	}
}
