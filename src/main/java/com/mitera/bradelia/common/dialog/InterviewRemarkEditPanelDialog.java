/*
 * Shows a bottom-sheet dialog for editing an interview remark, with a wrapping list of selectable
 * labels built from the bean's defaultLabels and labels and a note field prefilled from its note.
 * A TextWatcher keeps a character counter in step with the input through a TextLengthLimiter with
 * bounds 0 and 50. The confirm button joins the adapter's selected words and passes them with the
 * note to the listener, then dismisses. The views, adapter and limiter are all created in
 * showDialog, and the confirm handler relies on them.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.adapter.InterviewRemarksAdapter;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;

public class InterviewRemarkEditPanelDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private InterviewRemarksAdapter adapter;
    private MTextView inputCountView;
    private TextLengthLimiter inputLimiter;

    private ServerInterviewRemarksInfoBean remarkInfo;
    private OnInterviewRemarkEditListener listener;

    /**
     * remarkInfo is only read in showDialog, and it must be non-null there because its fields are
     * read directly.
     */
    public InterviewRemarkEditPanelDialog(Activity activity, ServerInterviewRemarksInfoBean remarkInfo, OnInterviewRemarkEditListener listener) {
        this.activity = activity;
        this.remarkInfo = remarkInfo;
        this.listener = listener;
    }

    public void show() {
        showDialog(true);
    }

    /**
     * Does nothing when there is no activity or it is finishing. Each call inflates a fresh view
     * and replaces the adapter, limiter, counter view and dialog fields.
     */
    public void showDialog(boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }


        View phoneEditView = LayoutInflater.from(activity).inflate(R.layout.view_interview_remark_edit_dialog, null);
        RecyclerView recyclerView = phoneEditView.findViewById(R.id.rv_list);
        MEditText phoneInput = phoneEditView.findViewById(R.id.et_input);

        // 输入统计
        inputCountView = phoneEditView.findViewById(R.id.input_count_tv);
        inputLimiter = new TextLengthLimiter(LBase.getContext(), 0, 50);

        // 提交按钮
        phoneEditView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String input = phoneInput.getTextContent();
            // adapter is assigned later in this method, before the dialog is shown; if it were
            // still null, join would receive null.
            String label = StringUtils2.join(adapter != null ? adapter.getSelectedWords() : null);
            if (listener != null) {
                // The length check only runs when a listener exists; with no listener the dialog
                // simply closes. If the limiter reports the input out of range, a toast is shown
                // and the dialog stays open.
                if (inputLimiter.isOutOfRange(input)) {
                    T.ss("请输入50字以内");
                    return;
                }
                listener.onInterviewRemarkEdit(label, input);
                dismiss();
            } else {
                dismiss();
            }
        });

        // 输入变化时更新字数统计
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }

                // The counter is fed trimmed text, so leading and trailing spaces are not counted.
                String trim = s.toString().trim();
                inputLimiter.updateCount(inputCountView, trim);
            }
        });

        // Flex布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(LBase.getContext());
        // Flexbox constants: wrap value 1 lets labels flow onto new lines, and justify value 0
        // packs them at the start of each line.
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(layoutManager);

        // 适配器
        adapter = new InterviewRemarksAdapter(activity, remarkInfo.defaultLabels, remarkInfo.labels);
        recyclerView.setAdapter(adapter);

        // 填充已填写的备注
        String existRemark = remarkInfo.note;
        if (!TextUtils.isEmpty(existRemark)) {
            // The watcher is already registered, so setText also refreshes the counter. The cursor
            // is then placed after the last character so typing appends.
            phoneInput.setText(existRemark);
            phoneInput.setSelection(existRemark.length());
            inputLimiter.updateCount(inputCountView, existRemark);
        }

        // 创建并显示对话框
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, phoneEditView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(cancelable);
    }

    /**
     * Clearing the field makes a second call skip the dismiss.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface OnInterviewRemarkEditListener {
        void onInterviewRemarkEdit(String labels, String remark);
    }
}
