// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central). The picker hands on to the system picker (ACTION_GET_CONTENT) through
// ActivityResultHelper and returns the picked files as paths.
// CaptureStrategy says whether taken photos are public, and gives the file provider authority.
package com.zhihu.matisse.internal.entity;

/** Where photos taken from the picker are stored. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
