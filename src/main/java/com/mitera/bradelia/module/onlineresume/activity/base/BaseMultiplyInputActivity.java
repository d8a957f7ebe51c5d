/*
 * Base fragment for a page that edits one block of multi-line text. Subclasses supply the title,
 * hint, initial text, length bounds and the submit action. When the view is created it binds the
 * views, fills the editor and counter, attaches listeners, and then opens the keyboard. Each edit
 * marks the content as modified and refreshes the counter. The done button checks the length
 * bounds before calling submit. Back, from the title bar or the system, asks for confirmation only
 * when the user edited and left non-empty text.
 */
package com.mitera.bradelia.module.onlineresume.activity.base;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.DialogHelper;
import com.mitera.bradelia.common.app.AppUtil;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.utils.TextLimitHelper;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * 多行编辑基类页面
 */
public abstract class BaseMultiplyInputActivity extends BaseFragment implements View.OnClickListener ,SubPageTransferActivity.BackPressListener{

    protected AppTitleView titleView;

    /**
     * Built in onAttach, so it exists before initContent and the watcher use it.
     */
    private TextLimitHelper textLimiter;
    protected MTextView countView;
    protected MEditText inputEdit;
    protected MTextView templateView;
    protected LinearLayout heapLayout;
    protected LinearLayout containerLayout;

    /**
     * Only the watcher sets this, and nothing here resets it, so once true it stays true for the
     * page's life.
     */
    private boolean contentModified;


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The watcher is attached after initContent, so loading the initial text does not
            // count as a modification.
            contentModified = true;
            onInputChanged(s);

            if (s != null) {
                String text = s.toString();
                textLimiter.updateCount(countView, text);
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The bounds are read once here, so later changes in what getMinLength or getMaxLength
        // return do not reach the helper.
        textLimiter = new TextLimitHelper(activity, getMinLength(), getMaxLength());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_activity_multiply_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views must be bound before initContent uses them, and listeners come
        // after it so the initial setText does not mark the content modified.
        bindViews(view);
        initContent();
        bindListeners();
        showKeyboardDelayed();
    }

    private void showKeyboardDelayed() {
        // The keyboard opens 200 ms later through the app's main handler rather than immediately.
        App.get().getMainHandler().postDelayed(() -> AppUtil.showSoftInput(activity, inputEdit), 200);

    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.title);
        countView = view.findViewById(R.id.tv_count);
        inputEdit = view.findViewById(R.id.et_input);
        templateView = view.findViewById(R.id.tv_template);
        heapLayout = view.findViewById(R.id.ll_heap);
        containerLayout = view.findViewById(R.id.ll_container);
    }

    protected void initContent() {
        String content = getInitialText();
        inputEdit.setText(content);
        if (!LText.empty(content)) {
            // This moves the caret to the end of the loaded text. It is skipped when the content
            // is empty.
            inputEdit.setSelection(content.length());
        }
        inputEdit.setHint(getHintText());

        titleView.setTitle(getTitleText());
        textLimiter.updateCount(countView, content);
    }


    public abstract String getTitleText();

    public abstract String getHintText();

    public abstract String getInitialText();

    private void bindListeners() {
        inputEdit.addTextChangedListener(textWatcher);
        titleView.setBackClickListener(this);
        titleView.setActionButton(R.mipmap.ic_black_done, this);
    }

    protected void setActionText(String actionText) {
        titleView.getTvBtnAction().setText(actionText);
    }

    protected void finishInput() {

        AppUtil.hideSoftInput(activity, inputEdit);
        AppUtil.finishActivity(activity);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            // If validation fails, the page and keyboard stay as they are. Otherwise the keyboard
            // is hidden before submit, which does not finish the page by itself.
            case R.id.iv_action_2:
                if (!validateInput()) {
                    return;
                }

                AppUtil.hideSoftInput(activity, inputEdit);
                submit();
                break;
        }
    }


    /**
     * Checks run on the trimmed input. The minimum branch runs only when the minimum is above 0:
     * empty input shows the empty message, otherwise input below the minimum shows the minimum
     * message. The maximum check runs only when the maximum is above 0. Example: with minimum 10,
     * "   " trims to empty and shows the empty message.
     */
    protected boolean validateInput() {


        if (getMinLength() > 0) {
            // empty
            if (LText.empty(getInputText())) {
                T.ss(getEmptyMessage());
                return false;
            }
            // minLength
            else if (textLimiter.isUnderMin(getInputText())) {
                T.ss(getMinLengthMessage());
                return false;
            }
        }
        //maxLength
        if (getMaxLength() > 0 && textLimiter.isOverLimit(getInputText())) {
            T.ss(getMaxLengthMessage());
            return false;
        }
        return true;
    }

    protected String getEmptyMessage() {
        return "输入内容不能为空";
    }

    @Override
    public void onBackPressed(){
        handleBack();

    }


    private void handleBack() {

        // Example: if the user types text and then deletes all of it, the trimmed input is empty,
        // so the page exits without a dialog.
        if (needConfirmExit() &&
                contentModified
                && !LText.empty(getInputText())) {

            new DialogHelper.Builder(activity)
                    .setDoubleButton()
                    .setTitle((CharSequence) "修改内容未保存,确定退出?")
                    .setPositiveAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           finishInput();
                        }
                    })
                    .setNegativeAction("取消")
                    .build()
                    .show();
        } else {
            finishInput();
        }
    }


    /**
     * Subclasses return false here to skip the unsaved-changes dialog.
     */
    protected boolean needConfirmExit() {
        return true;
    }


    public abstract void submit();

    protected String getInputText() {
        // Trimming makes whitespace-only input count as empty for validation and for the exit
        // check.
        return inputEdit.getText().toString().trim();
    }

    /**
     * A hook called on every edit, before the counter is refreshed.
     */
    public void onInputChanged(Editable s) {
    }

    public String getMinLengthMessage() {
        return "至少要输入" + getMinLength() + "个字";
    }

    public String getMaxLengthMessage() {
        return "最多不能超出" + getMaxLength() + "字";
    }

    public boolean isBelowMinLength() {
        return textLimiter.isUnderMin(getInputText());
    }

    /**
     * The default of 0 means no bound, and validateInput then skips the matching check.
     */
    public int getMaxLength() {
        return 0;
    }

    public int getMinLength() {
        return 0;
    }

}
