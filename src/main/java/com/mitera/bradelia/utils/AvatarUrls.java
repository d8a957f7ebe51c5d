package com.mitera.bradelia.utils;

import com.mitera.bradelia.R;

/**
 * The built-in default avatars a user can pick instead of a photo. A stored avatar of only digits
 * is an index into this table.
 */
public class AvatarUrls {
    public static final int[] DEFAULT_AVATARS = {
            R.drawable.coreb_default_avatar_1,
            R.drawable.coreb_default_avatar_2,
            R.drawable.coreb_default_avatar_3,
            R.drawable.coreb_default_avatar_4,
            R.drawable.coreb_default_avatar_5,
            R.drawable.coreb_default_avatar_6,
            R.drawable.coreb_default_avatar_7,
            R.drawable.coreb_default_avatar_8,
    };
}
