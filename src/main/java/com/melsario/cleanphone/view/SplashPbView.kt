/*
 * Draws a horizontal progress bar: a faint white rounded track filling the view, with an opaque
 * white rounded bar inset 5 dp on the left and 4 dp at top and bottom. Setting progressValue
 * recomputes the bar's right edge from the current width and redraws. Before layout the width is
 * 0, so a value set then leaves the bar at its 10 dp minimum.
 */
package com.melsario.cleanphone.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.melsario.cleanphone.R
import util.DimensionUtils

class SplashPbView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {
    private val backgroundPaint by lazy {
        Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.white, null)
            // Alpha 50 out of 255 keeps the track translucent.
            alpha = 50
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
    }
    private val progressPaint by lazy {
        Paint().apply {
            color = ResourcesCompat.getColor(resources, R.color.white, null)
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
    }
    var progressValue: Float = 0f
        set(value) {
            field = value
            // The value is a percentage of the width less the 5 dp left inset; if that is 300 px,
            // a value of 50 puts the edge at 150 px.
            progressRight = (width.toFloat() - DimensionUtils.dpToPx(5f)) / 100 * value
            // Clamping to 10 dp keeps at least a 5 dp stub visible at low values.
            if (progressRight < DimensionUtils.dpToPx(10f)) {
                progressRight = DimensionUtils.dpToPx(10f)
            }
            invalidate()
        }
    private var progressRight = 0f

    private fun drawProgress(canvas: Canvas) {
        canvas.drawRoundRect(
            DimensionUtils.dpToPx(0f),
            DimensionUtils.dpToPx(0f),
            width.toFloat(),
            height.toFloat(),
            DimensionUtils.dpToPx(10f),
            DimensionUtils.dpToPx(10f),
            backgroundPaint
        )
        canvas.drawRoundRect(
            DimensionUtils.dpToPx(5f),
            DimensionUtils.dpToPx(4f),
            progressRight,
            height.toFloat() - DimensionUtils.dpToPx(4f),
            DimensionUtils.dpToPx(10f),
            DimensionUtils.dpToPx(10f),
            progressPaint
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }
}
