/*
 * Fills itself with rounded placeholder shapes that fade in and out in a loop. Each rebuild
 * discards the children and stacks rows from top to bottom until the height is covered; a row
 * holds an optional circular avatar and a bar of random height and width. The children are
 * positioned by hand and start invisible. A reversing alpha animation reveals them, and its end
 * triggers a fresh rebuild with new random shapes. Layout size changes start the cycle, and
 * visibility changes restart or stop the fade.
 */
package com.alritix.android.view.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.alritix.android.R
import com.alritix.android.extension.dpToPx
import kotlin.math.roundToInt

class SkeletonScreen(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs), Animation.AnimationListener 
{
	// The default is light gray at three quarters of its alpha.
	private var skeletonColor = Color.argb(
		(Color.alpha(Color.LTGRAY) * 0.75f).roundToInt(),
		Color.red(Color.LTGRAY),
		Color.green(Color.LTGRAY),
		Color.blue(Color.LTGRAY))
	private var showAvatar = true
	private var unitRatio = 0.1f
	private var padding = 6f
	private var animationDuration = 1200L

	// Size at the last rebuild; onLayout compares against it so repeated layout passes don't
	// restart the cycle.
	private var lastSize: Size? = null


	init 
	{
		val arr = context.obtainStyledAttributes(attrs, R.styleable.SkeletonScreen)

		val color = arr.getColor(R.styleable.SkeletonScreen_skeletonColor, skeletonColor)
		if (skeletonColor != color) 
		{
			skeletonColor = color
			rebuildSkeleton()
		}
		val isShowAvatar = arr.getBoolean(R.styleable.SkeletonScreen_showAvatar, true)
		if (showAvatar != isShowAvatar) 
		{
			showAvatar = isShowAvatar
			rebuildSkeleton()
		}
		val ratio = arr.getFloat(R.styleable.SkeletonScreen_unitRatio, 0.1f)
		if (unitRatio != ratio) 
		{
			unitRatio = ratio
			rebuildSkeleton()
		}
		val pad = arr.getFloat(R.styleable.SkeletonScreen_padding, 6f)
		if (padding != pad) 
		{
			padding = pad
			rebuildSkeleton()
		}
		val duration = arr.getInt(R.styleable.SkeletonScreen_animationDuration, 1200).toLong()
		if (animationDuration != duration) 
		{
			animationDuration = duration
			rebuildSkeleton()
		}

		arr.recycle()
	}


	private fun rebuildSkeleton() 
	{
		for (i in 0 until childCount)
		{
			getChildAt(i).clearAnimation()
		}
		this@SkeletonScreen.removeAllViews()

		// For example, width 1000 with ratio 0.1 gives a 100px avatar side and 100px per bar unit
		// of height.
		val unitWidth = (width * unitRatio).toInt()
		val pad = context.dpToPx(padding)

		// One drawable is shared by every avatar; a corner radius of half the side turns each
		// square into a circle.
		val photoShape = GradientDrawable().also { shape ->
			shape.setColor(skeletonColor)
			shape.cornerRadius = (unitWidth / 2).toFloat()
		}
		var startY = 0

		while (true) 
		{
			var lastX = 0
			val startX = pad

			if (showAvatar) 
			{
				View(context).also {
					it.background = photoShape
					// Stays hidden until onAnimationStart, so shapes don't flash before the fade
					// begins.
					it.visibility = View.INVISIBLE
					this@SkeletonScreen.addView(it)

					val top = startY + pad
					// Children are placed here directly; onLayout never positions them.
					it.layout(startX, top, startX + unitWidth, top + unitWidth)

					lastX = startX + pad + unitWidth
				}
			} 
			else 
			{
				lastX = startX
			}

			val rowCount = (Math.random() * 3).toInt() + 1
			// The width right of the avatar, less the right padding, is split into thirds. With
			// width 1000, pad 20 and unit 100, lastX is 140 and each third is 280.
			val rowUnitWidth = (width - pad - lastX) / 3

			View(context).also {
				it.visibility = View.INVISIBLE
				this@SkeletonScreen.addView(it)

				val randomColumn = (Math.random() * 3).toInt() + 1

				val right = lastX + (randomColumn * rowUnitWidth)
				val bottom = startY + pad + rowCount * unitWidth

				it.layout(lastX, startY + pad, right, bottom)

				GradientDrawable().also { shape ->
					shape.setColor(skeletonColor)
					shape.cornerRadius = context.dpToPx(12f).toFloat()
					it.background = shape
				}
			}

			// Row height follows the bar, which is never shorter than the avatar.
			startY += pad + rowCount * unitWidth

			// Rows stop once the next one would start at or past the bottom, so the last row may
			// overflow.
			if (startY >= height) 
			{
				break
			}
		}

		playFadeAnimation()
	}


	// All children share one animation and fade together. A repeat count of 1 with REVERSE runs 0
	// to 1 and then back, so a full cycle lasts twice animationDuration.
	private fun playFadeAnimation() 
	{
		// start fade animation
		AlphaAnimation(0f, 1f).also { aa ->
			aa.duration = animationDuration
			aa.repeatCount = 1
			aa.repeatMode = Animation.REVERSE

			for (i in 0 until childCount)
			{
				getChildAt(i).let { child ->
					child.startAnimation(aa)
					if (0 == i)
					{
						aa.setAnimationListener(this)
					}
				}
			}
		}
	}


	override fun onAnimationStart(animation: Animation?) 
	{
		for (i in 0 until this@SkeletonScreen.childCount)
		{
			this@SkeletonScreen.getChildAt(i).let {
				it.visibility = View.VISIBLE
			}
		}
	}


	// After the fade in and out, new random shapes are built and animated, which keeps the loop
	// going.
	override fun onAnimationEnd(animation: Animation?) 
	{
		rebuildSkeleton()
	}


	override fun onAnimationRepeat(animation: Animation?) 
	{
	}


	// Rebuilds only for a nonzero size that differs from lastSize.
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) 
	{
		if (0 == width || 0 == height) 
		{
			return
		}

		val size = Size(width, height)
		val lastSize = lastSize
		if (null != lastSize) 
		{
			if (lastSize == size)
			{
				return
			}
		}

		this@SkeletonScreen.lastSize = size
		rebuildSkeleton()
	}


	override fun onVisibilityChanged(changedView: View, visibility: Int) 
	{
		super.onVisibilityChanged(changedView, visibility)

		if (visibility == View.VISIBLE) 
		{
			playFadeAnimation()
		} 
		else 
		{
			for (i in 0 until childCount)
			{
				getChildAt(i).clearAnimation()
			}
		}
	}
}
