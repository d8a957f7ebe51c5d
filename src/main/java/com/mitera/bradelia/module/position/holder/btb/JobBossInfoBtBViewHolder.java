/*
 * Binds the boss card on a job detail screen from a JobBossInfo: avatar, certification tag, name,
 * title, active status and an optional medal. The boss's user id and the job id are captured in a
 * click handler on the avatar, which sends a tracking event. When the user or its bossInfo is
 * null, nothing is bound, and a reused holder keeps whatever its previous item set.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.preview.AvatarPreviewClickListener;
import com.mitera.bradelia.common.FeatureSwitch;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;
import com.mitera.bradelia.utils.FilterValueFormatter;
import com.mitera.bradelia.views.MTextView;

public class JobBossInfoBtBViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView avatarView;
    private ImageView authTagView;
    private MTextView bossNameView;
    private MTextView bossTitleView;
    private MTextView activeStatusView;
    private SimpleDraweeView medalView;


    public JobBossInfoBtBViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        authTagView = itemView.findViewById(R.id.iv_boss_authentication_tag);
        bossNameView = itemView.findViewById(R.id.tv_boss_name);
        bossTitleView = itemView.findViewById(R.id.tv_boss_title);
        activeStatusView = itemView.findViewById(R.id.tv_active_status);
        medalView = itemView.findViewById(R.id.iv_medal);
    }


    public void bindBossInfo(Activity activity, JobBossInfo jobBossInfo) {
        JobDetailBean jobDetailBean = jobBossInfo.jobDetail;
        UserBean userBean = jobBossInfo.user;
        // Falls back to 0 when the job detail or its job is missing, so the avatar event then
        // sends "0" as p2.
        final long jobId = (jobDetailBean != null && jobDetailBean.job != null) ? jobDetailBean.job.id : 0;
        // The whole bind depends on both the user and its bossInfo; the job detail is optional.
        if (null != userBean && userBean.bossInfo != null) {
            final long userId = userBean.id;
            String userName = userBean.name;
            final BossInfoBean bossInfoBean = userBean.bossInfo;
            AvatarLoader.loadAvatar(avatarView, bossInfoBean.headDefaultImageIndex, userBean.avatar);
            // Only a certification value of exactly 3 shows the tag; every other value hides it.
            authTagView.setVisibility(bossInfoBean.certification == 3 ? View.VISIBLE : View.GONE);
            // The inner listener only sends the "detail-headimg" event with user id as p and job
            // id as p2; it is wrapped in AvatarPreviewClickListener, which is then given the
            // avatar URLs and default index.
            AvatarPreviewClickListener listener = new AvatarPreviewClickListener(activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.obtain().action("detail-headimg").param("p", String.valueOf(userId)).param("p2", String.valueOf(jobId)).send();
                }
            });
            listener.setAvatarUrl(userBean.avatar);
            listener.setLargeAvatarUrl(userBean.largeAvatar);
            listener.setDefaultAvatarIndex(bossInfoBean.headDefaultImageIndex);
            // A new listener is set on each bind, replacing the one left by the holder's previous
            // item.
            avatarView.setOnClickListener(listener);
            //bossName
            bossNameView.setTextWithVisibility(userName, 8);
            //bossInfo
            activeStatusView.setTextWithVisibility(bossInfoBean.activeTimeDesc, 8);

            bossTitleView.setText(bossInfoBean.positionDesc);
            String medalUrl = bossInfoBean.medalUrl;
            // The medal needs both the feature switch and a non-empty URL; otherwise it is set to
            // GONE so a reused holder does not show a stale medal.
            if (FeatureSwitch.isMedalEnabled() && !TextUtils.isEmpty(medalUrl)) {
                medalView.setVisibility(View.VISIBLE);
                medalView.setImageURI(FilterValueFormatter.getUri(medalUrl));
            } else {
                medalView.setVisibility(View.GONE);
            }
        }
    }
}
