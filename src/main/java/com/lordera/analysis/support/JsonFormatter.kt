/*
 * Provides two JSON helpers. One copies an object's entries into another, rendering Date values as
 * text. The other pretty-prints a JSON string by scanning it one character at a time, tracking
 * whether it is inside a quoted string and the current nesting depth.
 */
package com.lordera.analysis.support

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

internal object JsonFormatter {

    /**
     * SimpleDateFormat is not thread-safe, so copyInto formats under a lock on this shared
     * instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    /**
     * 把 [source] 里的键值对复制到 [dest] 里
     */
    fun copyInto(source: JSONObject, dest: JSONObject) {
        try {
            val iter = source.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                val value = source.get(key)

                // Dates are stored as formatted text and other values are put unchanged; either
                // way an existing key in dest is overwritten.
                if (value is Date) {
                    synchronized(dateFormat) {
                        dest.put(key, dateFormat.format(value))
                    }
                } else {
                    dest.put(key, value)
                }
            }
        } catch (e: java.lang.Exception) {
            // A failure partway through leaves dest holding the entries copied so far.
            e.printStackTrace()
        }
    }

    /**
     * 给 [builder] 追加缩进符
     */
    private fun appendIndent(builder: StringBuilder, indent: Int) {
        try {
            if (indent > 0) {
                for (int: Int in 0 until indent) {
                    builder.append('\t')
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 格式化Json
     */
    fun formatJson(jsonStr: String?): String {
        return try {
            // Null or empty input returns an empty string without scanning.
            if (null == jsonStr || "" == jsonStr) return ""
            val buf = StringBuilder()
            var c: Char
            var quoteFlag = false
            var indentNum = 0
            var last: Char? = null
            val len: Int = jsonStr.length
            for (int: Int in 0 until len) {
                c = jsonStr[int]

                if (c == '"') {
                    // A quote right after an unescaped backslash is literal text and does not
                    // toggle the in-string state.
                    if (last == '\\') {
                        buf.append(c)
                    } else {
                        quoteFlag = !quoteFlag
                        buf.append(c)
                    }
                } else if (c == ',') {
                    buf.append(c)
                    // Commas inside strings stay inline; any other comma starts a new line at the
                    // current depth.
                    if (last == '\\' || quoteFlag) {
                    } else {
                        buf.append('\n')
                        appendIndent(buf, indentNum)
                    }
                } else if (c == '[' || c == '{') {
                    buf.append(c)
                    if (quoteFlag) {
                    } else {
                        buf.append('\n')
                        indentNum++
                        appendIndent(buf, indentNum)
                    }
                } else if (c == ']' || c == '}') {
                    // Outside strings, a closing bracket drops one level and goes on its own line
                    // before being appended; for example {"a":1} becomes {, newline, tab, "a":1,
                    // newline, }.
                    if (quoteFlag) {
                    } else {
                        buf.append('\n')
                        indentNum--
                        appendIndent(buf, indentNum)
                    }
                    buf.append(c)
                } else {
                    buf.append(c)
                }
                // A backslash that is itself escaped does not escape the next character.
                last = if (last == '\\' && c == '\\') null else c
            }
            buf.toString()
        } catch (e: java.lang.Exception) {
            // Any exception yields an empty string rather than partial output.
            e.printStackTrace()
            ""
        }

    }
}
