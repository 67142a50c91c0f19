/*
 * Converts dp to pixels using the system display density; the Int version rounds the result.
 */
package util

import android.content.res.Resources

object DimensionUtils {
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun dpToPxInt(dp: Int): Int = (dpToPx(dp.toFloat()) + 0.5f).toInt()
}
