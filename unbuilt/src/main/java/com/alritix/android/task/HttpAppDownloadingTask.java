/*
 * Downloads an APK from a URL into the fixed file temp.apk under AppProperties.getTempPath(),
 * using com.alritix.connection.HttpClient, and relays its progress and completion to a listener.
 * download() opens the file stream and starts the client, which reports back through
 * onDataDownloading and onDataDownloaded. onDataDownloaded closes the file, gives the listener the
 * saved path and releases everything. After close the task has no URL or listener, so it cannot be
 * reused.
 */
package com.alritix.android.task;

import com.alritix.android.app.AppProperties;
import com.alritix.connection.HttpClient;
import com.alritix.connection.HttpClientListener;

import java.io.File;
import java.io.FileOutputStream;

/*
 * download the app.
 */
public class HttpAppDownloadingTask implements HttpClientListener
{
	public interface HttpAppDownloadingTaskListener
	{
		void onAppDownloading(int aCurrent, int aTotal);
		
		void onAppDownloaded(boolean aSucceed, Throwable aThrown, String aSaveFile);
	}
	
	
	private String _downloadPath;
	private String _url;
	private HttpAppDownloadingTaskListener _listener;
	private HttpClient _httpClient;
	private FileOutputStream _fout;

	
	/*
	 * constructor
	 * @param aUrl the url to download app
	 */
	public HttpAppDownloadingTask(final String aUrl, HttpAppDownloadingTaskListener aListener)
	{
		_url = aUrl;
		_listener = aListener;
	}
	
	
	/**
	 * download app
	 */
	public boolean download()
	{
		boolean result = false;
		// Every download writes to the same path, and any earlier file there is deleted first.
		_downloadPath = AppProperties.getTempPath() + File.separator + "temp.apk";
		
		try 
		{
			File file = new File(_downloadPath);
			file.delete();
			
			_fout = new FileOutputStream(_downloadPath);
			_httpClient = new HttpClient(this);
			result = _httpClient.connect(_url, _fout);
		}
		catch (Throwable e) 
		{
			// A failure while starting is reported as unsuccessful, with the exception and a null
			// path, before resources are released.
			if (_listener != null)
			{
				_listener.onAppDownloaded(result, e, null);
			}
			
			close();
		}
		
		return result;
	}
	
	
	/*
	 * clear source
	 */
	public void close()
	{
		_url = null;
		_listener = null;
		
		if (_httpClient != null)
		{
			_httpClient.close();
			_httpClient = null;
		}
		
		closeFileStream();
	}
	
	
	@Override
	public void onDataDownloading(int aCurrent, int aTotal)
	{
		if (_listener != null)
		{
			_listener.onAppDownloading(aCurrent, aTotal);
		}
	}


	@Override
	public void onDataDownloaded(boolean aSucceed, Throwable aThrown)
	{
		// The stream is closed before the listener runs, so the file is closed when its path is
		// handed over.
		closeFileStream();
		
		if (_listener != null)
		{
			_listener.onAppDownloaded(aSucceed, aThrown, _downloadPath);
		}
		
		// close clears the listener, so no further callbacks reach it.
		close();
	}
	
	
	private void closeFileStream()
	{
		if (_fout != null)
		{
			try
			{
				_fout.close();
			}
			catch (Throwable e) 
			{}
			
			_fout = null;
		}
	}
}
