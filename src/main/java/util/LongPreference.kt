/*
 * Backs a property with one key in the "junk_clean" preference file. The typed getter and putter
 * are picked from the runtime type of the default on reads and of the new value on writes.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import com.melsario.cleanphone.MyApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value of type String, Boolean, Int or Long kept under [key] in the app's one preference file.
 * The file is looked up on each read or write, so delegates can be built before the application
 * instance is set.
 */
class LongPreference<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // Dispatch uses the default's runtime type, so a null default, or one of any other type,
        // throws IllegalArgumentException on every read.
        when (default) {
            is String -> getString(key, default)
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            else -> throw IllegalArgumentException("Unsupported preference type")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(prefs.edit()) {
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                else -> throw IllegalArgumentException("Unsupported preference type")
            }
            // apply updates the in-memory values at once and writes the file in the background, so
            // a read right after a write sees the new value.
            apply()
        }
    }

    companion object {
        private val prefs: SharedPreferences
            get() = MyApplication.instance.getSharedPreferences("junk_clean", Context.MODE_PRIVATE)

        /**
         * Deletes the key entirely, so the next read through a delegate returns that delegate's
         * default.
         */
        fun remove(key: String) {
            prefs.edit().remove(key).apply()
        }
    }
}
