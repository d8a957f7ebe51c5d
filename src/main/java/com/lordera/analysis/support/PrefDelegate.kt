package com.lordera.analysis.support

import android.content.Context
import android.content.SharedPreferences
import com.lordera.analysis.TwlAnalysisClient
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate kept in the analysis client's shared preferences under [key]. Until the client
 * has an application, reads give [default] and writes are dropped.
 */
class PrefDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private fun prefs(): SharedPreferences? {
        return TwlAnalysisClient.get().application?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val prefs = prefs() ?: return default
        return when (default) {
            is String -> prefs.getString(key, default) as T
            is Long -> prefs.getLong(key, default) as T
            is Int -> prefs.getInt(key, default) as T
            is Boolean -> prefs.getBoolean(key, default) as T
            is Float -> prefs.getFloat(key, default) as T
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs()?.edit() ?: return
        when (value) {
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
        editor.apply()
    }

    companion object {
        const val PREFS_NAME = "twl_analysis_prefs"
    }
}
