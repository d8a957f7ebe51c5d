/*
 * Fills one row of a job detail list with the recruiter's card: avatar, certification badge, name,
 * activity text, a brand-and-title line and an optional jump arrow. The constructor looks up the
 * child views once. bindBossInfo then pushes one JobBossInfo into them on each bind, and installs
 * click listeners that capture that item's data.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.position.BossAvatarActivity;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

public class JobBossInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView avatarImage;
    private ImageView authenticationTagImage;
    private MTextView nameText;
    private MTextView titleText;
    private ImageView groupIconImage;
    private MTextView activeStatusText;
    private ImageView arrowImage;

    public JobBossInfoCtBViewHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        authenticationTagImage = itemView.findViewById(R.id.iv_boss_authentication_tag);
        nameText = itemView.findViewById(R.id.tv_boss_name);
        titleText = itemView.findViewById(R.id.tv_boss_title);
        groupIconImage = itemView.findViewById(R.id.groupIcon);
        activeStatusText = itemView.findViewById(R.id.tv_active_status);
        arrowImage = itemView.findViewById(R.id.arrowEntry);
    }

    /**
     * The from argument goes unchanged to the boss home page when the row is tapped. No view is
     * touched when serverBoss is null.
     */
    public void bindBossInfo(Activity activity, JobBossInfo jobBossInfo, String from) {

        ServerJobBaseInfoBean jobBaseInfo = jobBossInfo.serverJob;
        ServerBossBaseInfoBean bossBaseInfo = jobBossInfo.serverBoss;
        ServerBrandComInfoBean brandInfo = jobBossInfo.serverBrand;
        // Captured for the row click listener below, which passes it to the boss home page
        // together with the boss id.
        long jobId = jobBaseInfo.jobId;
        if (bossBaseInfo == null) {
            return;
        }

        long bossId = bossBaseInfo.bossId;
        String nameStr = bossBaseInfo.name;
        String activeTimeDesc = bossBaseInfo.activeTimeDesc;
        String tinyAvatar = bossBaseInfo.tinyAvatar;
        String title = bossBaseInfo.title;

        AvatarLoader.loadAvatar(avatarImage, 0, tinyAvatar);
        authenticationTagImage.setVisibility(bossBaseInfo.isCertificated() ? View.VISIBLE : View.GONE); // 是否认证图标
        // Tapping the avatar opens the avatar screen for this whole JobBossInfo, except when the
        // boss has the DianZhangZp source, where the tap does nothing.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 店长直聘来源不允许查看头像
                if (!bossBaseInfo.isDianZhangZpSource())
                    BossAvatarActivity.launch(activity, jobBossInfo);
            }
        });
        // 8 is the value of View.GONE, passed to MTextView together with each text.
        nameText.setTextWithVisibility(nameStr, 8);
        activeStatusText.setTextWithVisibility(activeTimeDesc, 8);
        String brandName = brandInfo.brandName;
        // TextUtils.isEmpty also treats null as empty, so a missing brand name becomes an empty
        // string and the length check below never sees null.
        if (!TextUtils.isEmpty(brandName)) {
            brandName = brandInfo.brandName;
        } else {
            brandName = "";
        }
        // A name of 12 characters keeps its first 10 and gains "...", 13 characters in all.
        if (brandName.length() > 10) {
            brandName = brandName.substring(0, 10) + "...";
        }

        String[] array = new String[]{brandName, title};
        String result = StringUtils2.join(" • ", array);
        titleText.setText(result);

        // INVISIBLE rather than GONE keeps the icon's space in the layout when isOpenMoment is
        // false.
        groupIconImage.setVisibility(bossBaseInfo.isOpenMoment ? View.VISIBLE : View.INVISIBLE);
        // The row links to the boss home page only when the boss is not from the DianZhangZp
        // source and is not the logged-in user. Otherwise the listener is cleared and the arrow
        // hidden, because a recycled holder would still carry the listener from its previous bind.
        if (!bossBaseInfo.isDianZhangZpSource() && UserManager.getUid() != bossId) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossHomePageActivity2.launch(itemView.getContext(), bossBaseInfo.bossId, jobId, from, 4);
                }
            });
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            itemView.setOnClickListener(null);
            arrowImage.setVisibility(View.GONE);
        }
    }
}
