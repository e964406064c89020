/*
 * Fetches a route between two endpoints from the Google Directions web service and reports it to a
 * RouterListener. route() copies the start and end requests onto a fresh Router and runs it on a
 * new thread. run() builds the query URL from both requests, downloads the JSON reply and turns
 * the first leg of the first route into a point list and a distance. Results and failures reach
 * the caller only through the listener, on that worker thread.
 */
package com.alritix.lbs.route;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Router
 * google map route related<br>
 * http://maps.googleapis.com/maps/api/directions/json?origin=Toronto&destination=Montreal&sensor=false
 */
public final class Router implements Runnable
{
	/**
	 * Shared with every Router spawned by route(); it must be non-null for route() to start
	 * anything.
	 */
	private RouterListener _listener;
	/**
	 * Set on Routers created inside route(); run() reads both to build the URL and to bracket the
	 * decoded points.
	 */
	private RouteRequest _start;
	private RouteRequest _end;
	
	
	//=========constructor===============
	public Router(RouterListener aListener)
	{
		_listener = aListener;
	}
	
	
	//=========member method===============
	public boolean route(RouteRequest aStart, RouteRequest aEnd)
	{
		boolean result = false;
		
		if (aStart != null && aEnd != null && _listener != null)
		{
			// Each call starts a new thread on its own Router holding this call's start and end,
			// so overlapping calls do not see each other's request.
			Router router = new Router(_listener);
			router._start = aStart;
			router._end = aEnd;
			new Thread(router).start();
			
			result = true;
		}
		
		return result;
	}

	@Override
	public void run()
	{
		InputStream in = null;
		URL url = null;
		HttpURLConnection con = null;
		ByteArrayOutputStream byteOut = null;
		
		try
		{
			// Waits half a second before each request; an interrupt here ends in onRouteFailed
			// with the exception.
			Thread.sleep(500);
			
			url = new URL(getRouteURL());
			con = (HttpURLConnection)url.openConnection();
			
			con.setRequestMethod("GET");
			con.setDoInput(true);
			// Gives up after 8 seconds without a connection, or after 60 seconds without data
			// while reading.
			con.setConnectTimeout(8000);
			con.setReadTimeout(60000);
			con.connect();
			
			double distance = 0;
			ArrayList<RouterPoint> points = null;
			
			// Any status other than 200 leaves points null, which ends in onRouteFailed(null).
			int resp_code = con.getResponseCode();
			if (resp_code == HttpURLConnection.HTTP_OK)
			{
				byte[] temp = new byte[10240];
				int index = -1;
				
				byteOut = new ByteArrayOutputStream();
				in = con.getInputStream();
				
				// Reads the whole body into memory in 10 KB chunks before parsing.
				while ((index = in.read(temp)) != -1)
				{
					byteOut.write(temp, 0, index);
					byteOut.flush();
				}
				
				// Decodes the bytes with the platform's default charset.
				JSONObject jobj = new JSONObject(new String(byteOut.toByteArray()));
				
				String status = jobj.optString("status");
				// Only a status of OK, in any letter case, is used; any other status falls through
				// to the failure path without an exception.
				if (status != null && status.equalsIgnoreCase("OK"))
				{
					JSONArray jarray = jobj.optJSONArray("routes");
					if (jarray != null && jarray.length() >= 1)
					{
						// Only the first route and its first leg are used; alternative routes and
						// further legs are ignored.
						jobj = jarray.optJSONObject(0);
						if (jobj != null)
						{
							jarray = jobj.optJSONArray("legs");
							if (jarray != null && jarray.length() >= 1)
							{
								jobj = jarray.optJSONObject(0);
								if (jobj != null)
								{
									JSONObject dis = jobj.optJSONObject("distance");
									if (dis != null)
									{
										// Taken from the leg's distance value field; stays 0 if
										// the reply has none.
										distance = dis.optDouble("value");
									}
									
									// steps, getting
									jarray = jobj.optJSONArray("steps");
									if (jarray != null && jarray.length() >= 1)
									{
										points = new ArrayList<RouterPoint>();
										// Coordinate endpoints are added as given so the line
										// starts and ends exactly at them; address endpoints rely
										// on the decoded polyline alone.
										if (_start._type == RouteType.LAT_LNG)
										{
											points.add(_start._point);
										}
										
										for (int i = 0, size = jarray.length(); i < size; i++)
										{
											jobj = jarray.getJSONObject(i);
											if (jobj != null)
											{
												JSONObject polyline = jobj.optJSONObject("polyline");
												if (polyline != null)
												{
													String points_str = polyline.optString("points");
													
													// Appends the decoded points in step order, so the
													// list follows the route from start to end.
													decodePolyString(points_str, points);
												}
											}
										}
										
										if (_end._type == RouteType.LAT_LNG)
										{
											points.add(_end._point);
										}
									}
								}
							}
						}
					}
				}
			}
			
			// Fewer than two points, including a null list, is reported as a failure with a null
			// exception.
			if (points != null && points.size() >= 2)
			{
				_listener.onRouteFinished(points, distance);
			}
			else
			{
				_listener.onRouteFailed(null);
			}
		}
		catch (Exception ex)
		{
			// Parse errors, I/O errors and timeouts all arrive here and are passed to the
			// listener.
			_listener.onRouteFailed(ex);
		}
		finally
		{
			if (byteOut != null)
			{
				try
				{
					byteOut.close();
				}
				catch (Exception ex)
				{}
			}
			
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception ex)
				{}
			}
			
