/*
 * Keeps a feedback editor in step with its counter and submit button: after each edit it stores
 * the trimmed text in the callback's feedbackText field, shows that length beside 1000 in the
 * counter, and enables submitting only while trimmed text remains.
 */
package com.mitera.bradelia.module.company.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

class FeedbackTextWatcher implements TextWatcher {
    final CompanyDetailCallback callback;
    final MTextView counter;
    final MTextView submitButton;

    FeedbackTextWatcher(CompanyDetailCallback callback, MTextView counter, MTextView submitButton) {
        this.callback = callback;
        this.counter = counter;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            // Trimming makes text of only spaces count as empty, so "   " yields length 0 and a
            // disabled button.
            this.callback.feedbackText = editable.toString().trim();
            // The counter uses the trimmed length, not the raw one.
            this.counter.setText(this.callback.fragment.getString(R.string.string_indicator, new Object[]{Integer.valueOf(this.callback.feedbackText.length()), Integer.valueOf(1000)}));
            this.submitButton.setEnabled(!TextUtils.isEmpty(this.callback.feedbackText));
        }
    }
}
