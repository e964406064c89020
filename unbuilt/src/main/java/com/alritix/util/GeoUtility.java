/*
 * Calls Google Maps web services over HTTPS: forward geocoding from an address to a Location,
 * reverse geocoding from coordinates to Address objects, and fetching a static map image as bytes.
 * Each method builds a request URL and reads the whole response body into memory in 1 KB chunks.
 * It then parses the body as JSON or returns the raw bytes. Every call blocks on network I/O, and
 * failures surface as exceptions.
 */
package com.alritix.util;

import android.location.Address;
import android.location.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoUtility
{
	//===================================================================
	//================================== methods ========================
	//===================================================================
	public static Location getLocationFromAddress(String aAddress) throws Exception
	{
		// The address is URL-encoded so that spaces and symbols survive in the query string.
		String address = String.format("https://maps.google.com/maps/api/geocode/json?address=%s&sensor=false", URLEncoder.encode(aAddress, "UTF-8"));
	    HttpGet httpGet = new HttpGet(address);
	    HttpClient client = new DefaultHttpClient();
	    HttpResponse response = client.execute(httpGet);
	    HttpEntity entity = response.getEntity();
	    
	      
	    InputStream in = entity.getContent();
	    
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    int itemSize = 0;
	    byte[] buffer = new byte[1024];
	    
	    while ((itemSize = in.read(buffer)) != -1)
        	bos.write(buffer, 0, itemSize);
	    
	    bos.flush();
	    bos.close();
	    
	    JSONObject json = new JSONObject();
	    json = new JSONObject(new String(bos.toByteArray(), "UTF-8"));
	    // Only the first result is used; an empty results array makes getJSONObject(0) throw, so
	    // an address with no match ends in an exception.
	    double lng = ((JSONArray)json.get("results")).getJSONObject(0)
	                .getJSONObject("geometry").getJSONObject("location").getDouble("lng");
	    double lat = ((JSONArray)json.get("results")).getJSONObject(0)
	                .getJSONObject("geometry").getJSONObject("location").getDouble("lat");
	     
	    // Empty provider name; only latitude and longitude are set.
	    Location location = new Location("");
	    location.setLatitude(lat);
	    location.setLongitude(lng);
	    
	    return location;
	}
	
	public static List<Address> getAddressFromLocation(double a_lat, double a_lng, String aLocaleLang) 
			                           throws ClientProtocolException, IOException, JSONException
	{		
		List<Address> addresses = null;		
		// Locale.US keeps a dot as the decimal separator, where some locales would put a comma; %f
		// gives six decimals, e.g. 25.033 becomes 25.033000. The language is appended only when
		// non-empty.
		String address = String.format(Locale.US, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true%3$s", a_lat, a_lng, 
				                       (aLocaleLang != null && aLocaleLang.length() > 0 ? "&language=" + aLocaleLang : ""));
		
	    HttpGet httpGet = new HttpGet(address);
	    HttpClient client = new DefaultHttpClient();
	    HttpResponse response;
	     
	    response = client.execute(httpGet);
	    HttpEntity entity = response.getEntity();
	    InputStream stream = entity.getContent();
	    
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    int itemSize = 0;
	    byte[] buffer = new byte[1024];
	    
	    while ((itemSize = stream.read(buffer)) != -1)
        	bos.write(buffer, 0, itemSize);
	    
	    bos.flush();
	    bos.close();
	    
	    JSONObject jsonObject = new JSONObject(new String(bos.toByteArray(), "UTF-8"));
	 
	    // Any status other than OK returns null rather than an empty list.
	    if(jsonObject.getString("status").equalsIgnoreCase("OK"))
	    {
	    	addresses = new ArrayList<Address>();
	    	JSONArray array = jsonObject.getJSONArray("results");
	        
	        for(int i=0; i<array.length(); i++)
	        {
	        	JSONObject indiJSON = array.getJSONObject(i);
	        	String indiStr = indiJSON.getString("formatted_address");
	        	
	        	Address addr = new Address(Locale.getDefault());
	        	addr.setAddressLine(0, indiStr);
	        	addresses.add(addr);
	        }
	    }

	    return addresses;
	}
	
	public final static byte[] getStaticMapImage(double aCenter_latitude, double aCenter_longitude, 
			                                     double aMarker_latitude, double aMarker_longitude,                            
			                                     int aWidth, int aHeight, int aZoom, String aLocaleLang) throws Exception
    {		
		// Center and marker go in as %f pairs with a red marker; size is width by height, e.g. 640
		// and 480 give size=640x480.
		String url = String.format(Locale.US, "https://maps.google.com/staticmap?center=%f,%f&markers=%f,%f,red&format=gif&zoom=%d&size=%dx%d%s", 
				                   aCenter_latitude, aCenter_longitude,                		           
				                   aMarker_latitude, aMarker_longitude, aZoom, aWidth, aHeight,
				                   (aLocaleLang != null && aLocaleLang.length() > 0 ? "&hl=" + aLocaleLang : ""));
		
		URL url_inst = new URL(url);
		
		HttpURLConnection con = (HttpURLConnection) url_inst.openConnection();
		con.setUseCaches(false);
		con.setDoInput(true);
		con.setDoOutput(false);
		con.setRequestMethod("GET");
		con.connect();

		InputStream in = con.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int len = 0;
		byte[] buffer = new byte[1024];

		while ((len = in.read(buffer)) != -1)
			bos.write(buffer, 0, len);

		bos.flush();
		bos.close();
		in.close();

		// Returns the response body unparsed.
		return bos.toByteArray();	
    }
}
