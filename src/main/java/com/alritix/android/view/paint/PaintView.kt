/*
 * Finger-drawing view: touches build a live Path that is drawn over an offscreen bitmap, and each
 * stroke is also kept as a StrokeRecord of points. onDraw creates the bitmap lazily at view size
 * and fills it with the background color. Lifting the finger commits the live path into the
 * bitmap. When a layout pass comes after the bitmap exists, onLayout reallocates it if the size
 * changed, clears it and replays every record. Stored points are offset by the layout position and
 * divided by the scales, which replay reverses. A (0,0) point splits a stroke.
 */
package com.alritix.android.view.paint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class PaintView : View {
    /**
     * Every stroke in drawing order, held by reference and replayed by onLayout.
     */
    private lateinit var records: ArrayList<StrokeRecord>
    private lateinit var paint: Paint
    /**
     * Stroke in progress; it joins records on ACTION_DOWN, and later points are added to the same
     * object.
     */
    private lateinit var currentRecord: StrokeRecord
    /**
     * Last accepted touch position in view coordinates, used as the quad control point for the
     * next segment.
     */
    private var lastX = 0f
    private var lastY = 0f
    private lateinit var path: Path
    private var backgroundColor = 0
    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    /**
     * Divisors for stored points; initialize sets both to 1 and this class never changes them
     * afterwards.
     */
    private var strokeScaleX = 0f
    private var strokeScaleY = 0f
    /**
     * Last layout position in the parent; its left and top are added to stored points and
     * subtracted again on replay.
     */
    private var layoutBounds: Rect? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    /**
     * Shared by both constructors: a dark gray 8px round pen, a white background, unit scales, and
     * a first record that copies the pen's color and width.
     */
    private fun initialize() {
        bitmap = null
        bitmapCanvas = null
        layoutBounds = null

        paint = Paint()
        paint.isAntiAlias = true // 设置画笔抗锯齿
        paint.isDither = true // 设置画笔抗抖动
        paint.color = Color.DKGRAY // 设置画笔颜色
        paint.style = Paint.Style.STROKE // 设置以描边的方式绘制
        paint.strokeJoin = Paint.Join.ROUND // 设置折点处的结合类型

        paint.strokeCap = Paint.Cap.ROUND // 设置笔刷笔触的类型,
        // ROUND就是让笔的笔触为圆类型
        paint.strokeWidth = 8f // 设置画笔的宽度

        records = ArrayList<StrokeRecord>()
        currentRecord = StrokeRecord()
        currentRecord.color = paint.color
        currentRecord.width = paint.strokeWidth
        path = Path() // 当前笔画的路径
        backgroundColor = Color.WHITE
        strokeScaleY = 1f
        strokeScaleX = strokeScaleY
    }

    protected override fun onDraw(canvas: Canvas) {
        // Size is only known after layout, so the bitmap is made here on the first draw with a
        // nonzero size.
        if (bitmap == null && width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            if (bitmap != null) {
                bitmapCanvas = Canvas(bitmap!!)
                bitmapCanvas!!.drawColor(backgroundColor)
            }
        }

        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap!!, 0f, 0f, null)
        }

        // The uncommitted stroke is drawn above the bitmap so it shows while the finger is still
        // down.
        if (!path.isEmpty) {
            canvas.drawPath(path, paint)
        }
    }

    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The bounds are recorded before the bitmap exists too, so points stored before the first
        // replay carry the offset that the replay subtracts.
        if (bitmap == null) {
            layoutBounds = Rect(left, top, right, bottom)
        } else {
            val width = right - left
            val height = bottom - top

            var needUpdateBitmap = false

            if (layoutBounds == null) {
                layoutBounds = Rect(left, top, right, bottom)
                needUpdateBitmap = true
            } else {
                // Only a size change triggers a new bitmap; a pure move with the same width and
                // height keeps the bitmap but still replays.
                needUpdateBitmap = layoutBounds!!.right - layoutBounds!!.left != width ||
                        layoutBounds!!.bottom - layoutBounds!!.top != height

                if (layoutBounds != null) {
                    layoutBounds!!.left = left
                    layoutBounds!!.top = top
                    layoutBounds!!.right = right
                    layoutBounds!!.bottom = bottom
                }
            }

            var newBitmap: Bitmap? = null

            if (needUpdateBitmap) {
                newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                if (bitmapCanvas != null) {
                    // The canvas is pointed at the new bitmap before replay, while onDraw keeps
                    // showing the old one until the swap below.
                    bitmapCanvas!!.setBitmap(newBitmap)
                }
            }

            if (bitmapCanvas != null) {
                bitmapCanvas!!.save()
                // CLEAR mode ignores the color, so every pixel becomes transparent rather than the
                // background color.
                bitmapCanvas!!.drawColor(backgroundColor, PorterDuff.Mode.CLEAR)

                var scale = strokeScaleX

                // Replay uses one uniform scale, the smaller factor, or 1 if either is zero; for
                // example, 2 and 1.5 give 1.5.
                if (scale == 0f || strokeScaleY == 0f) {
                    scale = 1f
                } else if (scale > strokeScaleY) {
                    scale = strokeScaleY
                }

                val count = records.size
                var prevX = 0f
                var prevY = 0f

                for (i in 0 until count) {
                    val record = records[i]

                    if (!record.points.isEmpty()) {
                        paint.color = record.color

                        // A transparent record erases: the CLEAR xfermode wipes the pixels under
                        // its stroke. After the loop, paint keeps the last record's settings.
                        if (record.color == Color.TRANSPARENT) {
                            paint.strokeWidth = record.width
                            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        } else {
                            paint.strokeWidth = record.width
                            paint.xfermode = null
                        }

                        path.reset()

                        var first = true
                        val pCount = record.points.size

                        for (j in 0 until pCount) {
                            val point = record.points[j]

                            // A (0,0) point ends the current segment, so the next point starts a
                            // new subpath with moveTo.
                            if (point.x == 0f && point.y == 0f) {
                                first = true
                            } else {
                                var pointX = point.x * scale
                                var pointY = point.y * scale

                                if (layoutBounds != null) {
                                    pointX -= layoutBounds!!.left.toFloat()
                                    pointY -= layoutBounds!!.top.toFloat()
                                }

                                // A record with one point is drawn as a dot and never added to the
                                // path.
                                if (pCount == 1) {
                                    bitmapCanvas!!.drawPoint(pointX, pointY, paint)
                                } else {
                                    if (first) {
                                        first = false
                                        path.moveTo(pointX, pointY)
                                    } else {
                                        // Smoothing: the previous point is the control and the
                                        // midpoint is the end; for example, previous (10,10) and
                                        // current (20,30) curve to (15,20).
                                        path.quadTo(prevX, prevY,
                                                (pointX + prevX) / 2,
                                                (pointY + prevY) / 2)
                                    }
                                }

                                prevX = pointX
                                prevY = pointY
                            }
                        }

                        if (pCount > 1 && !path.isEmpty) {
                            bitmapCanvas!!.drawPath(path, paint)
                        }
                    }
                }

                // The shared path is cleared so onDraw does not draw the last replayed record
                // again as a live stroke.
                path.reset()
                bitmapCanvas!!.restore()
            }

            invalidate()

            if (needUpdateBitmap) {
                // The old bitmap is recycled only after replay, and any error is swallowed so the
                // swap still happens.
                try {
                    if (bitmap != null) {
                        bitmap!!.recycle()
                    }
                } catch (ex: Throwable) {
                }

                bitmap = newBitmap
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A disabled view declines the gesture; every other event returns true so later moves keep
        // arriving.
        if (!isEnabled || event == null) {
            return false
        }

        val newX = event.x
        val newY = event.y
        val pressure = event.pressure

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                records.add(currentRecord)

                val point = StrokeRecord.StrokePoint()
                currentRecord.addPoint(point)

                var pointX = newX
                var pointY = newY

                // This is the inverse of replay: a touch at (50,40) with layout left 100 and top
                // 20 at scale 1 is stored as (150,60) and replayed back to (50,40).
                if (layoutBounds != null) {
                    pointX += layoutBounds!!.left.toFloat()
                    pointY += layoutBounds!!.top.toFloat()
                }

                if (strokeScaleX == 0f || strokeScaleY == 0f) {
                    point.x = pointX
                    point.y = pointY
                } else {
                    point.x = pointX / strokeScaleX
                    point.y = pointY / strokeScaleY
                }

                path.reset()
                // The live path stays in raw view coordinates, unlike the stored points.
                path.moveTo(newX, newY)

                lastX = newX
                lastY = newY

                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(newX - lastX)
                val dy = abs(newY - lastY)

                // Moves under 4px on both axes are dropped, and lastX and lastY stay at the last
                // accepted point, so small jitter adds nothing.
                if (dx >= 4 || dy >= 4) {
                    val point = StrokeRecord.StrokePoint()
                    currentRecord.addPoint(point)

                    var pointX = newX
                    var pointY = newY

                    if (layoutBounds != null) {
                        pointX += layoutBounds!!.left.toFloat()
                        pointY += layoutBounds!!.top.toFloat()
                    }

                    if (strokeScaleX == 0f || strokeScaleY == 0f) {
                        point.x = pointX
                        point.y = pointY
                    } else {
                        point.x = pointX / strokeScaleX
                        point.y = pointY / strokeScaleY
                    }

                    path.quadTo(lastX, lastY, (newX + lastX) / 2, (newY + lastY) / 2)

                    lastX = newX
                    lastY = newY

                    invalidate()
                }
            }
            // On lift or cancel the finished stroke is committed to the bitmap and the live path is
            // cleared; the next record keeps this stroke's color and width.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val color = currentRecord.color
                val strokeWidth = currentRecord.width

                // A tap that produced a single point is committed as a dot at the lift position.
                if (currentRecord.points.size == 1) {
                    if (bitmapCanvas != null) {
                        bitmapCanvas!!.drawPoint(newX, newY, paint)
                    }
                } else {
                    if (bitmapCanvas != null) {
                        bitmapCanvas!!.drawPath(path, paint)
                    }
                }

                path.reset()

                // A new record starts for the next stroke; the finished one stays in records.
                currentRecord = StrokeRecord()
                currentRecord.color = color
                currentRecord.width = strokeWidth

                lastX = 0f
                lastY = 0f

                invalidate()
            }
        }

        return true
    }
}
