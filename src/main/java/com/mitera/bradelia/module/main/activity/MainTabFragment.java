/*
 * Fallback tab page that only displays a title: newInstance stores the title in the fragment's
 * arguments, and onViewCreated reads it back into the layout's title view.
 */
package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * Page of a main tab whose screen is not joined to MainActivity yet: shows the tab's title.
 * MainTabs names the page of each tab.
 */
public class MainTabFragment extends Fragment {
    private static final String KEY_TITLE = "key_main_tab_title";

    public static MainTabFragment newInstance(String title) {
        // Keeping the title in the arguments rather than in a field lets it survive the system
        // recreating the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        MainTabFragment fragment = new MainTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MTextView titleView = view.findViewById(R.id.tv_main_tab_title);
        Bundle args = getArguments();
        // With no arguments, or no title in them, the title view is given null text.
        titleView.setText(args != null ? args.getString(KEY_TITLE) : null);
    }
}
