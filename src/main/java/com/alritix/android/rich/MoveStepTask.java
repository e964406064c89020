/*
 * Moves a player forward one board step at a time on a background thread, with a 300 ms pause per
 * step. Each step is reported to the listener from that background thread, and the position wraps
 * to 0 at the listener's step count. The final location is then passed to the listener on the UI
 * thread.
 */
package com.alritix.android.rich;

import android.os.AsyncTask;

final class MoveStepTask extends AsyncTask<Integer, Integer, Integer> 
{
	public MoveStepTask(Player aPlayer, MoveStepTaskListener aListener)
	{
		_player = aPlayer;
		_listener = aListener;
	}
	
	@Override
	protected Integer doInBackground(Integer... aArgs) {
		int destination = 0;
		try
		{
			int step = aArgs[0];
			int count = _listener.getTotalStepCount();
			int old_loc = this._player.getLocation();
			int new_loc = old_loc;
			
			for (int i = 1; i <= step; i++)
			{
				Thread.sleep(300);
				
				new_loc += 1;
				// Wraps at the board size: with 40 steps, moving 3 from 38 visits 39, 0 and 1.
				if (new_loc >= count)
				{
					new_loc = 0;
				}
				
				_listener.onStepMoving(old_loc, new_loc, this._player);
				old_loc = new_loc;
			}
			
			destination = old_loc;
			Thread.sleep(200);
		}
		catch (Exception e) {}
		
		return destination;
	}
	
	@Override
    protected void onPostExecute(Integer aDestination) {
		this._listener.onStepMoveEnd(aDestination);
		this._player = null;
		this._listener = null;
	}
	
	
	private Player _player;
	private MoveStepTaskListener _listener;
}
