// Stand-in for the mobile ads SDK's NativeAdOptions and its Builder. The two settings are kept as
// given; the stand-in's plain ad does not depend on them.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor(val adChoicesPlacement: Int, val returnUrlsForImageAssets: Boolean) {
    class Builder {
        private var adChoicesPlacement = ADCHOICES_TOP_RIGHT
        private var returnUrlsForImageAssets = false
        fun setAdChoicesPlacement(value: Int) = apply { adChoicesPlacement = value }
        fun setReturnUrlsForImageAssets(value: Boolean) = apply { returnUrlsForImageAssets = value }
        fun build() = NativeAdOptions(adChoicesPlacement, returnUrlsForImageAssets)
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}
