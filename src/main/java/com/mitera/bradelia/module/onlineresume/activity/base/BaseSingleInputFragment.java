package com.mitera.bradelia.module.onlineresume.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

/**
 * A page (shown by SubPageTransferActivity) for typing one line: a title bar, the text box with
 * its count, and a submit button. The button is enabled while a required text is not empty; a tap
 * checks the length limits and calls {@link #save()}.
 */
public abstract class BaseSingleInputFragment extends BaseFragment {
    protected AppTitleView mTitleView;
    protected MEditText mEtInput;
    protected MTextView mTvCount;
    protected MButton mSubmitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_single_input, container, false);
        mTitleView = view.findViewById(R.id.title_view);
        mEtInput = view.findViewById(R.id.et_input);
        mTvCount = view.findViewById(R.id.tv_count);
        mSubmitButton = view.findViewById(R.id.btn_submit);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setTitle(getTitle());
        mTitleView.setBackClickListener(v -> ActivityNavigator.finishActivity(activity));
        if (getMaxLength() > 0) {
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        }
        if (!TextUtils.isEmpty(getHint())) {
            mEtInput.setHint(getHint());
        }
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState();
            }
        });
        String initial = getInitialValue();
        if (!TextUtils.isEmpty(initial)) {
            mEtInput.setText(initial);
            mEtInput.setSelection(mEtInput.getText().length());
        }
        refreshState();
        mSubmitButton.setOnClickListener(v -> onSubmitClick());
    }

    private void refreshState() {
        int length = getInputText().length();
        if (getMaxLength() > 0) {
            mTvCount.setText(length + "/" + getMaxLength());
        }
        mSubmitButton.setEnabled(!isRequired() || length > 0);
    }

    private void onSubmitClick() {
        String text = getInputText();
        if (isRequired() && text.isEmpty()) {
            T.ss("请输入" + getTitle());
            return;
        }
        if (getMinLength() > 0 && text.length() < getMinLength()) {
            T.ss(getTitle() + "最少" + getMinLength() + "个字");
            return;
        }
        if (getMaxLength() > 0 && text.length() > getMaxLength()) {
            T.ss(getTitle() + "最多" + getMaxLength() + "个字");
            return;
        }
        save();
    }

    /** Keeps the checked text (sends it to the server or back to the caller). */
    public abstract void save();

    /** The trimmed text in the box. */
    protected String getInputText() {
        Editable text = mEtInput == null ? null : mEtInput.getText();
        return text == null ? "" : text.toString().trim();
    }

    public abstract String getTitle();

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

    /** True when an empty text may not be saved. */
    public boolean isRequired() {
        return false;
    }

    public int getMinLength() {
        return 0;
    }

    /** The most characters the box takes; 0 for no limit. */
    public int getMaxLength() {
        return 0;
    }
}
