/*
 * Builds and shows a bottom-sheet dialog for starting a chat from a pre-check response. It picks
 * the greeting entry whose jobId matches the requested one, or else the first entry, and fills an
 * editable greeting with a counter. It shows tags for the chosen job only when several entries
 * exist, and adds one or two action buttons from the response's item list. The text watcher keeps
 * greetingMsg current, and each button reads it when clicked. show() must run first, because it
 * binds the views that refreshActions and refreshJobTags use.
 */
package com.mitera.hunter.component.resume.dialog;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.hunter.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.net.bean.geek.HunterGeekGreetingMessageItemBean;
import com.mitera.hunter.net.bean.job.HunterItemInfoBean;
import com.mitera.hunter.net.response.HGetChatPreCheckResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.List;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.utils.ScreenUtils;

public class HunterStartChatDialog implements View.OnClickListener {

    /**
     * Callbacks to the host: one receives the full greeting-entry list when the job tags are
     * tapped, the other receives the chosen item, jobId and greeting text.
     */
    public interface ActionListener {

        void onJobListClick(List<HunterGeekGreetingMessageItemBean> greetingMsgJobInfo);

        void onActionSelected(HunterItemInfoBean itemInfoBean, long jobId, String greetingMsg);
    }

    private ActionListener listener;
    /**
     * Starts empty; show() overwrites it with the selected entry's greeting, and the text watcher
     * then keeps it equal to the edit box content.
     */
    private String greetingMsg = "";

    private HGetChatPreCheckResponse chatPreCheck;
    private BaseActivity activity;

    private BottomViewDialog bottomDialog;
    private ZPUIConstraintLayout selectJobLayout;
    private FlexboxLayout flowLayout;
    private MTextView inputCountView;
    private LinearLayout actionsLayout;
    private TextLengthLimiter textLimiter;
    /**
     * The requested job at construction; show() replaces it with the jobId of the entry actually
     * selected, and this is the value passed to onActionSelected.
     */
    private long jobId;

    public HunterStartChatDialog(BaseActivity activity, HGetChatPreCheckResponse response, long jobId, ActionListener listener) {
        this.activity = activity;
        this.jobId = jobId;
        this.listener = listener;
        this.chatPreCheck = response;
        // The counter display and the over-limit check in the button handler both go through this
        // limiter, built with 100 as its limit argument.
        this.textLimiter = new TextLengthLimiter(activity, 100);
    }

    public boolean isShowing() {
        // Reports false before show() builds the dialog and after dismiss() clears the reference.
        return bottomDialog != null && bottomDialog.isShowing();
    }

