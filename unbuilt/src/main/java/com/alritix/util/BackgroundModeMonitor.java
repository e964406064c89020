/*
 * Background thread that waits a set number of seconds and then notifies a listener unless it is
 * terminated first. One instance is created by construct() and reached through instance().
 * startMonitor calls start() only while _isTerminated is set, and stopMonitor and release call
 * close(). The listener is held weakly, so it gets no call once it has been collected.
 */
package com.alritix.util;

import android.content.Context;

import com.alritix.thread.ImpThread;

import java.lang.ref.WeakReference;

public class BackgroundModeMonitor extends ImpThread
{
	public interface BackgroundModelMonitorListener
	{
		void onInBackgroundTimeout();
	}
	
	// ================================== class variables ===============================
	private static BackgroundModeMonitor _instance = null;

	// ================================== object variables ==============================
	private WeakReference<BackgroundModelMonitorListener> _listener;
	private Context _context;
	private int _timeoutSeconds;
	
	// ================================== constructor methods ===========================
	private BackgroundModeMonitor(Context aContext, int aSeconds, BackgroundModelMonitorListener aListener)
	{
		_context = aContext;
		_timeoutSeconds = aSeconds;
		// A weak reference, so this thread does not keep the listener alive.
		_listener = new WeakReference<BackgroundModelMonitorListener>(aListener);
	}
	
    // ================================== class public methods ==========================
	public static void construct(Context aContext, int aSeconds, BackgroundModelMonitorListener aListener)
	{
	    // Later calls keep the first instance, its timeout and its listener.
	    if (_instance == null)
	    	_instance = new BackgroundModeMonitor(aContext, aSeconds, aListener);
	}

	public static BackgroundModeMonitor instance()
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
		try
		{
			// Counts whole seconds and checks _isTerminated after each sleep, so a stop is seen
			// within about a second; e.g. 30 gives thirty one-second sleeps.
			int times = _timeoutSeconds;
			
			for (int i = 0; i < times; ++i)
		    {
				this.sleep(1000); 
     	        if (_isTerminated)
     	           break;
		    }
			
			// Skips the callback when the loop ended early.
			if (!_isTerminated)
			{
				if (_listener != null && _listener.get() != null)
				    _listener.get().onInBackgroundTimeout();
			}
		}
		catch (Throwable e)
		{
		}
	}
	
	// ================================== private method ================================
	private void doRelease()
	{
		_context = null;
		// doRun copied the timeout before its loop, so clearing it here does not shorten a running
		// wait; a null _listener does skip the callback.
		_timeoutSeconds = 0;
		_listener = null;
		
		close();
	}

}
