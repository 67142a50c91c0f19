// Stand-in for the ads SDK's banner container (adview.AdContainerView): a FrameLayout that puts the
// loaded banner on screen when a screen calls render() or show().
package adview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class AdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The loaded banner, shown once render() or show() is called. */
    protected var content: View? = null

    fun render() {
        val view = content ?: return
        if (view.parent !== this) {
            removeAllViews()
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        visibility = View.VISIBLE
    }

    // AppManagerActivity calls show(), JunkActivity render(): both put the banner on screen.
    fun show() = render()
}
