/*
 * Shows a bottom sheet that asks the user to share their work experience at a company, with a
 * highlighted count of interested job seekers. showDialog does nothing when the response is null.
 * Otherwise it fills the message from inviteNum and brandName, then wires a close button and an
 * add button. The add button opens CompanyWorkExpAddActivity and then dismisses the sheet.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.views.BottomViewDialog;

import net.bradelia.api.GuideWorkExpPopUIResponse;

public class WorkExpExampleDialog {

    private Context context;
    private BottomViewDialog dialog;

    public WorkExpExampleDialog(Context context) {
        this.context = context;
    }

    /**
     * The count is wrapped in a font tag so Html.fromHtml colours it #37C2BC, while the
     * surrounding text stays plain. For example, 12 and a brand name produce "已有12位…" with "12"
     * coloured. The company name is concatenated into the markup as given.
     */
    public CharSequence buildInviteHint(int peopleNum, String company) {
        return Html.fromHtml("已有" +
                "<font color='#37C2BC'>" +
                peopleNum+ "</font>" +
                "位求职者想要了解在" + company +"工作是一种怎样的感受，快来和他们分享吧～");
    }

    public void showDialog(GuideWorkExpPopUIResponse response) {
        if (null == response) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_work_exp_example_dialog2, null);
        // The close listener reads the dialog field when clicked, so it works even though the
        // dialog is only created further down.
        view.findViewById(R.id.mClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView mMsgTV = view.findViewById(R.id.tv_work_exp_share_msg);
        mMsgTV.setText(buildInviteHint(response.inviteNum, response.brandName));

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);

        view.findViewById(R.id.btn_add_work_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyWorkExpAddActivity.start(context, 7);

                dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The reference is kept after dismissing; each showDialog call replaces it with a new
     * BottomViewDialog.
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
