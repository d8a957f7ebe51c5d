/*
 * Fragment base for multi-input pages. onCreateView inflates the page layout and picks up the
 * indicator and tvSee views. onViewCreated then builds a header with a title, an optional
 * description and optional template text, all taken from the three overridable getters, and adds
 * it to headContainer. Subclasses override the getters, and an empty value hides its view.
 */
package com.mitera.bradelia.module.onlineresume.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.listener.KeyboardChangeListener;

public abstract class BaseMultiplyInputActivityNew extends BaseMultiplyInputFragment {
    protected MTextView tvSee;
    protected RelativeLayout indicatorLayout;
    protected KeyboardChangeListener keyboardListener;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // tvTemplate, headContainer, headHelper and activity are inherited and are used below
        // right after this call.
        super.onViewCreated(view, savedInstanceState);
        //构建head view
        View headView = LayoutInflater.from(activity).inflate(R.layout.sub_transfer_head_view_new, null);
        tvTemplate = headView.findViewById(R.id.tv_template);
        TextView desc = headView.findViewById(R.id.tv_desc);
        TextView title = headView.findViewById(R.id.tv_title);
        title.setText(getTitle());
        // Null or empty hides the view with GONE, so it takes no space. The getter is called again
        // to set the text.
        if (!TextUtils.isEmpty(getDesc())) {
            desc.setText(getDesc());
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getTemplateText())) {
            tvTemplate.setText(getTemplateText());
            tvTemplate.setVisibility(View.VISIBLE);
        } else {
            tvTemplate.setVisibility(View.GONE);
        }
        headContainer.addView(headView);
        // The header shown through headHelper is hidden, so only this inflated header appears.
        headHelper.hide();
        // A new listener is created on each view creation.
        keyboardListener = new KeyboardChangeListener(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is not called, so this layout is the fragment's whole view.
        View v = inflater.inflate(R.layout.base_activity_multiply_input_new, container, false);
        indicatorLayout = v.findViewById(R.id.rl_indicator);
        tvSee = v.findViewById(R.id.txt_see);
        return v;
    }

    /**
     * Defaults are empty, so a subclass that does not override it gets a blank title.
     */
    protected String getTitle() {
        return "";
    }

    protected String getDesc() {
        return "";
    }

    protected String getTemplateText() {
        return "";
    }
}
