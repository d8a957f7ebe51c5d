/*
 * Edits a job name for the caller. One text field sits above a container that stacks two
 * fragments. While the field is empty the job-class selection fragment is visible; once it has
 * text the name-suggestion fragment is visible and searches for that text. onCreate must run
 * initFragments before restoreInput: setting the restored text fires the watcher, and the watcher
 * uses suggestWordFragment. Saving validates the trimmed name and logs it. It then either passes
 * the name to the first suggestion through that fragment, or runs InternPositionChecker and
 * returns the name with the checker's response.
 */
package com.mitera.bradelia.module.position;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.position.fragment.JobClassSelectionFragment;
import com.mitera.bradelia.module.position.fragment.JobNameSuggestWordFragment;
import com.mitera.bradelia.module.position.utils.InternPositionChecker;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.PositionDividerResponse;
import net.bradelia.api.bean.ServerJobNameSuggestBean;

/**
 * 职位名称编辑
 */
public class BossJobNameEditActivity extends BaseActivity {
    /**
     * Both fragments are created once in initFragments and stay in fl_container; switchFragment
     * only toggles which one is visible.
     */
    private JobClassSelectionFragment classSelectionFragment;
    private JobNameSuggestWordFragment suggestWordFragment;

    /**
     * Built with 20. It drives the counter text and the over-limit check in submitJobName.
     */
    private TextLengthLimiter inputLimiter;
    private MTextView inputCountView;
    private MEditText inputEdit;
    /**
     * The name passed in by the caller; it may be absent, in which case the field starts empty.
     */
    private String jobName;

    private AppTitleView titleView;
    /**
     * The caller's flag. It is forwarded to both fragments and to InternPositionChecker.
     */
    private boolean isViewAll;

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputLimiter = new TextLengthLimiter(this, 20);
        jobName = getIntent().getStringExtra(ConfigKeys.dataString);
        isViewAll = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);

        setContentView(R.layout.activity_boss_job_name_edit);

        initViews();
        initFragments();

        restoreInput();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.applyDefaultStyle();
        titleView.setActionButton(R.string.string_save, v -> submitJobName());

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // verticalOffset is zero when the bar is expanded and negative while it collapses.
            // With a scroll range of 120px, an offset of -120 counts as top and shows the title
            // and divider. At -60 the title is blanked and the divider hidden, but it keeps its
            // space.
            boolean isTop = Math.abs(verticalOffset) >= appBarLayout1.getTotalScrollRange();
            titleView.setDividerVisibility(isTop ? View.VISIBLE : View.INVISIBLE);
            titleView.setTitle(isTop ? "职位名称" : "");
        });

        inputCountView = findViewById(R.id.tv_input_count);
        inputEdit = findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is treated as empty text, so the counter still updates and the
                // class list is shown.
                String text = s != null ? s.toString() : "";
                inputLimiter.updateCount(inputCountView, text);
                if (TextUtils.isEmpty(text)) {
                    switchFragment(0);
                } else {
                    // Every edit that leaves text re-runs the suggestion search with the full
                    // current text.
                    switchFragment(1);
                    suggestWordFragment.searchSuggestions(BossJobNameEditActivity.this, text);
                }
            }
        });
    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putBoolean(ConfigKeys.dataBoolean, isViewAll);

        classSelectionFragment = JobClassSelectionFragment.newInstance(bundle);
        suggestWordFragment = JobNameSuggestWordFragment.newInstance(bundle);
        transaction.add(R.id.fl_container, classSelectionFragment);
        transaction.add(R.id.fl_container, suggestWordFragment);
        transaction.commitAllowingStateLoss();
        // The class-selection fragment is shown first, matching the empty field.
        switchFragment(0);
    }

    private void restoreInput() {
        if (!TextUtils.isEmpty(jobName)) {
            // setText fires afterTextChanged. That switches to the suggestion fragment and
            // searches the restored name, and the cursor is then moved to the end.
            inputEdit.setText(jobName);
            inputEdit.setSelection(jobName.length());
        }
        // Runs even when no name was passed, so the counter always reflects the starting state.
        inputLimiter.updateCount(inputCountView, jobName);
    }

    private void switchFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any index other than 0 or 1 changes nothing; it just commits an empty transaction.
        if (index == 1) {
            transaction.show(suggestWordFragment);
            transaction.hide(classSelectionFragment);
        } else if (index == 0) {
            transaction.hide(suggestWordFragment);
            transaction.show(classSelectionFragment);
        }
        // Committing synchronously applies the visibility change before afterTextChanged goes on
        // to call searchSuggestions.
        transaction.commitNowAllowingStateLoss();
    }

    private void submitJobName() {
        // Surrounding spaces are dropped before checking, so "  Java  " is validated and saved as
        // "Java".
        String name = inputEdit.getText().toString().trim();
        // A blank name returns without saving or logging anything.
        if (TextUtils.isEmpty(name)) {
            ViewClickUtils.setThrottledClick(inputEdit);
            return;
        }
        // A name the limiter rejects is refused with a toast, and nothing is logged or returned.
        if (inputLimiter.isOverLimit(name)) {
            ViewClickUtils.setThrottledClickWithToast(inputEdit, "字数超过限制");
            return;
        }
        EventTracker.obtain().action("boss-add-job").param("p", "2").param("p3", "2").param("p5", "3").param("p6", name).param("p14", UserManager.isCertified() ? "1" : "0").send();

        if (suggestWordFragment != null) {
            // If the fragment has a first suggestion, its suggestName is overwritten with the
            // typed name and the selection is handled by the fragment. This method then returns
            // without setting a result itself.
            ServerJobNameSuggestBean suggestEntity = suggestWordFragment.getFirstSuggestion();
            if (suggestEntity != null) {
                suggestEntity.suggestName = name;
                suggestWordFragment.selectSuggestion(suggestEntity);
                return;
            }
        }

        // Only with no suggestion available does the checker run, with 0L and the caller's flag.
        // Its callback supplies the response that returnResult sends back.
        InternPositionChecker.checkInternPosition(this, name, 0L, dataEntity -> returnResult(name, dataEntity), isViewAll);
    }

    private void returnResult(String name, PositionDividerResponse entity) {
        Intent intent = getIntent();
        // The name goes back under dataString, the same key the initial name came in on. The
        // checker's response goes under "SERVER_ENTITY".
        intent.putExtra(ConfigKeys.dataString, name);
        intent.putExtra("SERVER_ENTITY", entity);
        setResult(RESULT_OK, intent);
        ActivityNavigator.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 职位类型选择页返回的结果交给类型选择 Fragment 处理
        if (requestCode == 1 && resultCode == RESULT_OK) {
            classSelectionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
