package com.zalsara.lbase.activity.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base Fragment of the library.
 */
public class LFragment extends Fragment {
}
