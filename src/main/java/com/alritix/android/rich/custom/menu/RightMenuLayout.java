/*
 * Overlay that slides a RightMenuView in from the right edge, sized to 40% of the screen's shorter
 * side, with a transparent cover filling the space to its left. Tapping the cover or the menu's
 * own background hides the menu with an animation. While a slide runs, the layout is marked
 * disabled. onAnimationEnd then sets the final visibility from _showingMenu, so the last show or
 * hide call decides the end state.
 */
package com.alritix.android.rich.custom.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alritix.android.rich.CustomProperties;
import com.alritix.android.view.ExtendedRelativeLayout;
import com.alritix.android.view.animation.SlideAnimationCreator;

public final class RightMenuLayout extends ExtendedRelativeLayout implements View.OnClickListener, Animation.AnimationListener
{
	public RightMenuLayout(Context aContext, RightMenuListener aListener)
	{
		super(aContext);
		
		this.setBackgroundColor(Color.TRANSPARENT);
		this._showingMenu = false;
		
		// A fixed id lets the cover's LEFT_OF rule find the menu; the menu must carry this id
		// before the cover's params are built.
		final int menu_id = 99999;
		
		this._menuView = new RightMenuView(aContext, aListener);
		this._menuView.setId(menu_id);
		this._menuView.setVisibility(View.GONE);
		this._menuView.setOnClickListener(this);
		RelativeLayout.LayoutParams menu_params = new RelativeLayout.LayoutParams(CustomProperties.INSTANCE.getScreenMinSideRatio(0.4f), RelativeLayout.LayoutParams.FILL_PARENT);
		menu_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(this._menuView, menu_params);
		
		this._coverView = new LinearLayout(aContext);
		this._coverView.setBackgroundColor(Color.TRANSPARENT);
		this._coverView.setVisibility(View.INVISIBLE);
		this._coverView.setOnClickListener(this);
		RelativeLayout.LayoutParams cover_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		cover_params.addRule(RelativeLayout.LEFT_OF, menu_id);
		this.addView(this._coverView, cover_params);
	}
	
	public void showMenu(boolean aAnimated)
	{
		this._menuView.setVisibility(View.VISIBLE);
		this._coverView.setVisibility(View.VISIBLE);
		this._showingMenu = true;
		
		if (aAnimated)
		{
			Animation ani = SlideAnimationCreator.createSlideAnimation(SlideAnimationCreator.SlideAnimationType.IN_FROM_RIGHT, ANIMATION_DURATION);
			ani.setAnimationListener(this);
			this._menuView.setAnimation(ani);
			// Re-enabled only in onAnimationEnd; an unanimated show leaves the enabled state
			// unchanged.
			this.setEnabled(false);
		}
	}
	
	public void hideMenu(boolean aAnimated)
	{
		// Cleared before the animation starts, so both views stay visible while sliding out and
		// are hidden only when onAnimationEnd reads this flag.
		this._showingMenu = false;
		
		if (aAnimated)
		{
			Animation ani = SlideAnimationCreator.createSlideAnimation(SlideAnimationCreator.SlideAnimationType.OUT_TO_RIGHT, ANIMATION_DURATION);
			ani.setAnimationListener(this);
			this._menuView.setAnimation(ani);
			this.setEnabled(false);
		}
		else
		{
			this._menuView.setVisibility(View.GONE);
			this._coverView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void addMenuItem(int aId, int aTitleRes)
	{
		this._menuView.addMenuItem(aId, aTitleRes);
	}
	
	@Override
	public void onAnimationEnd(Animation aAnimation) 
	{
		if (this._menuView != null)
		{
			// When hidden, the menu goes GONE but the cover goes INVISIBLE, which matches the
			// states set in the constructor.
			this._menuView.setVisibility(this._showingMenu ? View.VISIBLE : View.GONE);
		}
		
		if (this._coverView != null)
		{
			this._coverView.setVisibility(this._showingMenu ? View.VISIBLE : View.INVISIBLE);
		}
		
		this.setEnabled(true);
	}
	
	@Override
	public void onAnimationRepeat(Animation aAnimation) {}
	
	@Override
	public void onAnimationStart(Animation aAnimation) {}
	
	@Override
	public void onClick(View aView) 
	{
		// Both the cover and the menu background route their taps here, so any tap outside a menu
		// item closes the menu. Item rows have their own click listener in RightMenuView and never
		// reach this method.
		this.hideMenu(true);
	}
	
	
	private RightMenuView _menuView;
	private LinearLayout _coverView;
	private boolean _showingMenu;
	
	private static final int ANIMATION_DURATION = 500;
}
