/*
 * Builds and shows a bottom dialog where the user answers a yes/no question; on "yes" they must
 * tick at least one label before submitting and may add a note capped at maxLength characters.
 * Callers set the labels and source id, then call show(), which inflates the layout, wires every
 * listener and sends an open event. The radio group, the label checkboxes and the shared
 * checkedLabelCount together decide whether the commit button is enabled. Submitting swaps the
 * form for a success view and sends a result event with the answer, note and ticked labels.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;

import java.util.ArrayList;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class NlpResumeFeedBackDialog {

    private BottomViewDialog dialog;
    private Context context;
    private RadioGroup feedbackGroup;
    private View feedbackView, feedbackSubmitView, feedbackEditView;
    private ZPUIRoundButton commitButton;
    private MTextView rateCommentButton;
    private TextView tv_dialog_title;
    private FlexboxLayout labelContainer;
    private ArrayList<String> labels;
    private RadioButton noButton;
    private RadioButton yesButton;
    private EditText markEdit;
    private TextView markText;
    private final TextLengthLimiter textLimiter;
    /**
     * Caps the note in two places: MaxLengthFilter reads it on every edit, and it is passed to
     * textLimiter at construction.
     */
    private int maxLength = 200;       //马克备注 最大长度

    public NlpResumeFeedBackDialog(Context context) {
        this.context = context;
        textLimiter = new TextLengthLimiter(context, maxLength);
    }

    /**
     * Read only when show() calls renderLabels, so it must be set before show() to appear in the
     * dialog.
     */
    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }
    /**
     * Goes up or down by one on each label toggle, so it equals the number of ticked labels only
     * if each toggle reports exactly once.
     */
    private int checkedLabelCount = 0;
    private String sourceId = "";

    /**
     * Inflates a new view on each call and rebinds every field to it, so the fields always point
     * at the most recently shown dialog.
     */
    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_nlp_resume_feedback, null);
        feedbackView = view.findViewById(R.id.feedback_view);
        feedbackSubmitView = view.findViewById(R.id.feedback_submit);
        commitButton = view.findViewById(R.id.tv_commit);
        labelContainer = view.findViewById(R.id.container_fl);
        rateCommentButton = view.findViewById(R.id.rate_comment_tv);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        feedbackGroup = view.findViewById(R.id.feed_back_rg);
        noButton = view.findViewById(R.id.feed_back_rb0);
        yesButton = view.findViewById(R.id.feed_back_rb1);
        feedbackEditView = view.findViewById(R.id.feed_back_edit_view);
        markEdit = view.findViewById(R.id.ed_mark);
        markText = view.findViewById(R.id.ed_text);

        // A tap on the root view that no child consumes closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);

        // Commit is enabled for "no" right away, but for "yes" only once a label is ticked. For
        // example, picking "yes" with no labels disables it until a checkbox raises
        // checkedLabelCount to 1.
        feedbackGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rateCommentButton.setVisibility(View.VISIBLE);
                if (noButton.isChecked()) {
                    commitButton.setEnabled(true);
                } else {
                    if (yesButton.isChecked() && checkedLabelCount > 0) {
                        commitButton.setEnabled(true);
                    } else {
                        commitButton.setEnabled(false);
                    }
                }
                if (checkedId == R.id.feed_back_rb1) {
                    rateCommentButton.setText(context.getString(R.string.nlp_resume_feedback_tips_yes));
                    labelContainer.setVisibility(View.VISIBLE);
                    feedbackEditView.setVisibility(View.VISIBLE);
                } else {
                    // Switching to "no" hides the labels and note area, so the keyboard is closed
                    // first rather than left over a hidden field.
                    ActivityNavigator.hideKeyboard(context, markEdit);
                    rateCommentButton.setText(context.getString(R.string.nlp_resume_feedback_tips_no));
                    labelContainer.setVisibility(View.GONE);
                    feedbackEditView.setVisibility(View.GONE);
                }
            }
        });

        MaxLengthFilter maxLengthFilter = new MaxLengthFilter();
        // This array replaces any filters set on the field in the layout, so MaxLengthFilter is
        // the only one applied.
        markEdit.setFilters(new MaxLengthFilter[]{maxLengthFilter});

        view.findViewById(R.id.mClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(R.id.mClose_suc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        dialog.setOnStateChangeListener(new BottomViewDialog.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isShow) {
                // With isShow true, the labels are hidden and the editable field replaces its
                // read-only copy. With isShow false, labels return unless "no" is checked, and the
                // copy takes the edit's text only when that text is non-empty.
                if (noButton.isChecked()) {
                    labelContainer.setVisibility(View.GONE);
                } else {
                    labelContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
                markEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
                markText.setVisibility(isShow ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(markEdit.getText().toString())) {
                    markText.setText(markEdit.getText());
                }
            }
        });
        // Tapping the read-only copy swaps back to the editable field and opens the keyboard on
        // it.
        markText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d("---------> onCLick");
                markEdit.requestFocus();
                markEdit.setVisibility(View.VISIBLE);
                markText.setVisibility(View.GONE);
                ActivityNavigator.showKeyboard(context, markEdit);
            }
        });

        // Starts disabled because no answer is chosen yet; the listeners above and onLabelChecked
        // re-enable it.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.hideKeyboard(context, markEdit);
                        feedbackView.setVisibility(View.GONE);
                        feedbackSubmitView.setVisibility(View.VISIBLE);
                        // p2 is 1 for "yes" and 0 otherwise; p3 is the note or an empty string; p4
                        // is the label list from getSelectedLabels.
                        EventTracker.obtain().action("sync-vjd-comment-result")
                                .param("p", sourceId)
                                .param("p2", yesButton.isChecked() ? 1 : 0)
                                .param("p3", TextUtils.isEmpty(markEdit.getText().toString()) ? "" : markEdit.getText().toString())
                                .param("p4", getSelectedLabels())
                                .send();
                    }
                }
        );

        renderLabels();

        dialog.setCancelable(true);
        dialog.show();

        // Reads sourceId now, so it must be set before show() for this event to carry it.
        EventTracker.obtain().action("sync-vjd-comment").param("p", sourceId).send();
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    private void renderLabels() {
        // getCheckedRadioButtonId returns -1 when no answer is chosen.
        if (feedbackGroup.getCheckedRadioButtonId() == -1) {
            commitButton.setEnabled(false);
        }
        ActivityNavigator.hideKeyboard(context, markEdit);
        // Clears old checkboxes before inflating, so a null or empty list leaves the container
        // empty.
        labelContainer.removeAllViews();
        if (null == labels) {
            return;
        }
        if (labels != null && labels.size() > 0) {
            for (String content : labels) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_label_customer_nlp, labelContainer, false);
                // Each checkbox feeds the shared counter through onLabelChecked.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onLabelChecked(buttonView, isChecked));
                checkBox.setText(content);
                labelContainer.addView(checkBox);
            }
        }
    }

    /**
     * Updates the counter, then applies the same enable rule as the radio listener, plus a
     * disabled state when no answer is chosen.
     */
    private void onLabelChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedLabelCount++;
        } else {
            checkedLabelCount--;
        }

        if (feedbackGroup.getCheckedRadioButtonId() == -1) {
            commitButton.setEnabled(false);
        } else {
            if (noButton.isChecked()) {
                commitButton.setEnabled(true);
            } else {
                if (yesButton.isChecked() && checkedLabelCount > 0) {
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Joins the text of every ticked checkbox, each followed by a comma, so "A" and "B" give
     * "A,B,". Checkboxes keep their state while hidden, so labels ticked before switching to "no"
     * are still included. Returns "" whenever commit is disabled.
     */
    private String getSelectedLabels() {
        StringBuilder selectedLabelStr = new StringBuilder();
        if (commitButton.isEnabled()) {
            int childCount = labelContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = labelContainer.getChildAt(i);
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    if (checkBox.isChecked()) {
                        selectedLabelStr.append(checkBox.getText().toString());
                        selectedLabelStr.append(",");
                    }
                }
            }
            return selectedLabelStr.toString();
        }
        return "";
    }

    /**
     * dialog is null until show() runs, so closing before then does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 输入最大长度过滤
     */
    class MaxLengthFilter implements InputFilter {
        /**
         * kept is the length of the existing text once the replaced range is removed. With 195
         * characters and a 10-character insert, kept is 195 and only the first 5 characters are
         * allowed. With 200 characters already present, the input is dropped.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //source:当前输入的字符
            //dest：输入之前文本框内容
            //dstart、dend 输入字符的开始和结束位置，一般start与end都一样，除非是选中了一串字符再次输入，那么其将代替这一串，此时start与end不同
            int kept = dest.length() - (dend - dstart);
            if (kept + (end - start) > maxLength) {
                if (maxLength - kept > 0) {
                    // If taking the allowed prefix throws, the whole input is dropped.
                    try {
                        //超过最大值，返回截取字符
                        return source.subSequence(start, start + maxLength - kept);
                    } catch (Exception e) {
                        return "";
                    }
                }
                return "";
            }
            // Returning null accepts the input unchanged, which is the InputFilter contract.
            return null;
        }
    }


}
