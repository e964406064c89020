/*
 * Keeps only one RadioButton checked among the buttons that share this listener. When a button
 * becomes checked, the group unchecks the one it remembered and remembers the new one. The
 * callback for that unchecking reaches this listener with isChecked false and is ignored.
 * setCheckedRadioButton only changes which button is remembered and leaves every check state as it
 * is.
 */
package com.alritix.android.view;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/** RadioButton group object */
public final class RadioButtonGroup implements CompoundButton.OnCheckedChangeListener
{
    private RadioButton _checkedRadioButton = null;
    
    
    @Override
    public void onCheckedChanged(CompoundButton aButton, boolean aChecked)
    {
        if (aButton instanceof RadioButton && aButton.isChecked())
        {
            if ((_checkedRadioButton == null) || (_checkedRadioButton != aButton))
            {
                if (_checkedRadioButton != null)
                {
                    _checkedRadioButton.setChecked(false);
                }
                
                _checkedRadioButton = (RadioButton)aButton;
            }
        }
    }
    
    
    /** get current checked RadioButton view */
    public RadioButton getCheckedRadioButton()
    {
        return _checkedRadioButton;
    }
    
    
    /** set checked RadioButton view */
    public void setCheckedRadioButton(RadioButton aButton)
    {
        _checkedRadioButton = aButton;
    }
}
