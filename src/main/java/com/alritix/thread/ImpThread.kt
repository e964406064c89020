package com.alritix.thread

import android.os.Looper

abstract class ImpThread: ThreadPrototype(), Runnable 
{
    @Override
    override fun run()
    {
        setRunning(false)

        try 
        {
            // Looper.prepare throws if this thread already has a Looper; that is swallowed and
            // execute() is skipped.
            Looper.prepare()
			execute()
        }
        catch (e: Throwable) {}

        setRunning(true)

        System.gc()
    }
}
