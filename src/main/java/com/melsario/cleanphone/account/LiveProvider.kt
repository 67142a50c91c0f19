/*
 * A read-only ContentProvider that answers only URIs containing "/directories", returning a
 * one-row cursor built from this app's package name. Every other URI gets null from query, and
 * getType, insert, delete and update do nothing, answering null or zero.
 */
package com.melsario.cleanphone.account

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class LiveProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    private fun queryDirectories(uri: Uri): Cursor? {
        val uriString = uri.toString()
        // The match is a plain substring test on the whole URI string, so any path or query
        // containing "/directories" qualifies; other URIs get null rather than an empty cursor.
        if (!uriString.contains("/directories")) return null
        val columns = arrayOf(
            "accountName",
            "accountType",
            "displayName",
            "typeResourceId",
            "exportSupport",
            "shortcutSupport",
            "photoSupport"
        )
        val cursor = MatrixCursor(columns)
        // Without a context the cursor is returned with no rows
        context?.let { ctx ->
            cursor.addRow(arrayOf<Any?>(ctx.packageName, ctx.packageName, ctx.packageName, 0, 1, 1, 1))
        }
        return cursor
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Projection, selection, arguments and sort order are ignored; the column set and row are
        // fixed.
        return queryDirectories(uri)
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
