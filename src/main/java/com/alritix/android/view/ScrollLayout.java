/*
 * Lays its children out side by side as full-size horizontal pages and lets the user drag between
 * them, snapping to a whole page on release. onInterceptTouchEvent takes a gesture from the
 * children once it turns into a horizontal drag. onTouchEvent then moves the content with scrollBy
 * and, on release, picks a page from fling speed or position. scrollToScreen starts the Scroller,
 * and computeScroll applies its positions frame by frame. lastX, lastY and touchState are shared
 * by both touch handlers.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollLayout extends ViewGroup {

	 /**
	  * When false, a drag to the right on the first page or to the left on the last page does not
	  * move the content.
	  */
	 private boolean overscrollEnabled = true; 
	/** 当前屏索引 **/
	private int currentScreen;
	/** 滚动到一屏的最大时间 **/
	private int maxScrollDuration;

     /** scroller **/
     private Scroller scroller;

     private VelocityTracker velocityTracker;

     /**
      * Horizontal distance in pixels from the down point that a drag must reach before
      * onInterceptTouchEvent takes the gesture.
      */
     private int touchSlop;

     private float lastY = 0;
     private float lastX = 0;

     /** default touch state **/
     private int touchState = TOUCH_STATE_RELEASE;

     /** untouch **/
     private final static int TOUCH_STATE_RELEASE = 1;
     /** scrolling **/
     private final static int TOUCH_STATE_SCROLLING = 2;
	 
    /**
     * Throws through Intrinsics if context or attrs is null, so the view can only be built with a
     * non-null attribute set.
     */
    public ScrollLayout(final Context context, final AttributeSet attrs) 
    {
        super(context, attrs); 
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
		 
		this.currentScreen = 0;
		this.maxScrollDuration = 800;
		this.scroller = new Scroller(getContext());
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() - 10;
     }

    /**
     * 滚动至屏
     * 
     * @param screen
     */
    public final void scrollToScreen(final int screen)
    {
    	// Clamps the page into 0..childCount-1; with no children, min gives -1 and max lifts it
    	// back to 0.
    	final int newScreen =  Math.max(0, Math.min(screen, getChildCount() - 1));
    	 
        if (getScrollX() != (newScreen * getWidth()))
        {
        	 final int distance = (newScreen * getWidth()) - getScrollX();
        	 
            final int startX = getScrollX();
            // Two ms per pixel, capped at maxScrollDuration: at width 1080, going from scrollX 900
            // to page 1 moves 180 px in 360 ms, while a 780 px move is capped at 800 ms.
            final int duration =  Math.min(Math.abs(distance) * 2, this.maxScrollDuration);
           
            if (this.scroller != null)
            {
            	this.scroller.startScroll(startX, 0, distance, 0, duration);
            }
            
            // currentScreen changes when the animation starts, not when it ends, so edge checks
            // and the next fling already use the target page.
            this.currentScreen = newScreen;
            invalidate();
        }
    }

    /**
     * Returns true for every event so the rest of the gesture keeps coming here; the content
     * follows the finger while it moves and a page is chosen on release.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent ev) 
    {
         Intrinsics.checkParameterIsNotNull(ev, "event");

         if (this.velocityTracker == null) 
         {
            this.velocityTracker = VelocityTracker.obtain();
         }
         
         if (this.velocityTracker != null)
         {
        	 this.velocityTracker.addMovement(ev);
         }
         
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction())
        {
	        case MotionEvent.ACTION_DOWN: 
	        	// A finger landing during a snap animation stops it, so the drag continues from
	        	// where the content stands.
	        	if (this.scroller != null && !this.scroller.isFinished()) 
		        {
		        	this.scroller.abortAnimation();
		        }
		        this.lastX = x;
		        this.lastY = y;
	        	
	        	break;
	        	
	        case MotionEvent.ACTION_MOVE: 
	        	
	        	// Positive when the finger moves left, which scrolls toward the next page; the int
	        	// cast drops fractions of a pixel on each step.
	        	final int deltaX = (int) (this.lastX - x);
	 
	            this.lastX = x;
	            this.lastY = y;
	            
	            // On a drag past the edge, the velocity gathered so far is cleared so it cannot
	            // count as a fling on release.
	            if (((deltaX < 0) && (this.currentScreen == 0)) 
	            	|| ((deltaX > 0) && (this.currentScreen == (getChildCount() - 1))))
	            {
	                if (this.velocityTracker != null) 
	                {
	                	this.velocityTracker.clear();
	                } 
	                
	                // do not scroll past the first or last item unless overscroll is enabled
	                if (!this.overscrollEnabled)
	                {
	                	break;
	                }
	            }
	        
	           scrollBy(deltaX, 0);
	            
	        	break;
	        	
	        case MotionEvent.ACTION_UP: 
	       		if (this.velocityTracker != null)
	       		{
	                this.velocityTracker.computeCurrentVelocity(1000);
	                
	                final int speed = (int)this.velocityTracker.getXVelocity();
	                
	                // A fling faster than 400 px/s goes one page back (finger moving right) or
	                // forward (finger moving left) if that page exists; otherwise the nearest page
	                // is chosen.
	                if ((speed > 400) && (this.currentScreen > 0))
	                {
	                	scrollToScreen(this.currentScreen - 1);
	                }
	                else if ((speed < -400) && (this.currentScreen < (getChildCount() - 1)))
	                {
	                	scrollToScreen(this.currentScreen + 1);
	                } 
	                else 
	                {
	                	// Rounds to the nearest page by adding half a width: at width 1080,
	                	// scrollX 1700 gives 2240 / 1080 = 2, and scrollX 1500 gives 2040 / 1080 =
	                	// 1.
	                	scrollToScreen((getScrollX() + (getWidth() / 2)) / getWidth());
	                }
	       		}
	      		 
	            if (this.velocityTracker != null)
	            {
	                this.velocityTracker.recycle();
	                this.velocityTracker = null;
	            }
	       		this.touchState = TOUCH_STATE_RELEASE;
	            
	       		break;
	       		
	        case MotionEvent.ACTION_CANCEL: 
	        	this.touchState = TOUCH_STATE_RELEASE;
	        	if (this.velocityTracker != null)
        		{
        			this.velocityTracker.recycle();
        			this.velocityTracker =  null;
        		}
	        	
	        	break;
        }

        return true;
     }
    
     /**
      * Called while drawing; each call copies the Scroller's position into the scroll and posts
      * another redraw until computeScrollOffset reports the animation finished.
      */
     @Override
     final public void computeScroll() 
     {
        if ((this.scroller != null) && this.scroller.computeScrollOffset()) 
        {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
     }
    
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) 
    {
        Intrinsics.checkParameterIsNotNull(ev, "ev");

        final int action = ev.getAction();
        
        if ((action == MotionEvent.ACTION_MOVE) && (this.touchState != TOUCH_STATE_RELEASE))
        {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) 
        {
	        case MotionEvent.ACTION_DOWN:
	            this.lastX = x;
	            this.lastY = y;
	            Intrinsics.checkNotNull(this.scroller);
	            // If a snap animation is still running at the down, the gesture is taken at once,
	            // so the touch reaches onTouchEvent and stops it instead of going to a child.
	            this.touchState = this.scroller.isFinished() ? 
	            		TOUCH_STATE_RELEASE : TOUCH_STATE_SCROLLING;
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	// Mostly vertical movement is left to the children; lastX and lastY are not
	        	// updated here, so both distances are measured from the down point.
	        	if (Math.abs(x - this.lastX) < Math.abs(y - this.lastY))
	        	{
	        		return false;
	        	}
	        	else 
	        	{
		            final int diff = (int)Math.abs(this.lastX - x);
		            if (diff >= this.touchSlop) 
		            {
		            	this.touchState = TOUCH_STATE_SCROLLING;
		            }
	        	}
	            
	            break;
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
        		this.touchState = TOUCH_STATE_RELEASE;
        		break;
        }
        return (this.touchState != TOUCH_STATE_RELEASE);
    }
    
    @Override
    final protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) 
    {
        int childLeft = 0;
        final int childCount = getChildCount();
        final int top = 0;
		int child_top;
        // Each visible child starts where the previous one ended, so page n starts n widths in
        // when every child is visible and as wide as the layout; GONE children take no space.
        for (int i = 0; i < childCount; i++)
        {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE)
            {
                final int childWidth = childView.getMeasuredWidth();
				child_top = top;
                childView.layout(childLeft, child_top, childLeft + childWidth, child_top + childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    /**
     * Requires exact sizes in both directions, throwing IllegalStateException otherwise, and
     * passes the same specs to every child so each page fills the layout.
     */
    @Override
    final protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }
        
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        // The children are given the same width and height as this layout
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        
        // Keeps the current page in view after a size change: at width 1080 on page 2 this sets
        // scrollX to 2160.
        scrollTo(this.currentScreen * width, 0);
    }
}
