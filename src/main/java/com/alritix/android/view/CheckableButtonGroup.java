/*
 * Keeps a set of CheckableButtons mutually exclusive, like a radio group. Each added button
 * reports its checks to the group, which unchecks every other member and forwards the checked
 * button with its position. Positions follow insertion order.
 */
package com.alritix.android.view;

import java.util.ArrayList;

/**
 * checkable button group
 */
public final class CheckableButtonGroup implements CheckableButton.CheckableButtonListener
{
	public interface CheckableButtonGroupListener
	{
		void onButtonChecked(CheckableButton aButton, int aIndex);
	}
	
	
	private ArrayList<CheckableButton> _buttons;
	private CheckableButtonGroupListener _listener;
	
	
	public CheckableButtonGroup()
	{
		_buttons = new ArrayList<CheckableButton>();
		
		_listener = null;
	}
	
	
	public void setListener(CheckableButtonGroupListener aListener)
	{
		_listener = aListener;
	}
	
	
	@Override
	public void onButtonChecked(CheckableButton aButton)
	{
		// Stays -1 if the button is not in the group, and the listener still receives -1. Example:
		// with buttons A, B, C and B clicked, A and C are unchecked and the listener gets (B, 1).
		int index = -1;
		
		for(int i=0; i<_buttons.size(); i++)
		{
			CheckableButton button = _buttons.get(i);
			
			if (button == aButton)
			{
				index = i;
			}
			else
			{
				button.setChecked(false);
			}
		}
		
		if (_listener != null)
		{
			_listener.onButtonChecked(aButton, index);
		}
	}
	
	
	public void addButton(CheckableButton aButton)
	{
		if (aButton != null)
		{
			// This replaces any listener the button had, so only this group hears its checks.
			aButton.setListener(this);
			_buttons.add(aButton);
		}
	}
	
	
	public void setChecked(int aIndex)
	{
		if ((aIndex >= 0) && (aIndex < _buttons.size()))
		{
			CheckableButton button = _buttons.get(aIndex);
			button.setChecked(true);
			// Unlike CheckableButton.setChecked alone, this also unchecks the others and notifies
			// the group listener; an out-of-range index is ignored.
			onButtonChecked(button);
		}
	}
	
	
	public int getButtonCount()
	{
		return _buttons.size();
	}
	
	
	public CheckableButton getCheckedButton()
	{
		CheckableButton button = null;
		
		for(CheckableButton b : _buttons)
		{
			// Returns the first checked button in insertion order, or null when none is checked.
			if (b.isChecked())
			{
				button = b;
				break;
			}
		}
		
		return button;
	}
	
	
	public CheckableButton getButton(int aIndex)
	{
		CheckableButton button = null;
		
		if ((aIndex >= 0) && (aIndex < _buttons.size()))
		{
			button = _buttons.get(aIndex);
		}
		
		return button;
	}
	
	
	public void clearCheck()
	{
		for(CheckableButton button : _buttons)
		{
			// Does not notify the listener.
			button.setChecked(false);
		}
	}
}
