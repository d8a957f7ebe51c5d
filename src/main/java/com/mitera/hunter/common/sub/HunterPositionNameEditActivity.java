/*
 * Edits a position name on a page launched for a result with a starting text and an integer type
 * code. onInit runs its steps in a fixed order: read the extras, bind views and listeners, add the
 * two fragments, then fill the text. The order matters because setting the text fires the watcher,
 * which uses the length limiter and switches between the fragments. An empty field shows the
 * class-selection fragment; a non-empty field shows the suggestion fragment and asks the view
 * model for suggestions. Only type 2 gets a save button, which returns the trimmed text with
 * RESULT_OK.
 */
package com.mitera.hunter.common.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.common.viewmodel.HunterJobNameEditViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;

import java.util.List;

public class HunterPositionNameEditActivity extends HunterBaseActivity<HunterJobNameEditViewModel> {
    private static final int LIMIT_NAME = 20;
    private static final int LIMIT_CLASS = 10;

    /**
     * The requestCode comes back with the result; the type picks the texts, length limit and
     * whether a save button appears.
     */
    public static void start(Context context, String name, int type, int requestCode) {
        Intent intent = new Intent(context, HunterPositionNameEditActivity.class);
        intent.putExtra(ConfigKeys.dataString, name);
        intent.putExtra(ConfigKeys.dataInt, type);

        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }


    // views
    private AppTitleView titleView;
    private AppBarLayout appBarLayout;
    private MEditText nameEditText;
    private MTextView countTextView;

    private HunterJobClassSelectionFragment classSelectionFragment;
    private HunterJobNameSuggestWordFragment suggestWordFragment;

    // data
    private int editType;
    private String originalText;
    private TextLengthLimiter inputLimiter;

    private String titleText;
    private String subtitleText;


    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_position_name_edit;
    }

    private void readIntentExtras() {
        // A missing type extra falls back to 1, the selection mode.
        editType = getIntent().getIntExtra(ConfigKeys.dataInt, 1);
        originalText = getIntent().getStringExtra(ConfigKeys.dataString);

        // Type 1 gets the selection wording; any other value, not just 2, gets the name-entry
        // wording.
        titleText = editType == 1 ? "选择职位类型" : "职位名称";
        subtitleText = editType == 1
                ? "选择职位名称对应的类型"
                : "不能填写QQ、微信、电话等联系方式，以及特殊符号";
        // Type 2 is capped at LIMIT_CLASS (10) and every other type at LIMIT_NAME (20).
        int limit = editType == 2 ? LIMIT_CLASS : LIMIT_NAME;
        inputLimiter = new TextLengthLimiter(this, limit);
    }

    @Override
    protected void onInit(Bundle bundle) {
        readIntentExtras();
        initViews();
        bindListeners();
        addFragments();

        fillInitialText();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        appBarLayout = findViewById(R.id.appBarLayout);

        countTextView = findViewById(R.id.tv_input_count);
        nameEditText = findViewById(R.id.et_input);

        // These locals shadow the fields of the same name, which is why the fields are reached
        // through this below.
        TextView titleText = findViewById(R.id.tv_title_main);
        TextView subtitleText = findViewById(R.id.tv_subtitle_main);

        titleView.setDefaultBackAction();
        titleView.hideDivider();

        titleText.setText(this.titleText);
        // In selection mode the large title is hidden and only the subtitle shows.
        if (editType == 1){
            titleText.setVisibility(View.GONE);
        }
        subtitleText.setText(this.subtitleText);
    }

    private void bindListeners() {
        // Type 1 and any other value except 2 get no action button, so this page cannot return
        // text from those modes.
        if(editType == 1){
            // do nothing
        } else if(editType == 2){
            titleView.setActionButton((CharSequence) "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitName();
                }
            });
        }

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            onOffsetChanged(appBarLayout1, verticalOffset);
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limiter's counter is refreshed on every edit, before the fragment switch.
                String text = s != null ? s.toString() : "";
                inputLimiter.updateCount(countTextView, text);

                // An empty field shows the class-selection fragment; otherwise the suggestion
                // fragment is shown and a suggestion request is sent for the current text.
                if (TextUtils.isEmpty(text)){
                    switchFragment(0);
                } else {
                    switchFragment(1);

                    loadSuggestions(text);
                }
            }
        });
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The bar counts as collapsed once the offset reaches the full scroll range. For example,
        // with a range of 200, an offset of -200 shows the divider and title, while -150 hides
        // both.
        boolean finishMeasure = (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange());

        titleView.setDividerVisibility(finishMeasure ? View.VISIBLE : View.INVISIBLE);
        titleView.setTitle(finishMeasure ? titleText : "");
    }

    private void loadSuggestions(String inputText){
        viewModel.requestSuggestions(inputText);
        // Each emitted list is passed on to the suggestion fragment.
        viewModel.jobNameSuggestions.observe(this, wordBeans -> {
            onSuggestionsChanged(wordBeans);
        });
    }

    private void onSuggestionsChanged(List beans) {
        suggestWordFragment.setSuggestions(beans);
    }

    private void submitName() {
        // Trimming means an input made only of spaces counts as empty, and the length check runs
        // on the trimmed text.
        String inputName = nameEditText.getText().toString().trim();
        // 检查非法的输入值
        if (TextUtils.isEmpty(inputName)){
            ViewClickUtils.setThrottledClick(nameEditText);
            return;
        }

        // 检查字数限制
        if (inputLimiter.isOverLimit(inputName)) {
            ViewClickUtils.setThrottledClickWithToast(nameEditText, "字数超过限制");
            return;
        }

        // The launching intent is reused as the result, carrying the name under the same key it
        // arrived with.
        Intent resultIntent = getIntent();
        resultIntent.putExtra(ConfigKeys.dataString, inputName);
        setResult(Activity.RESULT_OK, resultIntent);
        ActivityNavigator.closeActivity(this);
    }

    private void addFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Both fragments are created from the same empty Bundle.
        Bundle args = new Bundle();
        classSelectionFragment = HunterJobClassSelectionFragment.newInstance(args);
        suggestWordFragment = HunterJobNameSuggestWordFragment.newInstance(args);

        transaction.add(R.id.fl_container, classSelectionFragment);
        transaction.add(R.id.fl_container, suggestWordFragment);
        transaction.commitAllowingStateLoss();

        // The page starts with the class-selection fragment visible.
        switchFragment(0);
    }

    private void switchFragment(int flag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (flag == 1) {
            transaction.show(suggestWordFragment);
            transaction.hide(classSelectionFragment);
        } else if (flag == 0) {
            transaction.hide(suggestWordFragment);
            transaction.show(classSelectionFragment);
        }

        // The change is committed immediately, so visibility is updated before the next text
        // change. A flag other than 0 or 1 commits an empty transaction.
        transaction.commitNowAllowingStateLoss();
    }

    private void fillInitialText() {
        if (!TextUtils.isEmpty(originalText)) {
            nameEditText.setText(originalText);
            nameEditText.setSelection(originalText.length());
        }

        // This runs even when the original text is empty or null. In that case setText is skipped,
        // so the watcher never fires and this call is the only thing that sets the counter.
        inputLimiter.updateCount(countTextView, originalText);
    }

    @Override
    protected boolean useImmersiveStatusBar() {
        return true;
    }
}
