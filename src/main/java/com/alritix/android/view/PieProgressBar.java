/*
 * Draws a circular progress indicator, either as a solid pie wedge or as an arc along a ring,
 * inside the largest square that fits the view. onSizeChanged computes that square, and onDraw
 * draws nothing until it exists. Each frame paints, in order, a background circle, then an arc of
 * _percent of a full turn starting at _startDegree counted from twelve o'clock, then an outline. A
 * single Paint is reset before each step. setPercent and setStartDegree clamp their value and
 * redraw, while the color, style and negative setters only store values that take effect at the
 * next redraw.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieProgressBar extends View
{
    /**
     * Taken off both sides of the smaller dimension in onSizeChanged, then added back once to the
     * right and bottom of the square.
     */
    private final static int PADDING = 2;
    /**
     * Stroke width of the outline circles drawn last in both styles.
     */
    private final static int EDGE_WIDTH = 3;


    
    private PieStyle _style = PieStyle.FILL_STYLE;
    private int _backgroundColor;
    private boolean _negative;
    private int _negativeBodyColor;
    private int _bodyColor;
    private int _edgeColor;
    /**
     * Fraction of a full turn to fill. It is at most 1, and it is at least 0 unless negative mode
     * was on when it was set.
     */
    private float _percent = 0.0f;
    private float _startDegree = 0.0f;   
    private Paint _paint;
    /**
     * Bounding square of the pie. It stays null until the first size change.
     */
    private RectF _rect = null;
    /**
     * Allocated once in initial and only reset while drawing, so onDraw creates no rectangle of
     * its own.
     */
    private RectF _hollowRect = null;
    
    
    public enum PieStyle
    {
       FILL_STYLE,
       HOLLOW_STYLE
    }
    
    
    public PieProgressBar(Context aContext)
    {
        super(aContext);
        initial();
    }
    
    public PieProgressBar(Context aContext, AttributeSet aSet)
    {
        super(aContext, aSet);
        initial();
    }
    
    
    public void setStyle(PieStyle aStyle)
    {
        _style = aStyle;
    }
    
    public void setBodyColor(int aColor)
    {
        _bodyColor = aColor;
    }
    
    public void setEdgeColor(int aColor)
    {
        _edgeColor = aColor;
    }
    
    /**
     * Only records the color used to paint the pie's background circle, without calling the View
     * implementation, so the view's own background is left as it was.
     */
    @Override
    public void setBackgroundColor(int aColor)
    {
        _backgroundColor = aColor;
    }
    
    public void setNegative(boolean aEnable)
    {
        _negative = aEnable;
    }
    
    public void setNegativeBodyColor(int aColor)
    {
        _negativeBodyColor = aColor;
    }
    
    /**
     * Clamping happens here, so setNegative must be called first for a negative value to survive.
     * For example, 0.25 is kept and draws a 90 degree arc, 1.7 becomes 1, and -0.3 becomes 0
     * unless negative mode is on, in which case it draws a counter-clockwise arc in the negative
     * body color.
     */
    public void setPercent(float aPercent)
    {
        if (aPercent < 0f && !_negative)
        {
            aPercent = 0f;
        }
        else if (aPercent > 1f)
        {
            aPercent = 1f;
        }
        
        _percent = aPercent;
        invalidate();
    }
    
    
    /**
     * Negative angles become 0, and angles above 360 wrap, so 450 becomes 90. Exactly 360 is kept
     * and points the same way as 0.
     */
    public void setStartDegree(float aDegree)
    {
        _startDegree = aDegree;
        
        if (_startDegree < 0f)
        {
            _startDegree = 0f;
        }
        else if (_startDegree > 360f)
        {
            _startDegree = _startDegree % 360f;
        }
        
        invalidate();
    }
    
    
    /**
     * For a 100 by 60 view, size is 60 minus 4, giving 56. Integer division gives x = 22 and y =
     * 2, so the square runs from (22, 2) to (80, 60) and is 58 wide.
     */
    @Override
    protected void onSizeChanged(int aWidth, int aHeight, int oldw, int oldh)
    {
        super.onSizeChanged(aWidth, aHeight, oldw, oldh);
        
        int size = (aWidth > aHeight) ? (aHeight) : (aWidth);
        size = size - (PADDING + PADDING);
        float x = (aWidth - size) / 2;
        float y = (aHeight - size) / 2;
        
        _rect = new RectF(x, y, x + size + PADDING, y + size + PADDING);
    }
    
    
    @Override
    protected void onDraw(Canvas aCanvas)
    {
        super.onDraw(aCanvas);
        
        if ((_paint == null) || (_rect == null))
        {
            return;
        }

        // The sign of the degree, not the negative flag, picks between the body and negative body
        // colors.
        final float degree = 360f * _percent;
        final float radius = (_rect.width() / 2f) - 1;
        final int body_color = (degree >= 0 ? _bodyColor : _negativeBodyColor);
        
        switch (_style)
        {
            case FILL_STYLE:
            {
                // draw background
                _paint.setStyle(Paint.Style.FILL);
                _paint.setColor(_backgroundColor);
                aCanvas.drawCircle(_rect.centerX(), _rect.centerY(), radius, _paint);
                
                // draw body
                _paint.setColor(body_color);
                // The canvas rotation turns 0 degrees to twelve o'clock, and the arc then starts
                // at the start angle from there.
                aCanvas.rotate(-90f, _rect.centerX(), _rect.centerY());
                aCanvas.drawArc(_rect, _startDegree, degree, true, _paint);
                
                // draw edge
                _paint.setStyle(Paint.Style.STROKE);
                _paint.setColor(_edgeColor);
                _paint.setStrokeWidth(EDGE_WIDTH);
                aCanvas.drawCircle(_rect.centerX(), _rect.centerY(), radius, _paint);
                break;
            }
            
            case HOLLOW_STYLE:
            {
                // For a 58 wide square the radius is 28, so the ring is 11 wide (28 × 0.4,
                // truncated) and the shift is 5. The background stroke is centered on a radius of
                // 24.
                final int hollow_width = (int)(radius * 0.4);
                final int hollow_shift = hollow_width / 2;
                
                // draw background
                _paint.setStyle(Paint.Style.STROKE);
                _paint.setStrokeWidth(hollow_width);
                _paint.setColor(_backgroundColor);
                aCanvas.drawCircle(_rect.centerX(), _rect.centerY(),
                                   radius - hollow_shift + 1, _paint);
                
                // draw body
                _hollowRect.set(_rect.left + hollow_shift, _rect.top + hollow_shift, 
                                _rect.right - hollow_shift, _rect.bottom - hollow_shift);
                
                // The arc's oval is inset by the shift, giving it the same radius of 24 as the
                // background circle. The stroke width still equals the ring width from the
                // background step, so the arc covers the ring.
                _paint.setColor(body_color);
                aCanvas.rotate(-90f, _rect.centerX(), _rect.centerY());
                aCanvas.drawArc(_hollowRect, _startDegree, degree, false, _paint);
                
                // draw edge
                _paint.setColor(_edgeColor);
                _paint.setStrokeWidth(EDGE_WIDTH);
                aCanvas.drawCircle(_rect.centerX(), _rect.centerY(), radius, _paint);
                // The inner outline sits at the radius minus the ring width, for example 28 − 11 =
                // 17.
                aCanvas.drawCircle(_rect.centerX(), _rect.centerY(), radius - hollow_width, _paint);
                break;
            }
        }
    }
    
    /**
     * Both constructors call this. The outline and the body start out with the same color.
     */
    private void initial()
    {
        _style = PieStyle.FILL_STYLE;
        
        _paint = new Paint();
        _paint.setAntiAlias(true);
        _paint.setStrokeWidth(1);
        
        _hollowRect = new RectF();
        
        _edgeColor = _bodyColor = 0xff9cb5d6;
        _negativeBodyColor = 0xffff0000;
        _backgroundColor = 0xffffffff;
        _negative = false;
    }
}
