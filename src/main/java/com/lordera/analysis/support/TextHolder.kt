/*
 * Singleton holding one mutable text value that any code in the module can read and replace.
 */
package com.lordera.analysis.support

internal object TextHolder {
    var text = ""
}
