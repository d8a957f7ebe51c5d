// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central), under the shrunk names its callers use. The picker hands on to the system picker
// (ACTION_GET_CONTENT) through ActivityResultHelper and returns the picked files as paths.
// "Matisse" is the same entry point under its own name, as some callers use it.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

/** Reads the picked paths from a picker result. */
public final class Matisse {

    private Matisse() {
    }

    /** The picked paths of a result (empty when none). */
    public static List<String> obtainPathResult(Intent data) {
        return a_2.a(data);
    }

    /** Same as obtainPathResult (shrunk name). */
    public static List<String> a(Intent data) {
        return a_2.a(data);
    }
}
