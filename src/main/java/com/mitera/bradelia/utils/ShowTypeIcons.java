package com.mitera.bradelia.utils;

import com.mitera.bradelia.R;

/**
 * The badge shown on a privilege or price by its show type.
 */
public class ShowTypeIcons {
    /** The badge for the show type; 0 (no badge) for type 0 or less. */
    public static int getIconRes(int showType) {
        return showType > 0 ? R.drawable.coreb_ic_show_type : 0;
    }
}
