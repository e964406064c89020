/*
 * Callbacks MoveStepTask uses for board size, each step and the destination.
 */
package com.alritix.android.rich;

interface MoveStepTaskListener 
{
	int getTotalStepCount();
	void onStepMoving(int aOldLocation, int aNewLocation, Player aPlayer);
	void onStepMoveEnd(int aDestination);
}
