// Stand-in for the mobile ads SDK's MediaContent: the main image of a native ad, shown by MediaView.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable)
