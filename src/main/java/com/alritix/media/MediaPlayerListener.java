/*
 * Status values and callbacks that AudioPlayer sets and calls during playback.
 */
package com.alritix.media;

public interface MediaPlayerListener
{
	public static enum MediaStatus
	{		
		UNREADY,		
		PLAYING,	
		PAUSE,		
		STOP
	};
	
	boolean onErrorHandled(int aReason, int aExtraInfo);	
	void onStarted();	
	void onCompleted();
}
