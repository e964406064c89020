/*
 * Checks in the background whether a newer app version is published on a web page. doInBackground
 * POSTs to the URL passed as the first execute parameter and scans the response line by line for a
 * "softwareVersion" entry. It compares the found version with the one given to the constructor
 * using AppUtility.compareVersion. onPostExecute then runs on the UI thread and passes the result,
 * the local version and the online version to the listener.
 */
package com.alritix.android.task;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import com.alritix.util.AppUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public final class CheckAppVersionAsyncTask extends AsyncTask<String, Void, Boolean>
{
	public interface CheckAppVersionAsyncTaskListener
	{
		/**
		 * aNewVer is null when no version was found or the request failed early, and aResult is
		 * then false.
		 */
		void onVersionCheckResult(boolean aResult, String aOldVer, String aNewVer);
	}
	
	private String _currentVersion;
	private String _onlineVersion;
	private CheckAppVersionAsyncTaskListener _listener;

	
	public CheckAppVersionAsyncTask(final String aVersion, CheckAppVersionAsyncTaskListener aListener)
	{
		_currentVersion = aVersion;
		_listener = aListener;
	}

	
	@Override
	protected Boolean doInBackground(String... aParams)
	{
		boolean result = false;		
        // Only the first parameter is read; execute must receive at least one, otherwise this
        // throws outside the try.
        String url = aParams[0];
        HttpPost httppost = new HttpPost(url);        
        AndroidHttpClient httpclient = AndroidHttpClient.newInstance("android");  
        BufferedReader reader = null;
		
        try 
        {
            HttpResponse reponse = httpclient.execute(httppost);
            reader = new BufferedReader(new InputStreamReader(reponse.getEntity().getContent())); 
            // Matches the quoted key, skips any non-word characters such as quotes, colons and
            // spaces, then captures digits and dots. Example: the line "softwareVersion": "2.3.1"
            // gives group 1 = 2.3.1.
            Pattern pattern = Pattern.compile("\"softwareVersion\"\\W*([\\d\\.]+)");
            Matcher matcher;

            while (true) 
            {
                String line = reader.readLine();
                
                if (line == null) 
                {
                   break;
                }
                
                matcher = pattern.matcher(line);

                // Reading stops at the first match; later lines are never read.
                if (matcher.find()) 
                {
                	_onlineVersion = matcher.group(1);                	
                    break;
                }
            }
            
            // If no line matched, result stays false and the comparison is skipped.
            if (_onlineVersion != null && _onlineVersion.length() > 0)
            {
            	result = AppUtility.compareVersion(_onlineVersion, _currentVersion);
            }
        } 
        catch (ClientProtocolException e) 
		{
			e.printStackTrace();
		} 
        catch (IOException e) 
		{
			e.printStackTrace();
		} 
        catch (Exception e) 
        {
        	e.printStackTrace();
        }
        finally
        {
        	if (reader != null)
        	{
        		try
				{
        			reader.close();
				} 
        		catch (Exception ex) 
				{
				}
        	}
        	
        	// The client is created per run and closed here whatever the outcome.
        	httpclient.close();
        }
        
		return result;
	}


	@Override
	protected void onPostExecute(Boolean aResult) 
	{		
		super.onPostExecute(aResult);
		
		if (_listener != null)
		{
			_listener.onVersionCheckResult(aResult, _currentVersion, _onlineVersion);
		}
	}
}
