/*
 * ImageView that shows images after passing them, with the stored width and height scale, through
 * ImageUtility.createReflectedBmp. The constructors that receive XML attributes process a bitmap
 * drawable that was already set. Both setImageResource methods decode the resource themselves. The
 * two-argument form builds a state list that shows the processed pressed image while the view is
 * enabled and pressed, and the processed normal image otherwise.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alritix.util.ImageUtility;

public class ReflectionImageView extends ImageView {

	/**
	 * Both scales default to 1 and only affect images set after setImageScale is called, not the
	 * one already shown.
	 */
	private float _widthScale = 1;
	private float _heightScale = 1;

	public ReflectionImageView(Context aContext) {
		super(aContext);
	}

	public ReflectionImageView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		
		// Only a bitmap drawable set from XML is reflected; no drawable or another kind is kept.
		reflectImage();
	}

	public ReflectionImageView(Context aContext, AttributeSet aAttrs, int aStyle) {
		super(aContext, aAttrs, aStyle);
		
		reflectImage();
	}
	
	@Override
	public void setImageResource(int resId)
	{
	    // The superclass method is not called, so the view shows the processed bitmap set through
	    // setImageBitmap.
	    Bitmap orig_bmp = BitmapFactory.decodeResource(getResources(), resId);
		reflectImage(orig_bmp);
	}
	
	
	public void setImageScale(float aWidth, float aHeight)
	{
	    _widthScale = aWidth;
	    _heightScale = aHeight;
	}
	
	
	public void setImageResource(final int aResId, final int aPressedResId)
	{
		StateListDrawable stateDrawable = new StateListDrawable();
		
		Bitmap orig_bmp = BitmapFactory.decodeResource(getResources(), aPressedResId);
		Bitmap bmp = ImageUtility.createReflectedBmp(orig_bmp, _widthScale, _heightScale);
		BitmapDrawable bd = new BitmapDrawable(bmp);
		bd.setAntiAlias(true);
        // The pressed state is added before the empty state set, which matches every state,
        // because a state list uses the first entry that matches.
        stateDrawable.addState(new int[] {
                android.R.attr.state_enabled,
                android.R.attr.state_pressed 
        }, bd);
        orig_bmp.recycle();
		
		orig_bmp = BitmapFactory.decodeResource(getResources(), aResId);
		bmp = ImageUtility.createReflectedBmp(BitmapFactory.decodeResource(getResources(), aResId), _widthScale, _heightScale);
		BitmapDrawable bd1 = new BitmapDrawable(bmp);
		bd1.setAntiAlias(true);
		stateDrawable.addState(new int[] {}, bd1);
		
        setImageDrawable(stateDrawable);
        
        orig_bmp.recycle();
        System.gc();
	}

	
	private void reflectImage()
	{
	    if (getDrawable() instanceof BitmapDrawable)
	    {
	        reflectImage(((BitmapDrawable) getDrawable()).getBitmap());
	    }
	}
	
	private void reflectImage(Bitmap aBmp)
	{
		Bitmap newBmp = ImageUtility.createReflectedBmp(aBmp, _widthScale, _heightScale);
	     setImageBitmap(newBmp);
	}
}
