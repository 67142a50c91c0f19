// Stand-in for the mobile ads SDK's NativeAd: a plain ad made in code. The two ad bindings read it
// with different letters, so it answers both: c() headline, a() body, b() call to action,
// getIcon()/d() icon (Image: getDrawable()/a()), e() media. A click on its view reaches the
// loader's listener (N).
package com.google.android.gms.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent
import z3.b_2

class NativeAd internal constructor(private val listener: b_2?) {
    private val icon = Image(ColorDrawable(Color.rgb(0x2E, 0x7D, 0x32)))
    private val media = MediaContent(ColorDrawable(Color.rgb(0x90, 0xCA, 0xF9)))

    fun a(): String = "A plain ad from the ads stand-in."
    fun b(): String = "Open"
    fun c(): String = "Plain ad"
    fun d(): Image = icon
    fun getIcon(): Image = icon
    fun e(): MediaContent = media

    internal fun performClick() {
        listener?.N()
    }

    class Image(private val drawable: Drawable) {
        fun getDrawable(): Drawable = drawable
        fun a(): Drawable = drawable
    }
}
