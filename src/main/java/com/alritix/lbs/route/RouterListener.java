/*
 * Callback for route results; Router calls it from its worker thread.
 */
package com.alritix.lbs.route;

import java.util.ArrayList;

public interface RouterListener
{
	void onRouteFinished(ArrayList<RouterPoint> points, double aDistance);
	void onRouteFailed(Exception aException);
}
