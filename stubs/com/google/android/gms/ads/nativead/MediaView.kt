// Stand-in for the mobile ads SDK's MediaView: a FrameLayout showing its MediaContent's image.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

/**
 * Shows only a still image; the SDK's MediaView also plays video.
 */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val image = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setMediaContent(mediaContent: MediaContent) {
        image.setImageDrawable(mediaContent.mainImage)
    }
}
