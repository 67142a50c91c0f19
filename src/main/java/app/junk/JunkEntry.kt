package app.junk

import com.melsario.cleanphone.action.junk.JunkType

/**
 * One junk row: a boost app (pkgName set) or the files under one key (paths). [type] is the
 * row's group type, set by its [JunkCategory].
 */
class JunkEntry(
    val title: String,
    val pkgName: String = "",
    val size: Long = 0,
    val sizeText: String = "",
    val paths: List<String> = emptyList(),
    var isChecked: Boolean = true,
    var type: JunkType = JunkType.Cache
) {
    // The row's second line shows the size.
    val subtitle: String
        get() = sizeText
}
