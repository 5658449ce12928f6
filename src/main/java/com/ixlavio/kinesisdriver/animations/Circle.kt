/*
 * Draws a coloured arc whose sweep is the mutable angle, starting from the top of a square view,
 * and fills an inner oval first. The constructor passes size and thickness through
 * DisplayService.instance.scaleIt, then builds the stroke paint, the fill paint and two inset
 * rectangles from the scaled values. Callers such as CircleAngleAnimation change angle and request
 * a redraw.
 */
package com.ixlavio.kinesisdriver.animations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import com.ixlavio.kinesisdriver.services.DisplayService

class Circle(context: Context, colour: Int, widthHeight: Int, thickness: Int = 8) : View(context) {

    companion object {
        /**
         * Android measures angles clockwise from three o'clock, so 270 degrees puts the start of
         * the arc at twelve o'clock.
         */
        private var START_ANGLE_POINT: Int = 270
    }

    private val rect: RectF
    private val rect2: RectF
    val paint: Paint
    val white: Paint
    var angle: Float = 0.toFloat()

    init {
        val rWidthHeight = DisplayService.instance.scaleIt(widthHeight)
        val rThickness = DisplayService.instance.scaleIt(thickness)

        this.paint = Paint()
        this.paint.isAntiAlias = true
        this.paint.style = Paint.Style.STROKE
        this.paint.strokeWidth = rThickness.toFloat()
        this.paint.color = colour

        this.white = Paint()
        this.white.isAntiAlias = true
        this.white.color = Color.TRANSPARENT

        // A stroke is centred on its path, so insetting by the full thickness keeps it inside the
        // view; a scaled size of 100 and thickness of 8 give 8..92.
        this.rect = RectF(rThickness.toFloat(),
                rThickness.toFloat(),
                (rWidthHeight - rThickness).toFloat(),
                (rWidthHeight - rThickness).toFloat())

        // The inner oval sits half a thickness further in (8 gives 12..88), and the right and
        // bottom edges use integer division of thickness.
        this.rect2 = RectF(rThickness.toFloat() * 1.5f,
                rThickness.toFloat() * 1.5f,
                (rWidthHeight - rThickness - rThickness / 2).toFloat(),
                (rWidthHeight - rThickness - rThickness / 2).toFloat())

        this.angle = 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawOval(rect2, white)

        // useCenter is false, so only the curved stroke is drawn; a positive angle such as 90
        // sweeps clockwise from twelve to three o'clock.
        canvas.drawArc(rect, START_ANGLE_POINT.toFloat(), angle, false, paint)
    }

}