    public void show() {
        // Returns silently, creating nothing, when there is no live activity or no pre-check
        // response.
        if (null == activity || activity.isFinishing()) {
            return;
        }

        if (null == chatPreCheck) {
            return;
        }

        View rootView = LayoutInflater.from(activity).inflate(R.layout.hunter_view_start_chat_dialog, null);
        // close
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // content
        selectJobLayout = rootView.findViewById(R.id.cl_select_job);
        flowLayout = rootView.findViewById(R.id.flow_layout);
        EditText inputEdit = rootView.findViewById(R.id.et_input);
        inputCountView = rootView.findViewById(R.id.tv_input_count);
        actionsLayout = rootView.findViewById(R.id.ll_actions);

        // Entry choice, traced: with entries for jobIds 5 and 7, a requested jobId of 7 picks the
        // second; a requested 9 matches nothing, so the first entry is taken and jobId becomes 5.
        // Null entries are skipped in the search.
        HunterGeekGreetingMessageItemBean itemBean = null;
        List<HunterGeekGreetingMessageItemBean> itemBeans = chatPreCheck.greetingMsgJobInfo;
        if (!LList.isEmpty(itemBeans)) {
            for (HunterGeekGreetingMessageItemBean bean : itemBeans) {
                if (bean != null && bean.jobId == jobId) {
                    itemBean = bean;
                    break;
                }
            }
        }

        if (itemBean == null) {
            itemBean = LList.getElement(itemBeans, 0);
        }

        // If no entry is found, jobId and greetingMsg keep their earlier values.
        if (itemBean != null) {
            jobId = itemBean.jobId;
            greetingMsg = itemBean.greetingMsg;
        }

        inputEdit.setText(greetingMsg);
        // Places the cursor after the prefilled greeting so typing appends to it.
        inputEdit.setSelection(inputEdit.getText().length());
        // Set explicitly here because the watcher is attached only afterwards, so the prefill
        // above does not pass through afterTextChanged.
        textLimiter.updateCount(inputCountView, greetingMsg);

        refreshActions();
        refreshJobTags(itemBean, LList.getCount(itemBeans));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable leaves the previous greeting in place while the counter is still
                // refreshed.
                if(s != null) {
                    greetingMsg = s.toString();
                }
                textLimiter.updateCount(inputCountView, greetingMsg);
            }
        });

        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, rootView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        // The dialog object is built even when the activity is flagged destroyed; it is simply not
        // shown.
        if (!activity.isDestroy) {
            bottomDialog.show(true);
        }
    }

    private void refreshJobTags(HunterGeekGreetingMessageItemBean itemBean, int count) {
        // Two or more entries show the job area with the selected entry's tags; one or none hides
        // it. The tags are rebuilt only when an entry was found.
        if (count > 1) {
            selectJobLayout.setVisibility(View.VISIBLE);
            if (itemBean != null) {
                flowLayout.removeAllViews();
                if (!TextUtils.isEmpty(itemBean.jobName)) {
                    // Width caps in dp: job name 75, salary 0 (uncapped, see createTag), the
                    // name4Hunter field 90, location 50; empty fields get no tag.
                    flowLayout.addView(createTag(itemBean.jobName, 75));
                }
                if (!TextUtils.isEmpty(itemBean.salaryDesc)) {
                    flowLayout.addView(createTag(itemBean.salaryDesc, 0));
                }
                if (!TextUtils.isEmpty(itemBean.name4Hunter)) {
                    flowLayout.addView(createTag(itemBean.name4Hunter, 90));
                }
                if (!TextUtils.isEmpty(itemBean.locationName)) {
                    flowLayout.addView(createTag(itemBean.locationName, 50));
                }
                flowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The dialog does not change its own selection here; it hands the
                            // whole list to the host.
                            listener.onJobListClick(chatPreCheck.greetingMsgJobInfo);
                        }
                    }
                });
            }
        } else {
            selectJobLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a single-line tag that is cut with an ellipsis at its end; a maxWidthDp of zero or
     * less leaves the width uncapped.
     */
    private MTextView createTag(String text, float maxWidthDp) {
        int paddingSize = ScreenUtils.dp2px(activity, 8);
        MTextView tag = new MTextView(activity);
        tag.setText(text);
        tag.setSingleLine();
        tag.setEllipsize(TextUtils.TruncateAt.END);
        tag.setPadding(paddingSize, 0, paddingSize, 0);
        tag.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (maxWidthDp > 0) {
            tag.setMaxWidth(ScreenUtils.dp2px(activity, maxWidthDp));
        }
        return tag;
    }

    private void refreshActions() {
        // Clears earlier buttons so repeated calls do not stack them.
        actionsLayout.removeAllViews();

        // Zero entries produce no buttons, and entries beyond the second are ignored.
        int itemCount = LList.getCount(chatPreCheck.itemInfo);
        if (itemCount == 1) {
            // A lone entry always gets the filled, non-highlighted style.
            HunterItemInfoBean bean = chatPreCheck.itemInfo.get(0);
            if (bean != null) {
                actionsLayout.addView(createActionButton(bean, false));
            }
        } else if (itemCount >= 2) {
            // With two or more entries the first two become buttons, the first in the bordered highlight
            // style and the second filled; neither is added unless both are non-null.
            HunterItemInfoBean bean1 = chatPreCheck.itemInfo.get(0);
            HunterItemInfoBean bean2 = chatPreCheck.itemInfo.get(1);
            if (bean1 != null && bean2 != null) {
                actionsLayout.addView(createActionButton(bean1, true));
                actionsLayout.addView(createActionButton(bean2, false));
            }
        }
    }

    private MButton createActionButton(final HunterItemInfoBean itemInfoBean, boolean highLight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 on each button makes two buttons split the row width equally.
        layoutParams.weight = 1;
        MButton button = new MButton(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (highLight) {
            button.setBackgroundResource(R.drawable.bg_selector_green_button_border);
            button.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
        } else {
            button.setBackgroundResource(R.drawable.bg_selector_green_button);
            button.setTextColor(ContextCompat.getColor(activity, R.color.app_white));
        }

        String title = itemInfoBean.title;
        String tipDesc = itemInfoBean.tipDesc;
        String showDesc = "";
        // Button text is title, newline, tipDesc. For example, title "Chat" and tipDesc "Free"
        // give "Chat\nFree" with spans on 0..4. If the title is empty, the text starts with the
        // newline and no spans are set.
        if (!TextUtils.isEmpty(title)) {
            showDesc += title;
        }
        if (!TextUtils.isEmpty(tipDesc)) {
            showDesc += "\n" + tipDesc;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showDesc);
        if (!TextUtils.isEmpty(title)) {
            spannableStringBuilder.setSpan(new FakeBoldStyle(Typeface.BOLD),
                    0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Enlarges only the title line, 1.2 times the button's 12dp size, so it stands above
            // the tip line.
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f),
                    0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        button.setText(spannableStringBuilder);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads greetingMsg at click time, so edits made after the dialog opened are
                // included. If the text is over the limit, a toast is shown and the dialog stays
                // open.
                if (textLimiter.isOverLimit(greetingMsg)) {
                    T.ss(textLimiter.getMaxLengthTip());
                } else {
                    // Dismisses before notifying, so the host receives the callback after the
                    // dialog is already closed.
                    dismiss();
                    if (listener != null) {
                        listener.onActionSelected(itemInfoBean, jobId, greetingMsg);
                    }
                }
            }
        });
        button.setLayoutParams (layoutParams);
        return button;
    }

    public void dismiss() {
        if(bottomDialog != null) {
            // Clearing the reference makes later dismiss() calls do nothing and makes isShowing()
            // return false.
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled by the listeners set on the individual views.
    }
}
