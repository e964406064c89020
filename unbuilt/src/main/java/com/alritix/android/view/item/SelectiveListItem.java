/*
 * A list row that shows a selected or unselected image on its right. createConvertView builds the
 * base row, then swaps its holder tag for a subclass carrying a new ImageView. updateConvertView
 * picks the image resource that matches _selected. setSelected, toggle and setSelectImageResource
 * each call notifyAdapter after changing state.
 */
package com.alritix.android.view.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * class SelectiveListItem
 */
public class SelectiveListItem extends ListItem
{
    private boolean _selected = false;
    /**
     * Zero means no resource was given; hasSelectImageResource is true once either one is nonzero.
     */
    private int _selectedImgRes = 0, _unselectedImgRes = 0;


    public SelectiveListItem(String idStr, CharSequence firstLineContent)
    {
        super(idStr, firstLineContent);
    }

    public SelectiveListItem(String idStr, CharSequence firstLineContent,
            CharSequence secondLineContent)
    {
        super(idStr, firstLineContent, secondLineContent);
    }


    public boolean isSelected()
    {
        return _selected;
    }

    public void setSelected(boolean enabled)
    {
        if (_selected != enabled)
        {
            _selected = enabled;
            notifyAdapter();
        }
    }

    public void toggle()
    {
        _selected = !_selected;
        notifyAdapter();
    }

    /**
     * Calls notifyAdapter even when the same resources are set again.
     */
    public void setSelectImageResource(int selectedImgRes, int unselectedImgRes)
    {
        _selectedImgRes = selectedImgRes;
        _unselectedImgRes = unselectedImgRes;

        notifyAdapter();
    }

    public boolean hasSelectImageResource()
    {
        return (_selectedImgRes != 0 || _unselectedImgRes != 0);
    }
    


    /**
     * @see com.alritix.android.view.item.ListItem#createConvertView(ViewGroup, Context)
     */
    @Override
    protected View createConvertView(ViewGroup viewGroup, Context context)
    {
        View view = super.createConvertView(viewGroup, context);

        // Replaced because updateConvertView casts the tag to SelectiveViewHoldTag; the copied
        // fields keep the base layout references reachable.
        ViewHoldTag baseTag = (ViewHoldTag) view.getTag();
        SelectiveViewHoldTag tag = new SelectiveViewHoldTag();
        tag._firstLineText = baseTag._firstLineText;
        tag._secondLineText = baseTag._secondLineText;
        tag._rightLayout = baseTag._rightLayout;
        tag._addedLineText = baseTag._addedLineText;
        tag._img = baseTag._img;
        tag._accessory = baseTag._accessory;
        view.setTag(tag);

        ImageView checkImg = new ImageView(context);
        // The image takes its drawable state, such as pressed, from the parent row.
        checkImg.setDuplicateParentStateEnabled(true);
        
        tag._selectedImg = checkImg;
        tag._rightLayout.addView(checkImg);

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

        SelectiveViewHoldTag tag = (SelectiveViewHoldTag) view.getTag();
        if (tag != null)
        {
            // 設定選取狀態圖片
            if (tag != null)
            {
                // When only one resource was set, the other state passes 0 here.
                tag._selectedImg.setImageResource(
                        (_selected ? _selectedImgRes : _unselectedImgRes));
            }
            
            // Only a positive resource id replaces the row background.
            if (_backgroundRes > 0)
            {
                view.setBackgroundResource(_backgroundRes);
            }
        }
    }


    private class SelectiveViewHoldTag extends ViewHoldTag 
    {
         private ImageView _selectedImg;
    }
}
