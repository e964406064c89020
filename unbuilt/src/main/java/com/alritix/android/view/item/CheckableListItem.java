/*
 * A list row that adds a checkbox on its right. createConvertView builds the base row, then swaps
 * its holder tag for a subclass that copies the base references and also holds the new CheckBox.
 * updateConvertView sets the box to the item's state and attaches a click handler. That handler
 * writes the user's choice back and reports it to the listener. setCheck and toggle go through
 * notifyAdapter instead.
 */
package com.alritix.android.view.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

/**
 * class CheckableListItem
 */
public class CheckableListItem extends ListItem
{
    private boolean _checked = false;
    private CheckableListItemListener _listener;
    
    
    
    public CheckableListItem(String idStr, CharSequence firstLineContent)
    {
        super(idStr, firstLineContent);
    }
    
    
    public CheckableListItem(String idStr, CharSequence firstLineContent, CharSequence secondLineContent)
    {
        super(idStr, firstLineContent, secondLineContent);
    }
    
    
    public boolean isChecked()
    {
        return _checked;
    }
    
    
    /**
     * Calls notifyAdapter only when the value actually changes; toggle always calls it.
     */
    public void setCheck(boolean enabled)
    {
        if (_checked != enabled)
        {
            _checked = enabled;
            
            notifyAdapter();
        }
    }
    
    
    public void toggle()
    {
        _checked = !_checked;

        notifyAdapter();
    }
    
    
    public void setListener(CheckableListItemListener listener)
    {
        _listener = listener;
    }
    
    
    /**
     * @see com.alritix.android.view.item.ListItem#createConvertView(ViewGroup, Context)
     */
    @Override
    protected View createConvertView(ViewGroup viewGroup, Context context)
    {
        View view = super.createConvertView(viewGroup, context);
        
        // The tag is replaced because updateConvertView casts it to CheckableViewHoldTag; since
        // the subclass still is a ViewHoldTag, the base class's own use of the tag keeps working
        // with the copied references.
        ViewHoldTag baseTag = (ViewHoldTag) view.getTag();
        CheckableViewHoldTag tag = new CheckableViewHoldTag();
        tag._firstLineText = baseTag._firstLineText;
        tag._secondLineText = baseTag._secondLineText;
        tag._rightLayout = baseTag._rightLayout;
        tag._addedLineText = baseTag._addedLineText;
        tag._img = baseTag._img;
        tag._accessory = baseTag._accessory;
        view.setTag(tag);
        
        CheckBox checkBox = new CheckBox(context);
        // Keeps the checkbox from taking focus away from its row.
        checkBox.setFocusable(false);

        tag._checkBox = checkBox;
        tag._rightLayout.addView(checkBox);
        
        // Left padding of 6 pixels on the added line text.
        int distance = 6;
        tag._addedLineText.setPadding(distance, 0, 0, 0);
        
        return view;
    }
    
    
    /**
     * @see com.alritix.android.view.item.ListItem#updateConvertView(View, int)
     */
    @Override
    protected void updateConvertView(View view, int index)
    {
        super.updateConvertView(view, index);
        
        CheckableViewHoldTag tag = (CheckableViewHoldTag) view.getTag();
        if (tag != null)
        {
            tag._checkBox.setChecked(_checked);
            // Recycled views get the current row index as their id on every update, and the click
            // handler compares against it. For example, a box last bound to row 3 only writes back
            // when its id is still 3.
            tag._checkBox.setId(index);
            tag._checkBox.setOnClickListener(
                    new View.OnClickListener() 
                    {
                          @Override
                          public void onClick(View clickedView) 
                          {
                              CheckBox cb = (CheckBox)clickedView;
                              if (cb.getId() == index)
                              {
                                  // The user's tap updates the state directly, without
                                  // notifyAdapter, because the box already shows the new
                                  // value.
                                  _checked = cb.isChecked();

                                  if (_listener != null)
                                  {
                                      _listener.onItemCheckChanged(CheckableListItem.this, _checked);
                                  }
                              }
                          }
                    }
           );
            
            
            // Zero or a negative value means no background resource, so the row's existing
            // background is left as it is.
            if (_backgroundRes > 0)
            {
                 view.setBackgroundResource(_backgroundRes);
            }
        }
    }
    
    
    /**
     * Clears the listener after the base release so no check callback reaches it afterwards.
     */
    protected void onReleased()
    {
        super.onReleased();
        
        _listener = null;
    }
    
    
    private class CheckableViewHoldTag extends ViewHoldTag 
    {
          private CheckBox _checkBox;
    }
    
    
    /**
     * Fires only for user taps on the box, not for setCheck or toggle.
     */
    public interface CheckableListItemListener
    {
        void onItemCheckChanged(CheckableListItem item, boolean checked);
    }
}
