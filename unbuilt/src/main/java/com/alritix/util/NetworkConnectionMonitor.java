/*
 * Background thread that polls connectivity through AppUtility.checkNetworkConnection and tells a
 * listener when the connection stays down. Each round waits about ten seconds; if the network is
 * then down, it rechecks every three seconds up to ten times. If the network never comes back, the
 * listener is called and the loop ends. One instance comes from construct() and instance(), and
 * release() clears the context and listener before close().
 */
package com.alritix.util;

import android.content.Context;

import com.alritix.thread.ImpThread;

import java.lang.ref.WeakReference;

public final class NetworkConnectionMonitor extends ImpThread
{
	public interface NetworkConnectionMonitorListener
	{
		void onNetworkDisconnected();
	}
	
	// ================================== class variables ===============================
	private static NetworkConnectionMonitor _instance = null;

	// ================================== object variables ==============================
	private WeakReference<NetworkConnectionMonitorListener> _listener;
	private Context _context;
	
	// ================================== constructor methods ===========================
	private NetworkConnectionMonitor(Context aContext, NetworkConnectionMonitorListener aListener)
	{
		_context = aContext;
		_listener = new WeakReference<NetworkConnectionMonitorListener>(aListener);
	}
	
    // ================================== class public methods ==========================
	public static void construct(Context aContext, NetworkConnectionMonitorListener aListener)
	{
	    if (_instance == null)
	    	_instance = new NetworkConnectionMonitor(aContext, aListener);
	}

	public static NetworkConnectionMonitor instance()
	{
		return _instance;
	}
	
	public static void release()
	{
	    if (_instance != null)
	    {
	    	_instance.doRelease();
	        _instance = null;
	    }
	}

	// ================================== public methods ================================
	public void startMonitor()
	{
		if (_isTerminated)
			start();
	}
	
	public void stopMonitor()
	{
		close();
	}

	// =================================================================================
	// ================================== implement ====================================
	// =================================================================================
	@Override
	protected void doRun()
	{
		do
		{
			// Serves both as the idle wait in seconds and as the number of three-second rechecks.
			int times = 10;
			
			try
			{
				for (int i = 0; i < times; ++i)
			    {
			        this.sleep(1000); 
	     	        if (_isTerminated)
	     	           break;
			    }
			}
			catch (Throwable e)
			{
				// A failed wait skips the check; continue still goes through the loop condition.
				continue;
			}
			
			try
			{
				// check for network or wifi
				if (_context != null && !AppUtility.checkNetworkConnection(_context))
			    {			
					int count = 0;
					
					// All ten rechecks must fail, about 30 seconds in total; recovery or a stop
					// ends the wait early, e.g. recovery on the fourth recheck leaves count at 3
					// and no callback.
					for (int i = 0; i < times; ++i)
				    {
				        this.sleep(3000); 
	     	            // _context is tested again because release() may clear it while the thread
	     	            // sleeps.
	     	            if (_isTerminated || _context == null || AppUtility.checkNetworkConnection(_context))
	     	                break;
	     	            
	     	            ++count;
				    }
				  			
					if (!_isTerminated && count >= times)
					{
						if (_listener != null && _listener.get() != null)
						    _listener.get().onNetworkDisconnected();
						
						// Setting _isTerminated ends the outer loop, so the callback fires at most
						// once per run.
						_isTerminated = true;
					}
			    }
			}
			catch (Throwable e)
			{
			}
		}
		while (!_isTerminated);
	}
	
	// ================================== private method ================================
	private void doRelease()
	{
		_context = null;
		_listener = null;
		
		close();
	}
}
