/*
 * Fills the recruiter row with avatar, certification badge, name, title, activity status and team
 * tags. It also wires two click handlers: an avatar tap sends a tracking event and carries the
 * small and large avatar, and a row tap goes to the caller's listener, except on the recruiter's
 * own job. Every view update sits inside the null check on the user bean.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.listeners.OnAvatarClickListener;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.position.entity.detail.JobHunterInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 招聘者信息 Holder（猎头/招聘者模块）。
 */
public class JobHunterInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView avatarView;
    private ImageView authenticationTagView;
    private MTextView bossNameView;
    private MTextView bossTitleView;
    private ImageView arrowView;
    private TagFlowLayout tagLayout;
    private MTextView activeStatusView;

    public JobHunterInfoCtBViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        authenticationTagView = itemView.findViewById(R.id.iv_boss_authentication_tag);
        bossNameView = itemView.findViewById(R.id.tv_boss_name);
        bossTitleView = itemView.findViewById(R.id.tv_boss_title);
        arrowView = itemView.findViewById(R.id.iv_arrow);
        tagLayout = itemView.findViewById(R.id.flow_layout);
        activeStatusView = itemView.findViewById(R.id.tv_active_status);
    }

    public void bindHunterInfo(Activity activity, JobHunterInfo info, View.OnClickListener headHunterClickListener) {
        ServerJobBaseInfoBean jobBaseBean = info.job;
        ServerBossBaseInfoBean bossInfoBean = info.user;
        // info.job is read without a null check, so the caller must always supply it.
        long jobId = jobBaseBean.jobId;

        if (bossInfoBean != null) {
            // bossId is final and jobId is never reassigned, which lets the anonymous listener
            // below capture both for the tracking event.
            final long bossId = bossInfoBean.bossId;
            String bossName = bossInfoBean.name;
            // 头像和认证标签
            AvatarLoader.load(avatarView, 0, bossInfoBean.tinyAvatar);
            authenticationTagView.setVisibility(bossInfoBean.isCertificated() ? View.VISIBLE : View.GONE);
            // The wrapped listener only sends the "detail-headimg" event with the boss id as "p"
            // and the job id as "p2". Both avatar URLs are handed to the click listener right
            // after it is made.
            OnAvatarClickListener avatarClickListener = new OnAvatarClickListener(activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 招聘者头像点击埋点
                    EventTracker.obtain().action("detail-headimg")
                            .param("p", String.valueOf(bossId))
                            .param("p2", String.valueOf(jobId))
                            .send();
                }
            });
            avatarClickListener.setSmallAvatar(bossInfoBean.tinyAvatar);
            avatarClickListener.setLargeAvatar(bossInfoBean.largeAvatar);
            avatarView.setOnClickListener(avatarClickListener);

            // 8 equals View.GONE, so the name and the active status hide themselves when their
            // text is empty.
            bossNameView.setTextWithVisibility(bossName, 8);

            bossTitleView.setText(bossInfoBean.title);

            activeStatusView.setTextWithVisibility(bossInfoBean.activeTimeDesc, 8);

            // A new tag adapter is built on each bind from the team lure list, and the layout is
            // hidden when the list is null or empty.
            if (!LList.isEmpty(bossInfoBean.teamLureList)) {
                StringTagAdapter tagAdapter = new StringTagAdapter(activity, bossInfoBean.teamLureList);
                tagLayout.setAdapter(tagAdapter);
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
            // 自己发的职位点击回调为null
            if (UserManager.getUid() == bossId) {
                arrowView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(headHunterClickListener);
            }
        }
    }
}
