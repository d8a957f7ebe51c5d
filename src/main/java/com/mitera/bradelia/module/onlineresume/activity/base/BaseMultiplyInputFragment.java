package com.mitera.bradelia.module.onlineresume.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

/**
 * A page (shown by SubPageTransferActivity) for typing a longer text: a title bar with a save
 * action, a head area, the text box with its count, and the length limits. A tap on save checks
 * the limits and calls {@link #submit()}; a subclass either overrides submit() or save().
 */
public abstract class BaseMultiplyInputFragment extends BaseFragment implements View.OnClickListener {
    protected AppTitleView titleView;
    protected LinearLayout headContainer;
    protected LinearLayout contentLayout;
    protected MEditText inputView;
    protected MTextView countView;
    protected MTextView tvTemplate;
    protected HeadHelper headHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_activity_multiply_input_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.title_view);
        headContainer = view.findViewById(R.id.ll_head_container);
        contentLayout = view.findViewById(R.id.ll_content);
        inputView = view.findViewById(R.id.et_input);
        countView = view.findViewById(R.id.tv_count);
        headHelper = new HeadHelper(view.findViewById(R.id.tv_head_title));

        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity(activity));
        setupTitleBar();
        if (!TextUtils.isEmpty(getPlaceholder())) {
            inputView.setHint(getPlaceholder());
        } else if (!TextUtils.isEmpty(getHint())) {
            inputView.setHint(getHint());
        }
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        String initial = getInitialValue();
        if (!TextUtils.isEmpty(initial)) {
            inputView.setText(initial);
            inputView.setSelection(inputView.getText().length());
        }
        updateCount();
    }

    /**
     * Puts the save action on the title bar; a page may use another text.
     */
    protected void setupTitleBar() {
        titleView.setActionButton("保存", this);
    }

    private void updateCount() {
        int length = getInputText().length();
        countView.setText(length + "/" + getMaxLength());
    }

    @Override
    public void onClick(View v) {
        String text = getInputText();
        if (text.length() < getMinLength()) {
            String tip = getMinLengthTip();
            T.ss(TextUtils.isEmpty(tip) ? "最少输入" + getMinLength() + "个字" : tip);
            return;
        }
        if (text.length() > getMaxLength()) {
            T.ss("最多输入" + getMaxLength() + "个字");
            return;
        }
        submit();
    }

    /** Called with the text within its limits; by default hands on to {@link #save()}. */
    public void submit() {
        save();
    }

    /** Keeps the text; a page overrides this or {@link #submit()}. */
    public void save() {
    }

    protected String getInputText() {
        Editable text = inputView == null ? null : inputView.getText();
        return text == null ? "" : text.toString().trim();
    }

    /** The text the box starts with. */
    public String getInitialValue() {
        return getInitialText();
    }

    public String getInitialText() {
        return getDefaultText();
    }

    public String getDefaultText() {
        return "";
    }

    public String getHint() {
        return null;
    }

    public String getPlaceholder() {
        return null;
    }

    public int getMaxLength() {
        return 1000;
    }

    public int getMinLength() {
        return 0;
    }

    /** The tip for a text shorter than the minimum; null for the default one. */
    public String getMinLengthTip() {
        return null;
    }

    /**
     * Shows or hides the page's default head title, which a page with its own head view hides.
     */
    public static class HeadHelper {
        private final View headView;

        HeadHelper(View headView) {
            this.headView = headView;
        }

        public void hide() {
            if (headView != null) {
                headView.setVisibility(View.GONE);
            }
        }
    }
}
