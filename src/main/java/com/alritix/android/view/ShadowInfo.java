/*
 * Mutable holder for shadow settings: a blur radius, horizontal and vertical offsets, and a color.
 * Each field starts at a default value. The copy constructor takes all four values from another
 * instance, or keeps the defaults when that instance is null. Getters and setters read and replace
 * single fields without any range checks.
 */
package com.alritix.android.view;

public final class ShadowInfo
{
    private float _radius = 0.2f;
    private float _dx = 1.3f;
    private float _dy = 1.3f;
    private int _color = 0xff444444;
    
    
    public ShadowInfo()
    {
    }

    
    public ShadowInfo(float aRadius, float aDx, float aDy, int aColor)
    {
        _radius = aRadius;
        _dx = aDx;
        _dy = aDy;
        _color = aColor;
    }
    
    
    public ShadowInfo(ShadowInfo aShadow)
    {
        if (aShadow != null)
        {
            _radius = aShadow._radius;
            _dx = aShadow._dx;
            _dy = aShadow._dy;
            _color = aShadow._color;
        }
    }

    
    public float getRadius()
    {
        return _radius;
    }
    
    public void setRadius(float aRadius)
    {
        _radius = aRadius;
    }

    public float getDx()
    {
        return _dx;
    }
    
    public void setDx(float aDx)
    {
        _dx = aDx;
    }
    
    public float getDy()
    {
        return _dy;
    }
    
    public void setDy(float aDy)
    {
        _dy = aDy;
    }
    
    public int getColor()
    {
        return _color;
    }
    
    public void setColor(int aColor)
    {
        _color = aColor;
    }
}
