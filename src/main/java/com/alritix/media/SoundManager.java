/*
 * Loads short sounds into a SoundPool under caller-chosen indexes and plays them at the current
 * music-stream volume. One shared instance is created by initial(), fetched with instance() and
 * torn down by release(), which calls close() and drops the reference. addSound must run for an
 * index before playSound uses it.
 */
package com.alritix.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{
	// ================================== class variable ================================
	private static SoundManager _instance = null;
	
	// ================================== object variable ===============================
	private Context _context = null;
	private SoundPool _soundPool = null;
	private HashMap<Integer, Integer> _poolMap = null;
	private AudioManager _audioManager = null;
	
	// ================================== constructor method ============================
 	public SoundManager(Context aContext)
 	{
 		_context = aContext;
 		
 		// Up to four sounds play at once on the music stream; the last argument is the sample-rate
 		// conversion quality.
 		_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
 		_poolMap = new HashMap<Integer, Integer>();
 		_audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
 	}

 	// ================================== class public method ===========================
 	public static void initial(Context aContext)
 	{
 		 // Later calls keep the first instance and ignore their context.
 		 if (_instance == null)
 		    _instance = new SoundManager(aContext);
 	}
 	
	/**
	 * Returns null before initial() or after release().
	 */
	public static SoundManager instance()
 	{
 		return _instance;
 	}

 	public static void release()
 	{
 	    if (_instance != null)
 	    {
 	    	_instance.close();
 	        _instance = null;
 	    }
 	}
 	
	// ================================== public method =================================
 	public void addSound(int aIndex, int aSoundId)
 	{
 		// load() returns a pool sound ID that is stored under aIndex; reusing an index replaces
 		// the mapping, but the earlier sample stays loaded in the pool.
 		_poolMap.put(aIndex, _soundPool.load(_context, aSoundId, 1));
 	}

	public void playSound(int aIndex, boolean aLooped)
 	{
 		int volume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
 		// Priority 1 and rate 1.0 mean normal speed; loop -1 repeats until stopped and 0 plays
 		// once. An index never passed to addSound has no entry, so the null from get() cannot be
 		// unboxed and the call throws.
 		_soundPool.play(_poolMap.get(aIndex), volume, volume, 1, (aLooped ? -1 : 0), 1.0f);

 	}

	public void close()
 	{
 		// The object cannot be used after this; only release() also clears the shared reference so
 		// that initial() can build a new one.
 		_context = null;
 		
 		_soundPool.release();
 		_soundPool = null;
 		
 		_poolMap.clear();
 		_poolMap = null;
 		
 		_audioManager = null;
 	}
}
