/*
 * Holds one advanced-search item that is passed in through the fragment arguments. It relies on
 * BaseFragment to build its view and adds no view logic of its own.
 */
package com.mitera.bradelia.module.block.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;

import net.bradelia.api.bean.ServerAdvancedSearchItemBean;

public class SecretGeekItemFragment extends BaseFragment {
    /**
     * The argument key is prefixed with the app package name, so it does not clash with other
     * bundle keys.
     */
    public static final String GEEK_ITEM_ARG = ConfigKeys.packageName + ".GEEK_ITEM_KEY";

    private ServerAdvancedSearchItemBean bean;

    /**
     * The entity is stored as a Serializable, so it goes through Bundle serialization rather than
     * being held by reference.
     */
    public static SecretGeekItemFragment newInstance(ServerAdvancedSearchItemBean entity) {
        Bundle args = new Bundle();
        args.putSerializable(GEEK_ITEM_ARG, entity);
        SecretGeekItemFragment fragment = new SecretGeekItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // bean stays null when the arguments are missing or hold nothing under GEEK_ITEM_ARG.
            bean = (ServerAdvancedSearchItemBean) bundle.getSerializable(GEEK_ITEM_ARG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout creation is left entirely to BaseFragment, and the view it returns is passed
        // through unchanged.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
