/*
 * Keeps weak references so held objects can be collected. It calls the live ones in insertion
 * order and drops cleared entries during each pass.
 */
package com.alritix.util

import java.lang.ref.WeakReference

class WeakReferenceList<T> 
{
	private val references = ArrayList<WeakReference<T>>()

    fun add(value: T) 
	{
        references.add(WeakReference(value))
    }

    fun clear() 
	{
        references.clear()
    }

    fun forEachValue(callback: (T) -> Unit) 
	{
        if (references.isEmpty()) return

        var i = 0
		while (i < references.size) 
		{
            val reference: WeakReference<T> = references[i]
            val notifyee: T? = reference.get()

            if (notifyee != null) 
			{
                callback.invoke(notifyee)
            } 
			else 
			{
                references.removeAt(i)
                // The decrement offsets the increment below, so after a removal at index 1 the
                // element that moved to index 1 is still visited.
                i--
            }
			i++
        }
    }
}
