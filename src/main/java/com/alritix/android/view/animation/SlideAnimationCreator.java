/*
 * Builds slide-in and slide-out translate animations measured against the parent's size. For each
 * type, one start or end coordinate is set to plus or minus 1 and the others stay at 0. An
 * entering view therefore moves from off to one side into place, and a leaving view moves from its
 * place off to one side.
 */
package com.alritix.android.view.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimationCreator
{
    public enum SlideAnimationType
    {
        IN_FROM_TOP,
        OUT_TO_BOTTOM,
        
        IN_FROM_BOTTOM,
        OUT_TO_TOP,
        
        IN_FROM_LEFT,
        OUT_TO_RIGHT,        
        
        IN_FROM_RIGHT,
        OUT_TO_LEFT,
    }
    
    
    /**
     * All members are static, so no instance is ever created.
     */
    private SlideAnimationCreator()
    {
    }
    
    
    /**
     * Uses an offset of 1, so the view travels one full parent width or height.
     */
    public static Animation createSlideAnimation(SlideAnimationType aType, int aDurationMillis)
    {
        return createSlideAnimation(aType, aDurationMillis, 1f);
    }
    
    
    /**
     * aOffset scales the distance as a fraction of the parent. For example, IN_FROM_LEFT with 0.5
     * starts half the parent's width to the left and ends in place.
     */
    public static Animation createSlideAnimation(SlideAnimationType aType, 
                                                 int aDurationMillis, float aOffset)
    {
        float from_x = 0f;
        float to_x = 0f;
        float from_y = 0f;
        float to_y = 0f;
        
        switch(aType)
        {
            case IN_FROM_TOP:
                from_y = -1f;
                break;
                
            case OUT_TO_BOTTOM:
                to_y = 1f;
                break;
                
            case IN_FROM_BOTTOM:
                from_y = 1f;
                break;
                
            case OUT_TO_TOP:
                to_y = -1f;
                break;
                
            case IN_FROM_LEFT:
                from_x = -1f;
                break;
                
            case OUT_TO_RIGHT:
                to_x = 1f;
                break;

            case IN_FROM_RIGHT:
                from_x = 1f;
                break;
                
            case OUT_TO_LEFT:
                to_x = -1f;
                break;
                
            default: 
                break;
        }
        
        
        Animation ani = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from_x * aOffset, 
                         						Animation.RELATIVE_TO_PARENT, to_x * aOffset,
                                                Animation.RELATIVE_TO_PARENT, from_y * aOffset, 
                                                Animation.RELATIVE_TO_PARENT, to_y * aOffset);
        ani.setDuration(aDurationMillis);
                                            
        // The accelerate interpolator makes the slide start slowly and speed up toward the end.
        ani.setInterpolator(new AccelerateInterpolator());

        return ani;
    }
    
}
