package com.mitera.bradelia.module.company.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * Keeps the parent's feedbackText and the counter in step with the input. Submit is enabled only
 * for non-blank text.
 */
class CompanyDetailFragment$2$3 implements TextWatcher {
    final com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2 outer;
    final MTextView counter;
    final MTextView submitButton;

    CompanyDetailFragment$2$3(com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2 this$1, MTextView mTextView, MTextView mTextView2) {
        this.outer = this$1;
        this.counter = mTextView;
        this.submitButton = mTextView2;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            // The text is trimmed, so whitespace-only input disables submit and is not counted.
            // For example, "  hi " shows 2 against 1000.
            this.outer.feedbackText = editable.toString().trim();
            this.counter.setText(this.outer.this$0.getString(R.string.string_indicator, new Object[]{Integer.valueOf(this.outer.feedbackText.length()), Integer.valueOf(1000)}));
            this.submitButton.setEnabled(!TextUtils.isEmpty(this.outer.feedbackText));
        }
    }
}
