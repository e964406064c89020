/*
 * Draws four corner brackets along the edges of the view, each made of two short round-capped
 * strokes, and leaves the middle empty. The bracket color and arm length ratio come from XML
 * attributes read once at construction. onDraw works out stroke width and arm length from the
 * shorter side on every draw, so the brackets scale with the view.
 */
package com.alritix.android.view.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.alritix.android.R
import kotlin.math.min

class FocusFrameView(context: Context, attrs: AttributeSet?) : View(context, attrs)
{
	private var paint = Paint()
	private var frameColor = Color.YELLOW
	private var frameLengthRatio = 0.1f


	init 
	{
		paint.style = Paint.Style.STROKE
		paint.strokeCap = Paint.Cap.ROUND
		paint.isAntiAlias = true


		attrs?.let {
			val arr = context.obtainStyledAttributes(it, R.styleable.FocusFrameView)			
			val color = arr.getColor(R.styleable.FocusFrameView_frameColor, Color.YELLOW)
			if (frameColor != color) 
			{
				frameColor = color
				invalidate()
			}
			val ratio = arr.getFloat(R.styleable.FocusFrameView_frameLengthRatio, 0.1f)
			if (frameLengthRatio != ratio) 
			{
				frameLengthRatio = ratio
				invalidate()
			}
			arr.recycle()
		}
	}


	override fun onDraw(canvas: Canvas) 
	{
		super.onDraw(canvas)

		if (width == 0 || height == 0) 
		{
			return	
		}
		
		// Paint width is half of a tenth of the shorter side: a 200x100 view gets 5px strokes, and
		// the default ratio 0.1 gives 10px arms.
		val strokeWidth = min(width, height) / 10f
		paint.strokeWidth = strokeWidth / 2f

		//frame
		val frameSize = min(width, height) * frameLengthRatio

		paint.color = frameColor

		// The corners are drawn in the order top-left, bottom-left, bottom-right, top-right, and
		// each pair of lines meets at the corner point.
		canvas.drawLine(frameSize, 0f, 0f, 0f, paint)
		canvas.drawLine(0f, 0f, 0f, frameSize, paint)
		canvas.drawLine(0f, height.toFloat() - frameSize, 0f, height.toFloat(), paint)
		canvas.drawLine(0f, height.toFloat(), frameSize, height.toFloat(), paint)
		canvas.drawLine(width - frameSize, height.toFloat(), width.toFloat(), height.toFloat(), paint)
		canvas.drawLine(width.toFloat(), height.toFloat(), width.toFloat(), height.toFloat() - frameSize, paint)
		canvas.drawLine(width.toFloat(), frameSize, width.toFloat(), 0f, paint)
		canvas.drawLine(width.toFloat(), 0f, width.toFloat() - frameSize, 0f, paint)
	}
}
