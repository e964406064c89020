/*
 * Runs queued ImpThread tasks one at a time on its own thread. doRun starts the head of the queue,
 * polls every 300 ms until it terminates, removes it and moves on. When the queue is empty it
 * idles for up to 300 checks of 200 ms, about a minute, then the thread ends. The inherited
 * _isTerminated flag is shared state: stop and clearTask set it, and addTask calls start when it
 * is set.
 */
package com.alritix.android.task;

import com.alritix.thread.ImpThread;

import java.util.ArrayList;

/*
 * task manager
 */
public final class TaskManager extends ImpThread
{
	private ArrayList<ImpThread> _tasks;
	

	public TaskManager()
	{
		super();		
		
		_tasks = new ArrayList<ImpThread>();
	}
	
	
	@Override
	protected void doRun()
	{		
		do
		{
			try
			{
				sleep(200);
				
				if (_isTerminated)
				{
					break;
				}
				
				// start task
				do
				{
					if (_tasks == null || _tasks.isEmpty())
					{
						break; // bypass wait
					}
					
					ImpThread task = _tasks.get(0);
					
					if ((task != null) && !task.isStarted())
					{
						task.start();

						do 
						{
							sleep(300);
						}
						while(!task.isTerminated() && !_isTerminated);
						
						// The task is removed once it terminates or once the manager is stopped.
						_tasks.remove(task);
					}
				}
				while (!_isTerminated);
			}
			catch (Exception e) 
			{ }

			// wait
			for(int i=0; i<300; i++)
			{
				try
				{
					sleep(200);
					
					if ((_isTerminated) || (_tasks == null) || (!_tasks.isEmpty()))
					{
						break;
					}
				}
				catch (Exception e) 
				{
					break;
				}
			}
		}
		while(!_isTerminated && (_tasks != null) && !_tasks.isEmpty());
	}
	
	
	@Override
	public void close()
	{
		clearTask();
		_tasks = null;
		
		super.close();
	}
	
	
	public synchronized void addTask(ImpThread aTask)
	{
		if ((aTask != null) && (_tasks != null))
		{
			_tasks.add(aTask);
			
			if (_isTerminated)
			{
				start();
			}
		}
	}
	
	
	public synchronized void clearTask()
	{
		// The flag is set first so the running loop stops. Every task still queued is detached and
		// closed, including a running one, because tasks are removed only after they end.
		_isTerminated = true;
		
		// remove unstart tasks
		if ((_tasks != null) && !_tasks.isEmpty())
		{
			for(ImpThread task : _tasks)
			{
				if (task != null)
				{
					task.setListener(null);
					task.close();
				}
			}
			
			_tasks.clear();
		}
	}
	
	
	public void stop()
	{
		_isTerminated = true;
	}
	
	
	public void restart()
	{
		if (_tasks != null)
		{
			// Calls start only when queued tasks remain.
			if (!_tasks.isEmpty())
			{
				start();
			}
		}
	}
}
