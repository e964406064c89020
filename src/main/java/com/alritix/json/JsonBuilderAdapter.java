/*
 * Callback that hands over a GsonBuilder so the implementer can configure it.
 */
package com.alritix.json;

import com.google.gson.GsonBuilder;

public interface JsonBuilderAdapter
{
	void onBuilderPrepared(GsonBuilder aBuilder);
}
