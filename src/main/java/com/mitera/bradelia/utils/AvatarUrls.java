package com.mitera.bradelia.utils;

import com.mitera.bradelia.R;

/**
 * The 16 built-in default avatars a user can pick instead of a photo. A user's default avatar
 * index counts from 1; a stored avatar of only digits is an index into this table.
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
            R.drawable.coreb_default_avatar_9,
            R.drawable.coreb_default_avatar_10,
            R.drawable.coreb_default_avatar_11,
            R.drawable.coreb_default_avatar_12,
            R.drawable.coreb_default_avatar_13,
            R.drawable.coreb_default_avatar_14,
            R.drawable.coreb_default_avatar_15,
            R.drawable.coreb_default_avatar_16,
    };
}
