package com.mitera.hunter.foundation.ui.fragment;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.common.DialogHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.TextLimitHelper;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.ui.HSubPageTransferActivity;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * Base of the head-hunter text editors shown in {@link HSubPageTransferActivity}: a title bar
 * with a save action, one input with its character count, a sub title and a tip. The pages
 * answer under two sets of names (getTitle or getPageTitle, getInitialText or getDefaultText,
 * getSubTitle or getSubHint, getInputMode or getInputStyle, onSaveClick or onSave,
 * initTitleBar or initTitleAction); either one works. Save checks the least and most length
 * first; back asks before dropping an edit.
 *
 * @param <VM> the page's view model
 */
public abstract class HBaseMultiplyInputFragment<VM extends BaseViewModel> extends HunterBaseFragment<VM>
        implements View.OnClickListener, HSubPageTransferActivity.SubPageTransferListener {

    /** Input mode (getInputMode/getInputStyle) of a text of several lines. */
    public static final int INPUT_MULTI_LINE = 0;
    /** Input mode of a text of one line. */
    public static final int INPUT_SINGLE_LINE = 1;

    protected AppTitleView titleView;
    protected EditText inputEdit;
    protected TextView countView;
    protected TextView subTitleView;
    protected TextView tipView;

    private TextLimitHelper textLimiter;
    private boolean contentModified;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_multiply_input;
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        titleView = rootView.findViewById(R.id.title_view);
        inputEdit = rootView.findViewById(R.id.et_input);
        countView = rootView.findViewById(R.id.tv_count);
        subTitleView = rootView.findViewById(R.id.tv_sub_title);
        tipView = rootView.findViewById(R.id.tv_tip);
        textLimiter = new TextLimitHelper(activity, getMinLength(), getMaxLength());

        titleView.setTitle(getTitle());
        titleView.setBackClickListener(v -> onBack());
        initTitleBar();

        if (getInputMode() == INPUT_SINGLE_LINE) {
            inputEdit.setSingleLine(true);
        } else {
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            inputEdit.setSingleLine(false);
        }
        inputEdit.setHint(getHint());
        setTextOrGone(subTitleView, getSubTitle());
        setTextOrGone(tipView, getTip());

        String content = getInitialText();
        inputEdit.setText(content);
        if (!LText.empty(content)) {
            inputEdit.setSelection(content.length());
        }
        showCount(content);
        // Attached after the first text, so loading it does not count as an edit.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                contentModified = true;
                showCount(s == null ? "" : s.toString());
            }
        });
        ActivityNavigator.showKeyboard(activity, inputEdit);
    }

    private static void setTextOrGone(TextView view, String text) {
        if (LText.empty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private void showCount(String text) {
        int count = TextLimitHelper.countOf(text);
        if (getMaxLength() > 0) {
            countView.setText(count + "/" + getMaxLength());
        } else {
            countView.setText(String.valueOf(count));
        }
        countView.setTextColor(getResources().getColor(textLimiter.isOverLimit(text)
                ? R.color.hunter_color_F33333 : R.color.hunter_color_AAAAAA));
    }

    /** The trimmed input. */
    protected String getInputText() {
        return inputEdit == null ? "" : inputEdit.getText().toString().trim();
    }

    /** The save action of the title bar: checks the length, then saves. */
    @Override
    public void onClick(View v) {
        String text = getInputText();
        if (getMinLength() > 0 && textLimiter.isUnderMin(text)) {
            T.ss(LText.empty(text) ? "输入内容不能为空" : "至少要输入" + getMinLength() + "个字");
            return;
        }
        if (getMaxLength() > 0 && textLimiter.isOverLimit(text)) {
            T.ss(getOverLimitTip());
            return;
        }
        ActivityNavigator.hideKeyboard(activity, inputEdit);
        onSaveClick();
    }

    /** Back: asks before dropping an edit, else closes the page. */
    @Override
    public void onBack() {
        if (contentModified && !LText.empty(getInputText())) {
            new DialogHelper.Builder(activity)
                    .setDoubleButton()
                    .setTitle((CharSequence) "修改内容未保存,确定退出?")
                    .setPositiveAction("确定", v -> close())
                    .setNegativeAction("取消")
                    .build()
                    .show();
        } else {
            close();
        }
    }

    private void close() {
        ActivityNavigator.hideKeyboard(activity, inputEdit);
        ActivityNavigator.finishActivity(activity);
    }

    // ---------------------------------------------------------------- the page's texts and limits

    /** The title; by default {@link #getPageTitle()}. */
    public String getTitle() {
        return getPageTitle();
    }

    public String getPageTitle() {
        return "";
    }

    /** The text the input starts with; by default {@link #getDefaultText()}. */
    public String getInitialText() {
        return getDefaultText();
    }

    public String getDefaultText() {
        return "";
    }

    /** The line above the input; by default {@link #getSubHint()}. */
    public String getSubTitle() {
        return getSubHint();
    }

    public String getSubHint() {
        return "";
    }

    /** INPUT_MULTI_LINE or INPUT_SINGLE_LINE; by default {@link #getInputStyle()}. */
    public int getInputMode() {
        return getInputStyle();
    }

    public int getInputStyle() {
        return INPUT_MULTI_LINE;
    }

    public String getHint() {
        return "";
    }

    public String getTip() {
        return "";
    }

    /** The most characters; 0 for no limit. */
    public int getMaxLength() {
        return 0;
    }

    /** The least characters; 0 for none. */
    public int getMinLength() {
        return 0;
    }

    /** The message for a text over the limit. */
    public String getOverLimitTip() {
        return "最多不能超出" + getMaxLength() + "字";
    }

    // ---------------------------------------------------------------- actions

    /** Puts the save action in the title bar; by default {@link #initTitleAction()}. */
    protected void initTitleBar() {
        initTitleAction();
    }

    protected void initTitleAction() {
        titleView.setActionButton((CharSequence) getString(R.string.hunter_save), this);
    }

    /** Saves the checked input; by default {@link #onSave()}. */
    protected void onSaveClick() {
        onSave();
    }

    protected void onSave() {
    }
}
