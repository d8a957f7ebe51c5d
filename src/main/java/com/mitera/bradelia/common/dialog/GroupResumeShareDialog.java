/*
 * Shows a confirmation card before a geek card is shared into a group. The group's name and avatar
 * go in the header, with the geek's avatar, gender, name, summary, salary, education and status
 * below. show() does nothing when the activity is missing or finishing or either bean is null.
 * Each button tap closes the dialog; only send then forwards the tapped view to the listener from
 * setOnShareClickListener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

public class GroupResumeShareDialog implements View.OnClickListener {

    private Activity activity;
    private ServerGeekCardBean geekCard;
    private GroupInfoBean group;
    private Dialog dialog;
    private View.OnClickListener shareListener;

    public void setOnShareClickListener(View.OnClickListener listener){
        this.shareListener = listener;
    }

    public GroupResumeShareDialog(Activity activity, ServerGeekCardBean geekCard, GroupInfoBean group) {
        this.activity = activity;
        this.geekCard = geekCard;
        this.group = group;
    }

    public void show(){
        if(activity == null || activity.isFinishing() || geekCard == null || group == null)
            return;

        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_group_share_resume, null);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            //弹窗背景变暗程度
            layoutParams.dimAmount = 0.6f;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        MTextView shareTitleView = contentView.findViewById(R.id.tv_share_title);
        SimpleDraweeView groupAvatarView = contentView.findViewById(R.id.iv_group_avatar);
        SimpleDraweeView geekAvatarView = contentView.findViewById(R.id.iv_geek_avatar);
        ImageView genderView = contentView.findViewById(R.id.iv_gender);
        MTextView geekNameView = contentView.findViewById(R.id.tv_geek_name);
        MTextView geekInfoView = contentView.findViewById(R.id.tv_geek_info);
        MTextView geekSalaryView = contentView.findViewById(R.id.tv_geek_salary);
        MTextView eduInfoView = contentView.findViewById(R.id.tv_edu_info);
        MTextView workStatusView = contentView.findViewById(R.id.tv_geek_work_status);

        if(!TextUtils.isEmpty(group.name)){
            shareTitleView.setText(activity.getString(R.string.string_send_share_title, group.name));
        }
        // The group and geek avatars are each loaded only when their URL is non-empty; otherwise
        // the layout's image remains.
        if(!TextUtils.isEmpty(group.avatarUrl)){
            groupAvatarView.setImageURI(group.avatarUrl);
        }
        if(!TextUtils.isEmpty(geekCard.geekAvatar)){
            geekAvatarView.setImageURI(geekCard.geekAvatar);
        }
        // Gender 1 shows the male icon and 0 the female one; any other value passes resource 0,
        // which leaves the ImageView without a drawable.
        switch (geekCard.geekGender){
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            default:
                genderView.setImageResource(0);
                break;
        }

        // The name and the summary both go through setTextWithVisibility with 8, the value of
        // View.GONE, as its second argument.
        geekNameView.setTextWithVisibility(geekCard.geekName,8);
        ServerHighlightDescBean middleContent = geekCard.middleContent;
        // The summary is set only when middleContent exists and has text; otherwise the view keeps
        // its layout state.
        if(middleContent != null && !TextUtils.isEmpty(middleContent.content)){
            geekInfoView.setTextWithVisibility(middleContent.content,8);
        }
        geekSalaryView.setText(geekCard.salary);
        // Work years and degree are joined with " · " into the education line.
        eduInfoView.setText(StringUtils2.join(" · ", new String[]{geekCard.geekWorkYear, geekCard.geekDegree}));
        workStatusView.setText(geekCard.applyContent);

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_send).setOnClickListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Attached after every field and listener is set, right before show().
        dialog.addContentView(contentView, params);

        dialog.show();
    }

    private void dismiss() {
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the dialog first, so the cancel branch has nothing more to do, and send
        // calls shareListener only when one was set.
        dismiss();
        final int id = v.getId();
        if(id == R.id.btn_cancel){

        }else if(id == R.id.btn_send){
            if(shareListener != null){
                shareListener.onClick(v);
            }
        }
    }
}
