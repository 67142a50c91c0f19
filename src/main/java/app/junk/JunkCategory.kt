/*
 * Groups the junk entries of one type with the group's size, label, check state and expand state.
 * The alias properties read and write those same flags.
 */
package app.junk

import com.melsario.cleanphone.action.junk.JunkType

/**
 * One junk group (boost apps are [JunkType.Cache]); its entries take its type.
 */
class JunkCategory(
    val type: JunkType = JunkType.Cache,
    val entries: ArrayList<JunkEntry> = ArrayList(),
    var size: Long = 0,
    var sizeText: String = "",
    var isChecked: Boolean = true,
    var isExpanded: Boolean = false
) {
    /**
     * Runs only at construction and stamps the group's type over every entry passed in. Entries
     * added to the list later keep their own type.
     */
    init {
        entries.forEach { it.type = type }
    }

    // The junk screen's names for the entries, the expanded flag and the section check.
    val data: ArrayList<JunkEntry>
        get() = entries
    @set:JvmName("setExpandedAlias") // isExpanded's setter is already setExpanded
    var expanded by this::isExpanded
    var selectAll by this::isChecked
}
