package com.melsario.cleanphone.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class JunkRecyclerView(context: Context, attrSet: AttributeSet) : RecyclerView(context, attrSet) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Measure with a practically unbounded height so every item is laid out
        val wrapContent =
            MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        // The shift keeps the size within the 30 bits a MeasureSpec leaves after its two mode
        // bits; the width spec passes through unchanged.
        super.onMeasure(widthSpec, wrapContent)
    }
}
