package com.mitera.bradelia.module.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;

/**
 * Shown instead of the colleague list when the company has no colleagues to pick.
 */
public class MateEmptyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mate_empty, container, false);
    }
}
