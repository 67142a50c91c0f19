/*
 * Names the four categories of junk: Cache, File, Apk and ADs.
 */
package com.melsario.cleanphone.action.junk

enum class JunkType {
    Cache, File, Apk, ADs
}
