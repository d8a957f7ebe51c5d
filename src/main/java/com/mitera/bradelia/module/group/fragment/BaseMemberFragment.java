package com.mitera.bradelia.module.group.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens that list people in letter sections with a side index (group members,
 * invitees, cities).
 */
public abstract class BaseMemberFragment extends Fragment {

    /** The letters of the side index: A to Z, then "#" for names that start with no letter. */
    public static final String[] INDEX_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** Same as {@link #INDEX_LETTERS}. */
    public static final String[] indexLetters = INDEX_LETTERS;
}
