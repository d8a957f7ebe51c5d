// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central), under the shrunk names its callers use. The picker hands on to the system picker
// (ACTION_GET_CONTENT) through ActivityResultHelper and returns the picked files as paths.
// "internal.entity.a_2" is the capture strategy (whether taken photos are public, and the file
// provider authority).
package com.zhihu.matisse.internal.entity;

/** Where photos taken from the picker are stored. */
public class a_2 {

    public final boolean isPublic;
    public final String authority;

    public a_2(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
