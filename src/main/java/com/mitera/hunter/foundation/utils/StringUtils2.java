/*
 * Compares strings without case and without failing on null: two nulls are equal, one null is not.
 */
package com.mitera.hunter.foundation.utils;

public class StringUtils2 {

    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equalsIgnoreCase(b);
    }
}
