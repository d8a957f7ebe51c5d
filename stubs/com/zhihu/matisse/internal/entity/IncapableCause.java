// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central). The picker hands on to the system picker (ACTION_GET_CONTENT) through
// ActivityResultHelper and returns the picked files as paths.
// IncapableCause is the reason an item cannot be picked.
package com.zhihu.matisse.internal.entity;

/** Why an item was refused; the message is shown as a toast. */
public class IncapableCause {

    public static final int TOAST = 0;
    public static final int DIALOG = 1;
    public static final int NONE = 2;

    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public IncapableCause(String message) {
        this(TOAST, message);
    }
}
