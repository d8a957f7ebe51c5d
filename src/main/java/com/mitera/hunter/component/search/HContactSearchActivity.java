/*
 * Runs a contact search screen where the input field switches between a history fragment and a
 * suggestion fragment placed in the same container. Whenever the text changes, refreshSearch runs:
 * non-empty text is written to the view model's keyword LiveData and the suggestions are shown,
 * while empty text shows the history. Text posted to the view model's hint LiveData is written
 * back into the field, which fires the text watcher and so the same refresh. onInit's order
 * matters: the views must exist before fragments are switched and listeners are bound.
 */
package com.mitera.hunter.component.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.MEditText;
import com.mitera.hunter.component.search.fragment.HF3ContactSuggestFragment;
import com.mitera.hunter.component.search.fragment.HF3SearchHistoryFragment;
import com.mitera.hunter.component.search.viewmodel.HContactSearchViewModel;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.LText;

public class HContactSearchActivity extends HunterBaseActivity<HContactSearchViewModel> implements View.OnClickListener {

    private MEditText etInput;
    private ImageView ivClear;
    private Button btnCancel;
    private HF3SearchHistoryFragment historyFragment;
    private HF3ContactSuggestFragment suggestFragment;

    /**
     * Index of the fragment shown: 0 for history, 1 for suggestions.
     */
    private int mCurTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_contacts_search;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initViews();
        initFragments();
        bindListeners();
        viewModel.clearLocalData();
    }

    @Override
    protected boolean useImmersiveMode() {
        return true;
    }

    private void initViews() {
        etInput = (MEditText) findViewById(R.id.et_input);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // The starting keyword is set before bindListeners adds the text watcher, so it does not
        // trigger refreshSearch; initFragments then shows tab 0 (history) even when a keyword was
        // passed in.
        String keyword = getIntent().getStringExtra(ConfigKeys.dataString);
        if (!TextUtils.isEmpty(keyword)) {
            etInput.setText(keyword);
            etInput.setSelection(keyword.length());
        }
    }

    private void initFragments() {
        Bundle bundle = new Bundle();
        // Both fragments get the same entity and source value from the launching intent; the
        // suggestion fragment gets its own copy of the bundle.
        bundle.putSerializable(ConfigKeys.dataEntity, getIntent().getSerializableExtra(ConfigKeys.dataEntity));
        bundle.putInt(ConfigKeys.dataFrom, getIntent().getIntExtra(ConfigKeys.dataFrom, 0));

        // After the activity is recreated, the fragment manager already holds the fragments added
        // earlier; reusing them stops a second copy of each from being added to the container.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HF3SearchHistoryFragment) {
                historyFragment = (HF3SearchHistoryFragment) f;
            } else if (f instanceof HF3ContactSuggestFragment) {
                suggestFragment = (HF3ContactSuggestFragment) f;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (historyFragment == null) {
            historyFragment = HF3SearchHistoryFragment.newInstance();
            historyFragment.setArguments(bundle);
            transaction.add(R.id.container, historyFragment);
        }
        if (suggestFragment == null) {
            suggestFragment = HF3ContactSuggestFragment.newInstance();
            suggestFragment.setArguments(new Bundle(bundle));
            transaction.add(R.id.container, suggestFragment);
        }
        // This commit runs asynchronously, so the isVisible checks in switchTab right after it may
        // see the new fragments as not visible yet and queue their own show/hide.
        transaction.commitAllowingStateLoss();
        switchTab(mCurTab);
    }

    private void bindListeners() {
        ivClear.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        etInput.setOnEditorActionListener(editorActionListener);
        etInput.addTextChangedListener(textWatcher);
        // setText here fires afterTextChanged, so a non-empty hint becomes the keyword and
        // switches to the suggestion tab.
        viewModel.getHint().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                etInput.setText(s);
                etInput.setFocusable(true);
                etInput.setSelection(s.length());
            }
        });
    }


    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action searches and saves history; returning false leaves the event
            // unconsumed, so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                refreshSearch();
                // The refresh runs first, so the keyword LiveData is updated before the text is
                // saved to history.
                viewModel.saveHistory(etInput.getTextContent());
            }
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while there is text; every change, including setText from
            // code, runs a refresh.
            ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            refreshSearch();
        }
    };

    private void refreshSearch() {
        String content = etInput.getTextContent();
        // For example, "" shows history, while "ab" sets the keyword to "ab" and then shows
        // suggestions; the keyword is set before the tab switch.
        if (LText.empty(content)) {
            switchTab(0);
        } else {
            viewModel.getKeyword().setValue(content);
            switchTab(1);
        }
    }

    /**
     * A show/hide transaction runs only if the target is not already visible, but mCurTab is
     * updated either way; indices other than 0 and 1 do nothing.
     */
    private void switchTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 1:
                if (!suggestFragment.isVisible()) {
                    transaction.show(suggestFragment).hide(historyFragment).commitAllowingStateLoss();
                }
                mCurTab = 1;
                break;

            case 0:
                if (!historyFragment.isVisible()) {
                    transaction.show(historyFragment).hide(suggestFragment).commitAllowingStateLoss();
                }
                mCurTab = 0;
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            onBackPressed();

        } else if (id == R.id.iv_clear) {
            clearInput();
        }
    }

    private void clearInput() {
        // Clearing the text fires afterTextChanged, which already hides the icon and refreshes;
        // the two calls below do the same work again.
        etInput.getText().clear();
        ivClear.setVisibility(View.GONE);
        refreshSearch();
    }
}
