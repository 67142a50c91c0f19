package com.melsario.cleanphone.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import util.DimensionUtils

class MyScrollView(context: Context, attributeSet: AttributeSet) :
    ScrollView(context, attributeSet) {
    /**
     * Only delegates to the superclass, so touch dispatch is unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Touches in the top 282 dp of the content are not handled by the scroll view
        if (ev.y + scrollY < DimensionUtils.dpToPxInt(282)) {
            // Returning false means the scroll view does not take the gesture. Adding scrollY
            // keeps the band fixed to the content, not the screen.
            return false
        }
        return super.onTouchEvent(ev)
    }
}
