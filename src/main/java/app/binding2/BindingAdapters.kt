/*
 * Data binding adapters that turn bound layout attribute values into icons, text and text colors
 * on ImageView and TextView. Generated binding code calls each adapter whenever its attribute's
 * value changes, and no adapter keeps state between calls. Color lookups read resources through
 * MyApplication.instance, so the application object must exist before any binding runs. A null
 * input clears content for infoIcon and infoText, falls back to main_text with null text for
 * itemData, and returns early for junkIcon, cardData and mediaContent, leaving those views
 * unchanged.
 */
@file:JvmName("BindingAdapters")

package app.binding2

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import app.clean.AppDataInfo
import app.junk.JunkEntry
import app.model.ActionModel
import app.model.CardData
import util.SizeFormatter
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.junk.JunkType
import java.text.DateFormat
import java.util.Date

@BindingAdapter("backIcon")
fun ImageView.setBackIcon(state: Int) {
    setImageResource(
        if (state == 0) {
            R.drawable.back
        } else {
            R.drawable.ic_black_back
        }
    )
}

@BindingAdapter("itemData")
fun TextView.bindItemData(data: ActionModel?) {
    // A null model fails the state == 0 test, so it gets the main_text color rather than white.
    setTextColor(
        if (data?.state == 0) {
            ResourcesCompat.getColor(
                MyApplication.instance.resources,
                R.color.white,
                null
            )
        } else {
            ResourcesCompat.getColor(
                MyApplication.instance.resources,
                R.color.main_text,
                null
            )
        }
    )
    text = data?.text
}

@BindingAdapter("mediaContent")
fun com.google.android.gms.ads.nativead.MediaView.bindMediaContent(mediaContent: MediaContent?) {
    // A null value keeps whatever media content was set before.
    if(mediaContent != null){
        setMediaContent(mediaContent)
    }
}

@BindingAdapter("infoIcon")
fun ImageView.setInfoIcon(data: AppDataInfo?) {
    // The icon is fetched by package name through SizeFormatter, and a null info sets a null
    // drawable, clearing the image.
    setImageDrawable(data?.let { SizeFormatter.getAppIcon(it.pkgName) })
}

@BindingAdapter("infoText")
fun TextView.setInfoText(data: AppDataInfo?) {
    // Date reads lastUpdateTime as epoch milliseconds, and the default-locale date style formats
    // it.
    text = data?.let { DateFormat.getDateInstance().format(Date(it.lastUpdateTime)) }
}
@BindingAdapter("textColorByState")
fun TextView.setTextColorByState(state: Int) {
    setTextColor(
        when (state) {
            // State 0 maps to main_color and 1 to yellow_text, while any other value, such as 2 or
            // -1, falls through to red_text.
            0 -> ResourcesCompat.getColor(MyApplication.instance.resources, R.color.main_color, null)
            1 -> ResourcesCompat.getColor(MyApplication.instance.resources, R.color.yellow_text, null)
            else -> ResourcesCompat.getColor(MyApplication.instance.resources, R.color.red_text, null)
        }
    )
}
@BindingAdapter("imageResourceId")
fun ImageView.setImageResourceId(resourceId: Int) {
    setImageResource(resourceId)
}
@BindingAdapter("junkIcon")
fun ImageView.setJunkIcon(data: JunkEntry?) {
    // Types without a branch here, and a null entry, leave the current image unchanged.
    if (data == null) return
    when (data.type) {
        JunkType.Cache -> {
            // Cache entries show the owning app's icon instead of a fixed drawable.
            setImageDrawable(SizeFormatter.getAppIcon(data.pkgName))
        }

        JunkType.File -> {
            setImageResource(R.drawable.item_file)
        }
        JunkType.Apk -> {
            setImageResource(R.drawable.item_apk)
        }
        JunkType.ADs -> {
            setImageResource(R.drawable.item_ad)
        }

        else -> {
        }
    }
}
@BindingAdapter("cardData")
fun TextView.bindCardData(cardData: CardData?) {
    if (cardData == null) return
    text = cardData.buttonText
    // colorRes must name a color resource, and it is resolved without a theme.
    setTextColor(ResourcesCompat.getColor(
        MyApplication.instance.resources,
        cardData.colorRes,
        null
    ))
}

@BindingAdapter("vpnBackground")
fun ImageView.setVpnBackground(connected: Boolean) {
    setImageResource(if(connected) R.drawable.vpn_con_background else R.drawable.vpn_dis_background)
}

@BindingAdapter("vpnIcon")
fun ImageView.setVpnIcon(connected: Boolean) {
    setImageResource(if(connected) R.drawable.vpn_open else R.drawable.vpn_close)
}

@BindingAdapter("vpnStatusText")
fun TextView.setVpnStatusText(connected: Boolean) {
    // These labels are literal strings and are not taken from string resources.
    text = if(connected) "Connect" else "Disconnect"
}
