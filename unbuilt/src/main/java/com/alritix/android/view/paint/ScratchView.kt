/*
 * Implements a scratch-off layer: an opaque bitmap the size of the view is filled with a mask
 * color and an optional tiled watermark, and finger strokes punch transparent holes in it.
 * Attributes read at construction set up the paints, path and brush width, onSizeChanged builds
 * the bitmap and its canvas, onTouchEvent erases along the finger, and onDraw copies the bitmap to
 * the screen. When the finger lifts, a background task counts the fully transparent pixels to find
 * the scratched percentage and compares it with maxPercent. The bitmap, canvas and pixels array
 * are shared by these steps, so nothing is erased or counted before the first size change.
 */
package com.alritix.android.view.paint

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.alritix.android.R

class ScratchView : View
{
    private var canvas: Canvas? = null
    private var path: Path? = null
    private var bitmapPaint: Paint? = null
    private var erasePaint: Paint? = null
    private var maskPaint: Paint? = null
    private var bitmap: Bitmap? = null
    private var watermarkDrawable: BitmapDrawable? = null
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    private var touchSlop: Int = 0
    private var pixels: IntArray? = null
    private var completed: Boolean = false
    private var maxPercent = DEFAULT_MAX_PERCENT


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ScratchView)
        loadAttributes(array)
    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ScratchView, defStyle, 0)
        loadAttributes(array)
    }


    /**
     * Load attributes in construct
     * @param array
     */
    private fun loadAttributes(array: TypedArray)
    {
        val maskColor = array.getColor(R.styleable.ScratchView_maskColor, DEFAULT_MASK_COLOR)
        val watermark = array.getResourceId(R.styleable.ScratchView_watermark, -1)
        val brushSize = array.getFloat(R.styleable.ScratchView_eraseSize, DEFAULT_ERASE_SIZE)
        val maxPercent = array.getInt(R.styleable.ScratchView_maxPercent, DEFAULT_MAX_PERCENT)

        // Only values from 1 to 100 are accepted; 0, negatives or 150 leave the default of 70 in
        // place.
        if (maxPercent <= 100 && maxPercent > 0)
        {
            this.maxPercent = maxPercent
        }

        // Every needed attribute has already been copied into locals, so the TypedArray can be
        // returned to the pool before the paints are built.
        array.recycle()

        //create mask paint
        maskPaint = Paint()
        maskPaint!!.isAntiAlias = true
        maskPaint!!.isDither = true
        maskPaint!!.color = maskColor

        bitmapPaint = Paint()
        bitmapPaint!!.isAntiAlias = true
        bitmapPaint!!.isDither = true

        // -1 is the fallback passed to getResourceId above, so it marks a layout that gave no
        // watermark attribute.
        if (watermark == -1)
        {
            watermarkDrawable = null
        }
        else //set bitmap mask
        {
            val bitmap = BitmapFactory.decodeResource(resources, watermark)
            watermarkDrawable = BitmapDrawable(resources, bitmap)
            // REPEAT on both axes makes a small image tile across the whole mask rectangle instead
            // of stretching.
            watermarkDrawable!!.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }

        //create erase paint
        erasePaint = Paint()
        erasePaint!!.isAntiAlias = true
        erasePaint!!.isDither = true
        // CLEAR sets every pixel under the stroke to fully transparent (value 0), which is what
        // the pixel count on ACTION_UP looks for.
        erasePaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        erasePaint!!.style = Paint.Style.STROKE
        erasePaint!!.strokeCap = Paint.Cap.ROUND
        erasePaint!!.strokeWidth = brushSize

        path = Path()
        // The slop serves as the minimum finger travel before a new segment is erased.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }


    fun getMaxPercent(): Int
    {
        return this.maxPercent
    }


    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)

        if (bitmap != null)
        {
            // Drawn at the origin with no scaling, because the bitmap is created at exactly the
            // view's size in onSizeChanged.
            canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = 0
        var height = 0

        //width
        var specMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var specSize = View.MeasureSpec.getSize(widthMeasureSpec)
        if (specMode == View.MeasureSpec.EXACTLY)
        {
            width = specSize
        }
        else if (specMode == View.MeasureSpec.AT_MOST)
        {
            // Width starts at 0, so under AT_MOST the result is min(0, specSize), which is 0;
            // under UNSPECIFIED it also stays 0.
            width = Math.min(width, specSize)
        }

        //height
        specMode = View.MeasureSpec.getMode(heightMeasureSpec)
        specSize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (specMode == View.MeasureSpec.EXACTLY)
        {
            height = specSize
        }
        else if (specMode == View.MeasureSpec.AT_MOST)
        {
            height = Math.min(height, specSize)
        }

        setMeasuredDimension(width, height)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new bitmap is made on every size change, so the mask is repainted and any earlier
        // scratching is lost.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        if (bitmap != null)
        {
            canvas = Canvas(bitmap!!)

            if (maskPaint != null)
            {
                val rect = Rect(0, 0, w, h)
                // The mask color goes down first and the watermark on top, both covering the full
                // view rectangle.
                canvas!!.drawRect(rect, maskPaint!!)

                if (watermarkDrawable != null)
                {
                    watermarkDrawable!!.bounds = Rect(rect)
                    watermarkDrawable!!.draw(canvas!!)
                }
            }

            // Sized w * h so that the background task can read the whole bitmap into it with a row
            // stride of w.
            pixels = IntArray(w * h)
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        val x = event.x
        val y = event.y

        // This compares the raw action, so multi-touch actions that carry a pointer index fall
        // through to the else branch.
        when (event.action)
        {
            MotionEvent.ACTION_DOWN ->
            {
                if (path != null)
                {
                    path!!.reset()
                }

                if (path != null)
                {
                    path!!.moveTo(x, y)
                }
                lastTouchX = x
                lastTouchY = y

                invalidate()
            }

            MotionEvent.ACTION_MOVE ->
            {
                if (path != null)
                {
                    // Distances are truncated to whole pixels: with a slop of 8, a move of 7.9 px
                    // counts as 7 and is skipped.
                    val dx = Math.abs(x - lastTouchX).toInt()
                    val dy = Math.abs(y - lastTouchY).toInt()

                    if (dx >= touchSlop || dy >= touchSlop)
                    {
                        // The last point only advances when a segment is drawn, so small moves add
                        // up until one axis reaches the slop.
                        lastTouchX = x
                        lastTouchY = y

                        if (erasePaint != null)
                        {
                            path!!.lineTo(x, y)
                            if (canvas != null)
                            {
                                // The path is drawn straight into the bitmap's canvas, so the
                                // erasure is permanent and onDraw only copies the result.
                                canvas!!.drawPath(path!!, erasePaint!!)
                            }
                            // Resetting to the new end point keeps the path to one segment, so
                            // each draw clears only the latest stretch.
                            path!!.reset()
                            path!!.moveTo(lastTouchX, lastTouchY)
                        }

                    }
                }

                invalidate()
            }

            MotionEvent.ACTION_UP ->
            {
                lastTouchX = 0f
                lastTouchY = 0f

                if (path != null)
                {
                    path!!.reset()
                }

                // compute the erased percentage off the main thread
                object : AsyncTask<Int, Int, Boolean>()
                {
                    override fun doInBackground(vararg params: Int?): Boolean?
                    {
                        var process = 0f

                        if (pixels == null)
                        {
                            return false
                        }

                        val w = params[0] ?: 0
                        val h = params[1] ?: 0

                        if (bitmap != null)
                        {
                            // This reads the live bitmap and the shared pixels array from a worker
                            // thread, using the view's width and height passed to execute.
                            bitmap!!.getPixels(pixels!!, 0, w, 0, 0, w, h)
                        }
                        val total_size = w * h

                        for (i in 0 until total_size)
                        {
                            // Only pixels that are exactly 0 count, meaning fully transparent; a
                            // half-erased anti-aliased edge pixel does not.
                            if (pixels!![i] == 0)
                            {
                                process++
                            }
                        }

                        val percent = if ((process < 0)|| (total_size <= 0))
                        {
                            0
                        }
                        else
                        {
                            // Example: in a 100x100 view with 7000 cleared pixels, round(100 *
                            // 7000 / 10000) gives 70, which meets the default maximum of 70, so
                            // the task returns true.
                            val rounded = Math.round(100 * process / total_size)
                            publishProgress(rounded)
                            rounded
                        }

                        return percent.toFloat() >= getMaxPercent().toFloat()
                    }


                    override fun onPostExecute(result: Boolean?)
                    {
                        super.onPostExecute(result)

                        // Runs on the main thread once counting finishes; after completed is true,
                        // later strokes leave it unchanged.
                        if ( result!!  && !completed)
                        {
                            completed = true
                        }
                    }


                    override fun onProgressUpdate(vararg values: Int?)
                    {
                        super.onProgressUpdate(*values)

                        if (values[0] != null && INITIAL_PROGRESS == 0)
                        {
                        }
                    }
                }.execute(width, height)

                invalidate()
            }

            else -> return super.onTouchEvent(event)
        }

        // Consuming ACTION_DOWN by returning true is what makes the following MOVE and UP events
        // come to this view.
        return true
    }


    interface ScratchStatusListener

    companion object
    {
        const val INITIAL_PROGRESS = 0
        // Opaque light grey: alpha 0xFF, with all three color channels at 0xCC.
        private const val DEFAULT_MASK_COLOR = 0xFFCCCCCC.toInt()
        private const val DEFAULT_ERASE_SIZE = 60f
        private const val DEFAULT_MAX_PERCENT = 70
    }
}
