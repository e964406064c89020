package com.alritix.android.view.paint

/**
 * One stroke: its width, color and the points it passes through, in the order they were added.
 */
class StrokeRecord
{
    var width: Float = 0f
    var color: Int = 0

    val points = ArrayList<StrokePoint>()

    fun addPoint(point: StrokePoint)
    {
        points.add(point)
    }

    // A nested class, not an inner one, so a point holds no reference to its StrokeRecord.
    class StrokePoint
    {
        var x: Float = 0f
        var y: Float = 0f
    }
}
