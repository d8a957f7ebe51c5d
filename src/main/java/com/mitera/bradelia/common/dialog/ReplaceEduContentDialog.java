/*
 * Shows a bottom sheet describing one education entry: its school, its year range, and its degree
 * with the major. It also has close, replace and add buttons. Replace and add both dismiss the
 * sheet and then hand the EduBean given to the constructor to the listener's matching method. Each
 * show() inflates a new view and creates a new BottomViewDialog.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;

public class ReplaceEduContentDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private EduBean eduBean;
    private OnEduContentListener listener;

    private MTextView schoolView;
    private MTextView rangeView;
    private MTextView majorView;

    public interface OnEduContentListener {
        void onReplaceExp(EduBean eduBean);

        void onAddExp(EduBean eduBean);
    }

    public ReplaceEduContentDialog(Activity activity, EduBean eduBean) {
        this.activity = activity;
        this.eduBean = eduBean;
    }

    public void setOnEduContentListener(OnEduContentListener listener) {
        this.listener = listener;
    }

    public void show() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_replace_edu_content, null);
        schoolView = contentView.findViewById(R.id.tv_school);
        rangeView = contentView.findViewById(R.id.tv_range);
        majorView = contentView.findViewById(R.id.tv_major);
        // Must come after the three lookups, since it writes into those views.
        bindEduData();

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        contentView.findViewById(R.id.btn_replace_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The sheet is dismissed before the callback; with no listener set, the button
                // only closes it.
                if (listener != null) {
                    listener.onReplaceExp(eduBean);
                }
            }
        });

        contentView.findViewById(R.id.btn_add_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onAddExp(eduBean);
                }
            }
        });

        // Every click handler is wired up before the dialog is built and shown.
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(false);
    }

    private void dismissDialog() {
        // Clearing the field makes later calls do nothing until show() creates a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void bindEduData() {
        // A null bean leaves the three text views with whatever the layout gives them.
        if (eduBean != null) {
            schoolView.setText(eduBean.school);
            rangeView.setText(EducateExpUtil.formatYearRange(eduBean.startDate, eduBean.endDate));
            // TextUtils.isEmpty treats null and "" alike. A degree of Bachelor with the major
            // Physics shows "Bachelor·Physics"; with no major it shows just "Bachelor".
            if (TextUtils.isEmpty(eduBean.major)) {
                majorView.setText(eduBean.degreeName);
            } else {
                majorView.setText(eduBean.degreeName + "·" + eduBean.major);
            }
        }
    }

}
