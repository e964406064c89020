/*
 * Declares three callbacks an app class implements: create, finish and naming.
 */
package com.alritix.android.app;

public interface AppDeclear
{
	public void doCreate();
	
	public void onFinished();
	
	public String getAppName();
}
