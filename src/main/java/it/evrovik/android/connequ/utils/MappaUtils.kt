package it.evrovik.android.connequ.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import it.evrovik.android.connequ.R

object MappaUtils {

    /**
     * Draws the numbered map marker: map_position_text, or map_position_text_selected for the
     * selected one, with number in tv_number. The layout's own width and height are kept when they
     * are fixed, otherwise it wraps its content. Returns null when the layout measures to nothing.
     */
    fun getMarkerIcon(context: Context, number: Int, isSelected: Boolean = false): Bitmap? {
        val layout = if (isSelected) R.layout.map_position_text_selected else R.layout.map_position_text
        // Inflated against a parent so the root keeps the layout parameters written in the XML.
        val view = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)
        view.findViewById<TextView>(R.id.tv_number)?.text = number.toString()

        val params = view.layoutParams
        // Example: a root with layout_width 40dp is measured EXACTLY at its pixel width;
        // wrap_content (-2) or match_parent (-1) is not above 0 and is measured UNSPECIFIED,
        // taking its content's size.
        view.measure(measureSpec(params?.width ?: 0), measureSpec(params?.height ?: 0))
        // Laid out before drawing so the children have their positions.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return null

        // ARGB_8888 keeps the transparent area around the marker.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun measureSpec(size: Int): Int = if (size > 0) {
        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
}
