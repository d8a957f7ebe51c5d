/*
 * Shows a Dialog with a title field and a description field, and reports what the user confirms to
 * a WelfareListener. The setters only store fields. show reads welfare to prefill the inputs, and
 * the confirm handler reads welfare, type, module and customId when it is tapped. Confirm takes
 * one of two paths: it builds a new custom BrandWelfareBean, or it writes the edited text into the
 * bean given to setWelfare.
 */
package com.mitera.bradelia.module.company.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.WelfareListener;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.BrandWelfareBean;

/**
 * Dialog to write a custom welfare item or edit the text of a chosen one. Without setWelfare it
 * adds a new custom item under the id given by setCustomId.
 */
public class WelfareEditDialog {
    /** Module that holds the user's own items. */
    private static final String CUSTOM_MODULE = "自定义";

    private final Activity activity;
    private WelfareListener listener;
    /**
     * This is the id given to a newly written item; it stays 0 if setCustomId is never called.
     */
    private long customId;
    private BrandWelfareBean welfare;
    private String module;
    /**
     * This value is compared only against 1, which marks a custom item.
     */
    private int type;
    private Dialog dialog;

    public WelfareEditDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(WelfareListener listener) {
        this.listener = listener;
    }

    public void setCustomId(long customId) {
        this.customId = customId;
    }

    /** Edits an existing item of the module; type 1 is a custom item (its title may change). */
    public void setWelfare(BrandWelfareBean welfare, String module, int type) {
        this.welfare = welfare;
        this.module = module;
        this.type = type;
    }

    public void show() {
        // A dialog needs a live activity window, so nothing is shown for a missing or finishing
        // activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_welfare_edit, null);
        final EditText titleEdit = view.findViewById(R.id.et_title);
        final EditText introduceEdit = view.findViewById(R.id.et_introduce);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        if (welfare != null) {
            titleEdit.setText(welfare.title);
            introduceEdit.setText(welfare.introduce);
            // Preset items keep their title; only the description can change.
            titleEdit.setEnabled(type == 1);
        }
        // Each call to show builds a new dialog and replaces the one held before.
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are trimmed. Only the title is required; the description may end up
                // empty.
                String title = titleEdit.getText().toString().trim();
                String introduce = introduceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    T.ss("请填写福利名称");
                    return;
                }
                // The dialog closes before the listener check, so with no listener the input is
                // simply dropped.
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                if (welfare == null) {
                    // A new item gets an empty logo and optType 1. It is reported as checked under
                    // the "自定义" module.
                    BrandWelfareBean bean = new BrandWelfareBean();
                    bean.id = customId;
                    bean.title = title;
                    bean.introduce = introduce;
                    bean.logo = "";
                    bean.optType = 1;
                    listener.onWelfareChecked(bean, CUSTOM_MODULE, true);
                } else {
                    // The edit changes the caller's own bean in place, and the listener receives
                    // that same object.
                    welfare.title = title;
                    welfare.introduce = introduce;
                    if (welfare.logo == null) {
                        welfare.logo = "";
                    }
                    // The last argument is true only for a custom item.
                    listener.onWelfareSelectChanged(welfare, module, type == 1);
                }
            }
        });
        dialog.show();
    }
}
