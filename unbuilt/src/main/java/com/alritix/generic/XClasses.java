/*
 * List-backed container of E on top of XClass. The backing list is created only by clear(), so
 * until clear() runs, add() stores nothing and returns -1, as does count(). Index-based methods
 * report an out-of-range index by returning false or null rather than throwing.
 */
package com.alritix.generic;

import java.util.ArrayList;

public abstract class XClasses<E> extends XClass
{
	protected ArrayList<E> _objects;
	
	
	//=========member method=======
	public int add(E aObject)
	{
		int index = -1;
		
		if (aObject != null && _objects != null)
		{
			_objects.add(aObject);
			index = _objects.size() - 1;
		}
		
		return index;
	}
	
	public boolean remove(int aIndex)
	{
		boolean result = false;
		
		if (aIndex >= 0 && aIndex < _objects.size())
		{
			_objects.remove(aIndex);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Removes only the first element equal to aObject. When E is Integer, a call with an int
	 * argument picks remove(int) instead.
	 */
	public boolean remove(E aObject)
	{
		boolean result = false;
		
		if (aObject != null && _objects.contains(aObject))
		{
			_objects.remove(aObject);
			result = true;
		}
		
		return result;
	}
	
	public boolean replace(int aIndex, E aObject)
	{
		boolean result = false;
		
		if (aObject != null && aIndex >= 0 && aIndex < _objects.size())
		{
			_objects.set(aIndex, aObject);
			
			result = true;
		}
		
		return result;
	}
	
	public E get(int aIndex)
	{
		E obj = null;
		
		if (aIndex >= 0 && aIndex < _objects.size())
		{
			obj = _objects.get(aIndex);
		}
		
		return obj;
	}
	
	public int count()
	{
		return ((_objects != null) ? _objects.size() : -1);
	}
	
	@Override
	public boolean clear()
	{
		super.clear();
		
		if (_objects != null)
		{
			_objects.clear();
		}
		else
		{
			_objects = new ArrayList<E>();
		}
		
		return true;
	}
}
