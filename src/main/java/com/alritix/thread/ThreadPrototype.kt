/*
 * Holds a volatile running flag that subclasses such as ImpThread set around their abstract
 * execute() work, so any thread can read it through isRunning().
 */
package com.alritix.thread

abstract class ThreadPrototype {
	@Volatile private var running: Boolean = false
    fun isRunning(): Boolean 
	{
        return running
    }
    protected fun setRunning(running: Boolean) 
	{
        this.running = running
    }

    protected abstract fun execute(): Unit
}
