/*
 * Lets the user draw freehand onto an ImageView by painting into a backing bitmap that the view
 * displays. The bitmap and canvas are created once layout has given the view a size, or on the
 * first touch if that has not happened yet. Touch events extend one shared Path, which is redrawn
 * onto the canvas on each event and reset when the gesture ends. enableEraser switches both paints
 * between black and the background color, and clearWindow refills the whole canvas.
 */
package com.example.customdialog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.widget.ImageView

class SignatureCanva(imageView1: ImageView) {
    /**
     * Set only when the bitmap is created, so clearWindow needs the posted block or a first
     * ACTION_DOWN to have run.
     */
    lateinit var canvas: Canvas
    var paint: Paint
    var path: Path
    var bitmap: Bitmap? = null
    var pointPaint: Paint
    val backgroundColor = Color.parseColor("#D5D5D5")
    var imageView: ImageView = imageView1

    var screenWidth: Int = 0

    var screenHeight: Int = 0

    init {
        paint = Paint()
        paint.apply {
            isAntiAlias = true
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 10f
        }

        path = Path()
        // Copies the stroke settings, then fills, so a tap with no movement still leaves a solid
        // dot.
        pointPaint = Paint(paint)
        pointPaint.style = Paint.Style.FILL
        pointPaint.strokeWidth = 10f

        // Create the drawing bitmap once the view has been laid out
        imageView.post {
            // Posting defers this until after layout, when width and height are no longer zero.
            bitmap =
                Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap!!)
            imageView.setImageBitmap(bitmap)
            canvas.drawColor(backgroundColor)

            screenWidth = imageView.width
            screenHeight = imageView.height
        }

        imageView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    path.moveTo(event.x, event.y)

                    // Covers a touch that arrives before the posted block has created the bitmap.
                    if (bitmap == null) {
                        bitmap =
                            Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
                        canvas = Canvas(bitmap!!)
                        imageView.setImageBitmap(bitmap)
                        canvas.drawColor(backgroundColor)

                        screenWidth = imageView.width
                        screenHeight = imageView.height
                    }

                    // The radius is the stroke width, so with 10f a tap leaves a dot 20 pixels
                    // across.
                    canvas.drawCircle(event.x, event.y, pointPaint.strokeWidth, pointPaint)
                    canvas.drawPath(path, paint)
                    imageView.invalidate()
                }
                MotionEvent.ACTION_MOVE -> {
                    path.lineTo(event.x, event.y)
                    // The whole path so far is redrawn on every move, painting over earlier
                    // segments in the same color.
                    canvas.drawPath(path, paint)
                    imageView.invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    path.lineTo(event.x, event.y)
                    canvas.drawPath(path, paint)
                    imageView.invalidate()
                    // Resetting keeps the next stroke from being joined to the end of this one.
                    path.reset()
                }
                // A cancelled gesture ends without ACTION_UP, so its path is cleared here.
                MotionEvent.ACTION_CANCEL -> path.reset()
            }
            // Returning true consumes ACTION_DOWN, so the view keeps receiving the MOVE and UP
            // events of the gesture.
            true
        }
    }

    /**
     * Erasing paints the background color over existing pixels; true uses width 10 and false
     * returns to black at width 5.
     */
    fun enableEraser(check: Boolean) {
        if (check) {
            paint.color = backgroundColor
            paint.strokeWidth = 10f
            pointPaint.color = backgroundColor
            pointPaint.strokeWidth = 10f
        } else {
            paint.color = Color.BLACK
            paint.strokeWidth = 5f
            pointPaint.color = Color.BLACK
            pointPaint.strokeWidth = 5f
        }
    }

    /**
     * Only the bitmap is refilled; any path in progress is left as it is.
     */
    fun clearWindow() {
        canvas.drawColor(backgroundColor)
        imageView.invalidate()
    }

    /**
     * Null until the bitmap has been created.
     */
    fun Bitmap(): Bitmap? {
        return bitmap
    }
}
