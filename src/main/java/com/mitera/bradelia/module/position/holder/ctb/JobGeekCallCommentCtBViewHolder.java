/*
 * Shows a comment line that is prefixed with the logged-in user's name, and colours that name in
 * the app's dark green.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.position.entity.JobGeekCallCommentInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * 求职者评语 Holder（CTB 样式）。
 */
public class JobGeekCallCommentCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView commentView;

    public JobGeekCallCommentCtBViewHolder(View itemView) {
        super(itemView);
        commentView = itemView.findViewById(R.id.tv_geek_call_comment);
    }

    public void bindComment(Activity activity, JobGeekCallCommentInfo info) {
        // info must be non-null. The whole text is rebuilt on each bind, so a recycled row keeps
        // no earlier name.
        commentView.setText(buildCommentText(activity, info.bossComment));
    }

    /**
     * The username stays empty when there is no logged-in user or the name is blank. The coloured
     * span then covers 0..0 and colours nothing. Example: name "Li" and comment "Hi" give "Li，Hi"
     * with green on characters 0 to 2, so the comma is not coloured.
     */
    private SpannableStringBuilder buildCommentText(Activity activity, String bossComment) {
        UserBean userBean = UserManager.getLoginUser();
        String username = "";
        if (userBean != null && !TextUtils.isEmpty(userBean.name)) {
            username = userBean.name;
        }

        String desc = "";
        if (!TextUtils.isEmpty(username)) {
            desc += username + "，";
        }
        desc += bossComment;
        SpannableStringBuilder sbuilder = new SpannableStringBuilder(desc);
        sbuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_green_dark)),
                0,
                username.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return sbuilder;
    }
}