			if (con != null)
			{
				try
				{
					con.disconnect();
				}
				catch (Exception ex)
				{}
			}
			
			System.gc();
		}
	}
	
	/**
	 * Builds, for example, ...&origin=43.6,-79.4&destination=New+York: coordinates are appended
	 * raw as latitude,longitude and addresses are URL-encoded in UTF-8.
	 */
	private String getRouteURL() throws Exception
	{
		StringBuilder url = new StringBuilder();
		
		url.append("http://maps.googleapis.com/maps/api/directions/json?sensor=false");
		
		url.append("&origin=");
		appendRequest(_start, url);
		
		url.append("&destination=");
		appendRequest(_end, url);
		
		return url.toString();
	}
	
	private void appendRequest(RouteRequest aRequest, StringBuilder aUrl) throws Exception
	{
		// Each request must hold the field its type selects: a point for LAT_LNG, an address for
		// ADDRESS.
		switch (aRequest._type)
		{
			case LAT_LNG:
				aUrl.append(aRequest._point.getLatitude());
				aUrl.append(",");
				aUrl.append(aRequest._point.getLongitude());
				break;
				
			case ADDRESS:
				aUrl.append(URLEncoder.encode(aRequest._address, "UTF-8"));
				break;
		}
	}
	
	/**
	 * Decodes one encoded polyline string and appends its points to aPoints. Each point is two
	 * variable-length numbers, latitude then longitude, each a delta from the previous point; lat
	 * and lng keep running totals across the whole string, so the first point is absolute.
	 */
	private void decodePolyString(String aPolyStr, ArrayList<RouterPoint> aPoints)
	{  
	    int len = aPolyStr.length();  
	    int index = 0;  
	    int lat = 0;  
	    int lng = 0;
	  
	    while (index < len) 
	    {  
	        int b;  
	        int shift = 0;  
	        int result = 0;  
	  
	        do 
	        {  
	            // Each character minus 63 gives 6 bits: the low 5 are data, least significant
	            // chunk first, and bit 0x20 means another chunk follows. For example '_' is 95,
	            // giving 32: data 0 with the continue bit set.
	            b = aPolyStr.charAt(index++) - 63;  
	            result |= (b & 0x1f) << shift;  
	            shift += 5;  
	        } while (b >= 0x20);  
	  
	        // The lowest bit holds the sign and an odd result is negative. For example 'A' gives
	        // 2, so the delta is +1, while '@' gives 1, so the delta is ~0 = -1.
	        int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));  
	        lat += dlat;  
	  
	        shift = 0;  
	        result = 0;  
	  
	        do 
	        {  
	            b = aPolyStr.charAt(index++) - 63;  
	            result |= (b & 0x1f) << shift;  
	            shift += 5;
	        } while (b >= 0x20);
	  
	        int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));  
	        lng += dlng;
	  
	        // Totals are in units of 1e-5 degrees, so a running total of 4370000 becomes 43.7.
	        RouterPoint point = new RouterPoint((double)lat / 100000, (double)lng / 100000);
	        aPoints.add(point); 
	    }
	}
}
