/*
 * Inflates one resume row and fills it from a ServerResumeBean: size and upload time, a display
 * name, a type label and a file-type icon. bind also wires the more icon to a popup with rename,
 * send-to-email and delete. Rename and send-to-email open their activities directly from the
 * holder's activity. Delete goes through the ResumeActionListener, so setActionListener must be
 * called before that option is chosen. Callers take getItemView and add it to their own container.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.activity.geek.resume.RenameAttachResumeNameActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.SendResumeToEmailActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.EditResumeDialog;
import com.mitera.bradelia.views.ActionPopup.ActionPopupBuilder;

import net.bradelia.api.bean.ServerResumeBean;

public class ResumeHolder {
    private EditResumeDialog.ResumeActionListener actionListener;
    private Activity activity;
    private View itemView;
    private TextView dateText, nameText, typeText;
    private ImageView moreIcon, iconView;

    public void setActionListener(EditResumeDialog.ResumeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ResumeHolder(Activity context) {
        this.activity = context;
        // Inflated with no parent, so the caller supplies layout params when adding the view.
        itemView = LayoutInflater.from(activity).inflate(R.layout.view_resume_item, null);
        moreIcon = itemView.findViewById(R.id.iv_more);
        dateText = itemView.findViewById(R.id.tv_date);
        nameText = itemView.findViewById(R.id.tv_name);
        typeText = itemView.findViewById(R.id.tv_type);
        iconView = itemView.findViewById(R.id.iv_icon);
    }

    public View getItemView() {
        return itemView;
    }

    public void setMoreVisible(boolean visible) {
        moreIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bind(ServerResumeBean resume) {
        // Shows the size description, a space, the upload time, then the upload label.
        dateText.setText(resume.resumeSizeDesc + " " + resume.uploadTime + "上传");
        String suffixName = resume.suffixName;
        // Joins customName and suffixName with dots, then drops the trailing dot. Name "cv" and
        // suffix "pdf" build "cv.pdf." and show "cv.pdf". Only suffix "pdf" shows "pdf". Both
        // empty shows an empty name.
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(resume.customName)) {
            name.append(resume.customName)
                    .append(".");
        }
        if (!TextUtils.isEmpty(suffixName)) {
            name.append(suffixName)
                    .append(".");
        }
        if (name.length() > 0) {
            name.deleteCharAt(name.length() - 1);
        }
        nameText.setText(name.toString());
        // The type label shows only when annexType is exactly 1.
        typeText.setVisibility(resume.annexType == 1 ? View.VISIBLE : View.GONE);
        // Each bind replaces the previous listener, so the popup always acts on the last bound
        // resume.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionPopupBuilder(activity)
                        .anchor(moreIcon)
                        .addAction("重命名", (view) -> rename(resume, view))
                        .addAction("发送至邮箱", (view) -> sendToEmail(resume, view))
                        .addAction("删除", (view) -> deleteResume(resume, view))
                        .build().show();
            }

            private void rename(ServerResumeBean resume, View view) {
                // The rename result comes back to the holder's activity under request code 100.
                RenameAttachResumeNameActivity.startForResult(activity, resume, 100);
            }

            private void sendToEmail(ServerResumeBean resume, View view) {
                SendResumeToEmailActivity.start(activity, resume);
            }

            private void deleteResume(ServerResumeBean resume, View view) {
                actionListener.deleteResume(resume.resumeId);
            }
        });
        // Picks the icon by suffix, ignoring case, so "JPEG" and "jpg" both get ic_jpg and "DOC"
        // gets ic_doc. Unknown suffixes get the default icon. An empty suffix leaves whatever icon
        // the view already had.
        if (!TextUtils.isEmpty(suffixName)) {
            if (suffixName.equalsIgnoreCase("jpg")) {
                iconView.setImageResource(R.mipmap.ic_jpg);
            } else if (suffixName.equalsIgnoreCase("jpeg")) {
                iconView.setImageResource(R.mipmap.ic_jpg);
            } else if (suffixName.equalsIgnoreCase("png")) {
                iconView.setImageResource(R.mipmap.ic_png);
            } else if (suffixName.equalsIgnoreCase("docx") || suffixName.equalsIgnoreCase("doc")) {
                iconView.setImageResource(R.mipmap.ic_doc);
            } else if (suffixName.equalsIgnoreCase("pdf")) {
                iconView.setImageResource(R.mipmap.ic_pdf);
            } else {
                iconView.setImageResource(R.mipmap.ic_def_resume);
            }
        }
    }
}
