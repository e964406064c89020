/*
 * A horizontal, centred row of page-indicator dots, one ImageView per page. The current page shows
 * the on drawable and the others show the off drawable. setPageCount rebuilds the row and selects
 * page 0, setPageIndex moves the highlight, and setPageImage and setPagePadding restyle the
 * existing dots. Every constructor runs initial() first, so the list and defaults exist before any
 * of these are used.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritix.android.R;

import java.util.ArrayList;

public class PageControl extends LinearLayout
{
	private ArrayList<ImageView> _pages;
	private int _index;
	private int _padding;
	private int _onImgRes;
	private int _offImgRes;
    
	
    public PageControl(Context aContext, int aPageCount)
    {
	    super(aContext);
	    
	    initial();
		
		setPageCount(aPageCount);
    }
    
    
    public PageControl(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        initial();
    }
	
    
    public PageControl(Context aContext)
    {
    	// A count of 0 is ignored by setPageCount, so this control starts empty with no page
    	// selected.
    	this(aContext, 0);
    }
    
    
    public void setPageImage(int aOnImgRes, int aOffImgRes)
	{
		_onImgRes = aOnImgRes;
		_offImgRes = aOffImgRes;
		
		for(int i=0; i<_pages.size(); i++)
		{
			ImageView img = _pages.get(i);
			img.setImageResource((i != _index) ? _offImgRes : _onImgRes);
		}
	}
	
	
	public void setPagePadding(int aPadding)
	{
		_padding = aPadding;
		
		int size = _pages.size();
		
		for(int i=0; i<size; i++)
		{
			ImageView img = _pages.get(i);
			// Top, left and bottom padding is 3 px, and the right side gets the gap except on the
			// last dot. Example: 4 pages with padding 10 give right paddings of 10, 10, 10 and 3.
			img.setPadding(3, 3, (i < (size - 1)) ? _padding : 3, 3);
		}
	}
	
	
	public void setPageCount(int aCount)
	{
		// Zero or negative counts are ignored and the existing dots stay.
		if (aCount > 0)
		{
			// When the count is unchanged the dots are kept, and only the selection resets to page
			// 0.
			if (aCount != _pages.size())
			{
				removeAllViews();
				_pages.clear();
				
				for(int i=0; i<aCount; i++)
				{
					ImageView img = new ImageView(getContext());
					img.setImageResource(_offImgRes);
					img.setPadding(3, 3, (i < (aCount - 1)) ? _padding : 3, 3);
					addView(img);
					
					_pages.add(img);
				}
			}
			
			setPageIndex(0);
		}
	}
	
	
	public void setPageIndex(int aIndex)
	{
		// An out-of-range index is ignored; the previous index is checked because it is -1 before
		// the first selection.
		if ((aIndex >= 0) && (aIndex < _pages.size()))
		{
			if ((_index >= 0) && (_index < _pages.size()))
			{
				ImageView img = _pages.get(_index);
				img.setImageResource(_offImgRes);
			}
			
			ImageView img = _pages.get(aIndex);
			img.setImageResource(_onImgRes);
			_index = aIndex;
		}
	}
	
	
	public int getPageIndex()
	{
		return _index;
	}
	
	
	public int getPageCount()
	{
		return _pages.size();
	}
	
	
	private void initial()
	{
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		// -1 means no page is selected yet.
		_index = -1;
		_padding = 3;
		_onImgRes = R.drawable.page_on;
		_offImgRes = R.drawable.page_off;
		_pages = new ArrayList<ImageView>();
	}
}
