package com.alritix.thread

import android.os.Looper

abstract class ImpThread: ThreadPrototype(), Runnable 
{
    override fun run()
    {
        setRunning(true)

        try 
        {
            // Looper.prepare runs only when this thread has no Looper yet; an error from
            // execute() passes on to the caller once the flag is cleared.
            if (Looper.myLooper() == null)
                Looper.prepare()
			execute()
        }
        finally
        {
            setRunning(false)
        }

        System.gc()
    }
}
