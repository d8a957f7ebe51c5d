/*
 * Fills the title block of a job chat page from a JobChatBasicInfo. The job part gives the name,
 * the salary and a location, experience and degree line. The boss part gives the avatar, the name,
 * a brand-and-title line and an optional active-time line. Each part is filled only when present,
 * and the caller's listener is set on the whole block.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.position.entity.detail.JobChatBasicInfo;
import com.mitera.bradelia.utils.StringUtils2;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * Job title block of the quick-handle job page: job name and salary, the requirements line, and
 * the boss with brand and title (the boss's active time unless hidden). Tapping the block calls
 * the given listener.
 */
public class JobTitleChatInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * All views are looked up once in the constructor and reused on every bind.
     */
    private final TextView jobNameText;
    private final TextView salaryText;
    private final TextView requireText;
    private final SimpleDraweeView avatarImage;
    private final TextView bossNameText;
    private final TextView bossTitleText;
    private final TextView activeText;

    public JobTitleChatInfoViewHolder(View itemView) {
        super(itemView);
        jobNameText = itemView.findViewById(R.id.tv_job_name);
        salaryText = itemView.findViewById(R.id.tv_job_salary);
        requireText = itemView.findViewById(R.id.tv_required_location);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        bossNameText = itemView.findViewById(R.id.tv_boss_name);
        bossTitleText = itemView.findViewById(R.id.tv_boss_title);
        activeText = itemView.findViewById(R.id.tv_active_status);
    }

    /**
     * contact and source are accepted for the callers' tracking; the block shows the same for all.
     */
    public void bind(Activity activity, JobChatBasicInfo info, ContactBean contact, int source, View.OnClickListener listener) {
        // A null info returns before the click listener is set, so the block keeps whatever the
        // last bind left in it.
        if (info == null) {
            return;
        }
        ServerJobBaseInfoBean job = info.job;
        // A missing job leaves the three job texts as the previous bind set them.
        if (job != null) {
            jobNameText.setText(job.positionName);
            salaryText.setText(job.salaryDesc);
            requireText.setText(StringUtils2.join(" · ", new String[]{job.locationName, job.experienceName, job.degreeName}));
        }
        ServerBossBaseInfoBean boss = info.boss;
        if (boss != null) {
            AvatarLoader.loadAvatar(avatarImage, 0, boss.tinyAvatar);
            bossNameText.setText(boss.name);
            // The brand name is null when there is no brand object, and it still goes into the
            // join with the boss title.
            String brandName = info.brand != null ? info.brand.brandName : null;
            bossTitleText.setText(StringUtils2.join(" · ", new String[]{brandName, boss.title}));
            // Active time shows only when online info isn't hidden and the text is non-empty; for
            // example, hidden online info with the text present stays gone.
            boolean showActive = !info.isHideBossOnlineInfo && !TextUtils.isEmpty(boss.activeTimeDesc);
            activeText.setText(boss.activeTimeDesc);
            activeText.setVisibility(showActive ? View.VISIBLE : View.GONE);
        }
        itemView.setOnClickListener(listener);
    }
}
