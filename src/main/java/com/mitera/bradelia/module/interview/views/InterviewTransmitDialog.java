/*
 * Shows a modal, dimmed dialog for forwarding an interview to a colleague. The constructor builds
 * the views once, and showDialog fills them from the colleague bean and the interview affiliation
 * before showing it. The confirm and cancel buttons go through onClick to confirm or cancel. Both
 * paths dismiss the dialog first and then report to the optional ConfirmListener; confirm also
 * passes the trimmed message and the record checkbox state held in recordChecked.
 */
package com.mitera.bradelia.module.interview.views;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.ToastUtil;

import net.bradelia.api.bean.ServerInterviewAffiliationBean;

public class InterviewTransmitDialog implements View.OnClickListener {

    private BaseActivity activity;
    private Dialog dialog;

    private ConfirmListener confirmListener;

    private SimpleDraweeView mateAvatar;
    private MTextView mateTitle;
    private MTextView mateEmail;
    private SimpleDraweeView geekAvatar;
    private MTextView geekName;
    private MTextView interviewTime;
    private MTextView interviewAddress;
    private MTextView interviewPosition;
    private MEditText transmitMessage;
    private ImageView recordStatus;
    /**
     * Whether the record option is ticked. The icon toggles it, each showDialog resets it to
     * false, and onConfirm receives it.
     */
    private boolean recordChecked;


    private CompanyMateBean mate;
    private ServerInterviewAffiliationBean affiliation;

    /**
     * The views are inflated here, but nothing is filled in until showDialog.
     */
    public InterviewTransmitDialog(BaseActivity act, CompanyMateBean mateBean, ServerInterviewAffiliationBean data) {
        activity = act;
        mate = mateBean;
        affiliation = data;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(activity, R.style.common_dialog);
        // Touching outside never closes the dialog. Whether the back key can cancel it is set on
        // each show in showDialog.
        dialog.setCanceledOnTouchOutside(false);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_transmit_interview_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(rootView, params);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Darkens the content behind the dialog to 75%. The FLAG_DIM_BEHIND flag is what makes
            // dimAmount take effect.
            lp.dimAmount = 0.75f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        mateAvatar = rootView.findViewById(R.id.iv_mate_avatar);
        mateTitle = rootView.findViewById(R.id.tv_mate_title);
        mateEmail = rootView.findViewById(R.id.tv_mate_email);
        geekAvatar = rootView.findViewById(R.id.iv_geek_avatar);
        geekName = rootView.findViewById(R.id.tv_geek_name);
        interviewTime = rootView.findViewById(R.id.tv_interview_time);
        interviewAddress = rootView.findViewById(R.id.tv_interview_address);
        interviewPosition = rootView.findViewById(R.id.tv_interview_position);
        transmitMessage = rootView.findViewById(R.id.et_transmit_message);
        recordStatus = rootView.findViewById(R.id.iv_record_statue);

        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);


    }

    /**
     * Returns false and shows nothing when the colleague, the affiliation or its geek card is
     * missing, so callers can tell whether the dialog appeared.
     */
    public boolean showDialog(boolean isCancelAble) {

        if (mate == null || (affiliation == null || affiliation.geekCard == null)) {
            return false;
        }

        dialog.setCancelable(isCancelAble);

        if (!TextUtils.isEmpty(mate.tiny)) {
            mateAvatar.setImageURI(mate.tiny);
        }
        // StringUtils2 joins the name and position with a middle-dot separator.
        mateTitle.setText(StringUtils2.join(" · ", new String[]{mate.name, mate.position}));
        mateEmail.setText(mate.mail);

        if (!TextUtils.isEmpty(affiliation.geekCard.headUrl)) {
            geekAvatar.setImageURI(affiliation.geekCard.headUrl);
        }
        geekName.setText(affiliation.geekCard.name);
        interviewPosition.setText(affiliation.position);
        interviewTime.setText(affiliation.appointmentTimeStr);
        interviewAddress.setText(affiliation.jobPoi.address);

        transmitMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the message at 50 characters. Pasting 60 keeps the first 50 and shows a
                // toast. The delete re-enters this callback with length 50, which does not pass
                // the check, so the loop stops.
                if (s.length() > 50) {
                    s.delete(50, s.length());
                    ToastUtil.ss("最多允许输入50个字符");
                }
            }
        });

        // Resets both the icon and the flag below, so each showing starts unticked.
        recordStatus.setImageResource(R.mipmap.ic_unchecked);
        recordStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordChecked) {
                    recordChecked = false;
                    recordStatus.setImageResource(R.mipmap.ic_unchecked);
                } else {
                    recordChecked = true;
                    recordStatus.setImageResource(R.mipmap.ic_checked);
                }
            }
        });
        recordChecked = false;


        dialog.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Surrounding whitespace is trimmed, so an all-space message reaches onConfirm as an
            // empty string.
            confirm(transmitMessage.getText().toString().trim());

        } else if (id == R.id.btn_cancel) {
            cancel();
        }
    }

    public void setConfirmListener(ConfirmListener l) {
        this.confirmListener = l;
    }

    public boolean isShowing() {
        // Also returns false once the activity is finishing, or after dismiss has cleared the
        // dialog.
        return activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing();
    }

    public boolean show() {
        return showDialog(true);
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes later dismiss calls no-ops and makes isShowing return
            // false.
            dialog = null;
        }
    }

    private void confirm(String message) {
        // The dialog closes before the listener runs. recordChecked keeps its value after dismiss,
        // so the user's choice is still reported.
        dismiss();
        if (confirmListener != null) confirmListener.onConfirm(message, recordChecked);
    }

    private void cancel() {
        dismiss();
        if (confirmListener != null) confirmListener.onCancel();
    }

    /**
     * Callback for the two buttons. onCancel fires only from the cancel button, not when the back
     * key cancels the dialog.
     */
    public interface ConfirmListener {
        void onCancel();

        void onConfirm(String message, boolean recordChecked);
    }
}
