/*
 * Shows a bottom sheet listing work-experience labels as tappable chips in a flex-wrapping
 * container, plus a close button. Callers set the label list and listener, then call show(). Each
 * show inflates a fresh layout and builds a new BottomViewDialog, so labels changed between calls
 * appear the next time. Tapping a label dismisses the sheet and then passes that label's text to
 * the listener; the close button only dismisses.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.Scale;

import java.util.List;

/**
 * 查看全部工作经历弹窗
 */
public class MoreWorkExpDialog {

    private Context context;
    private BottomViewDialog popupDialog;

    private WorkExpLabelListener listener;
    private List<String> labels;
    /**
     * Built lazily once, then the same instance is reused for every label view added afterward,
     * across all show() calls.
     */
    private FlexboxLayout.LayoutParams labelParams;


    public void setListener(WorkExpLabelListener listener) {
        this.listener = listener;
    }

    public MoreWorkExpDialog(Context context) {
        this.context = context;

    }


    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_work_exp_more_dialog, null);
        FlexboxLayout mlabelContainerView = view.findViewById(R.id.mLabelContainer);
        ImageView closeView = view.findViewById(R.id.mClose);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null or empty list leaves the container empty, so only the close button appears.
        if (labels != null) {
            for (String label : labels) {
                // Inflated without a parent, so the layout params from the chip's XML root are not
                // applied; getLabelParams() supplies them when the chip is added.
                TextView labelView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_work_exp_topic_label, null);
                labelView.setText(label);
                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the listener runs, and the listener receives the
                        // label text captured for this chip.
                        dismiss();
                        if (listener != null) {
                            listener.onItemClickListener(label);
                        }
                    }
                });
                mlabelContainerView.addView(labelView, getLabelParams());
            }
        }

        popupDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        popupDialog.setAnimation(R.style.BottomToTopAnim);
        popupDialog.show(true);
    }


    private FlexboxLayout.LayoutParams getLabelParams() {
        if (labelParams == null) {
            labelParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Scale.dip2px converts the 10 right and 15 bottom spacing values for this context
            // before they become pixel margins.
            labelParams.rightMargin = Scale.dip2px(context, 10);
            labelParams.bottomMargin = Scale.dip2px(context, 15);
        }
        return labelParams;
    }

    public void dismiss() {
        // This only dismisses and keeps the reference; show() replaces it with a new dialog each
        // time.
        if (this.popupDialog != null) {
            this.popupDialog.dismiss();
        }
    }

    public interface WorkExpLabelListener {
        void onItemClickListener(String label);
    }

}
