package com.alritix.media;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import com.alritix.media.MediaPlayerListener.MediaStatus;

/**
 * Wraps one MediaPlayer and mirrors its state in _status, so callers can ask for the state without
 * querying the player.
 */
public class AudioPlayer implements OnErrorListener, OnPreparedListener, OnCompletionListener
{
	private MediaPlayer _player;
	private MediaStatus _status;
	private MediaPlayerListener _listener;
	
	public AudioPlayer(MediaPlayerListener aListener) 
	{
		_listener = aListener;
		
		_player = new MediaPlayer();
		_player.setOnCompletionListener(this);
		_player.setOnPreparedListener(this);
		_player.setOnErrorListener(this);
		
		_status = MediaStatus.UNREADY;
	}
	
	public void play(String aPath) throws Exception
	{	
		// Reset to UNREADY first so pause/stop are ignored until onPrepared moves the state to
		// PLAYING.
		_status = MediaStatus.UNREADY;
		
		_player.reset();
		_player.setDataSource(aPath);		
		// Synchronous prepare still fires onPrepared, which starts playback; play() never calls
		// start() itself.
		_player.prepare();
	}
	
	public void pause()
	{
		if (_status == MediaStatus.PLAYING)
		{
			_status = MediaStatus.PAUSE;
			_player.pause();	
		}
	}
	
	public void resume()
	{
		// After stop() the player must be prepared again before start(); a failed prepare leaves
		// the player stopped and start() is not attempted.
		if (_status == MediaStatus.STOP)
		{
			try
			{
				_player.prepare();
			}
			catch (Exception e)
			{			
				return;
			}
		}
		
		_player.start();	
		_status = MediaStatus.PLAYING;
	}
	
	public void stop()
	{
		// Only a playing or paused player is stopped; UNREADY and STOP are left alone.
		if (_status == MediaStatus.PLAYING || _status == MediaStatus.PAUSE)
		{
			_status = MediaStatus.STOP;
			_player.stop();	
		}
	}
	
	/**
	 * After release the instance cannot be reused, because _player is not recreated.
	 */
	public void release()
	{
		_status = MediaStatus.UNREADY;
		_player.release();
	}
	
	public MediaStatus getMediaStatus()
	{
		return _status;
	}
	
	public void seekTo(int aPosition)
	{
		_player.seekTo(aPosition);
	}
	
	public int getDuration()
	{
		return _player.getDuration();
	}

	public int getCurrentPosition()
	{
		return _player.getCurrentPosition();
	}
	
	public void setVolume(int aVolume)
	{
		_player.setVolume(aVolume, aVolume);
	}

	@Override
	public boolean onError(MediaPlayer aPlayer, int aReason, int aExtraInfo)
	{
		// Returning false lets MediaPlayer go on to call onCompletion. The player is now in its
		// error state, so UNREADY keeps pause/stop away from it until play().
		_status = MediaStatus.UNREADY;
		return _listener != null ? _listener.onErrorHandled(aReason, aExtraInfo)
				                 : false;
	}

	@Override
	public void onPrepared(MediaPlayer aPlayer)
	{
		_player.start();
		_status = MediaStatus.PLAYING;
		
		if (_listener != null)
			_listener.onStarted();
	}

	@Override
	public void onCompletion(MediaPlayer aPlayer)
	{
		// Ends in STOP, so a later resume() prepares the player again before starting; after an
		// error (UNREADY) the player cannot be stopped and the status stays.
		if (_status != MediaStatus.UNREADY)
		{
			_status = MediaStatus.STOP;
			_player.stop();
		}
		
		if (_listener != null)
			_listener.onCompleted();
	}
}
