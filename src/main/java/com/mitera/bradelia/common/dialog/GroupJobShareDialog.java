/*
 * Shows a confirmation card before a job is shared into a group: the header uses the group's name
 * and avatar, and the body shows the job's title, salary, company and location details. show()
 * does nothing when the activity is missing or finishing or either bean is null. Any button tap
 * closes the dialog first; only the send button then forwards the click, with the send button's
 * view, to the listener set through setOnShareClickListener, while cancel just closes.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerJobCardBean;

public class GroupJobShareDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private ServerJobCardBean job;
    private GroupInfoBean group;
    /**
     * Called only for the send button; when it is null, send behaves like cancel.
     */
    private View.OnClickListener shareListener;

    public void setOnShareClickListener(View.OnClickListener listener){
        this.shareListener = listener;
    }

    public GroupJobShareDialog(Activity activity, ServerJobCardBean job, GroupInfoBean group) {
        this.activity = activity;
        this.job = job;
        this.group = group;
    }

    public void show(){
        if(activity == null || activity.isFinishing() || job == null || group == null)
            return;

        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_group_share_job, null);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            //弹窗背景变暗程度
            layoutParams.dimAmount = 0.6f;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        MTextView shareTitleView = contentView.findViewById(R.id.tv_share_title);
        SimpleDraweeView avatarView = contentView.findViewById(R.id.iv_avatar);
        MTextView jobNameView = contentView.findViewById(R.id.tv_job_name);
        MTextView salaryView = contentView.findViewById(R.id.tv_job_salary);
        MTextView companyInfoView = contentView.findViewById(R.id.tv_com_info);
        MTextView jobInfoView = contentView.findViewById(R.id.tv_job_info);

        // An empty group name or avatar URL leaves the layout's default title or image in place.
        if(!TextUtils.isEmpty(group.name)){
            shareTitleView.setText(activity.getString(R.string.string_send_share_title, group.name));
        }
        if(!TextUtils.isEmpty(group.avatarUrl)){
            avatarView.setImageURI(group.avatarUrl);
        }
        String salary;
        // A job reported invalid is greyed out with text_c3 and shows the fixed text 停止招聘 instead
        // of its salary; otherwise salaryDesc is shown, with title and company in text_c6 and
        // salary in app_green_dark.
        if(job.isJobInvalid()){
            jobNameView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            salaryView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            companyInfoView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            salary = "停止招聘";
        }else{
            salary = job.salaryDesc;

            jobNameView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            companyInfoView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            salaryView.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
        }

        jobNameView.setText(job.jobName);
        salaryView.setText(salary);
        // The company line joins brandName and brandStageName with " · "; the job line below joins
        // the shortened location, experience and degree the same way.
        companyInfoView.setText(StringUtils2.join(" · ", new String[]{job.brandName, job.brandStageName}));
        jobInfoView.setText(StringUtils2.join(" · ", joinTruncatedLocation(job.cityName,job.areaDistrict,job.businessDistrict),job.jobExperience,job.jobDegree));

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_send).setOnClickListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The content view is attached only after every field and listener is set, just before the
        // dialog is shown.
        dialog.addContentView(contentView, params);

        dialog.show();
    }

    /**
     * Cuts each of city, area and business district to at most four characters before joining them
     * with " · "; for example a six-character district keeps its first four, while null, empty or
     * short values pass through unchanged.
     */
    private String joinTruncatedLocation(String cityName, String areaDistrict, String businessDistrict){
        return StringUtils2.join(" · ",
                LText.empty(cityName) || cityName.length()<=4 ? cityName:cityName.substring(0,4),
                LText.empty(areaDistrict) || areaDistrict.length()<=4? areaDistrict:areaDistrict.substring(0,4),
                LText.empty(businessDistrict) || businessDistrict.length()<=4 ? businessDistrict:businessDistrict.substring(0,4));
    }

    private void dismiss() {
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the id check means every button closes the dialog, send included.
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
