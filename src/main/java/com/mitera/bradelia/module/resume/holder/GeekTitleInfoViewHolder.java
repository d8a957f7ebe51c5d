/*
 * Fills the header row of a resume detail list: name, avatar, gender icon and a job or education
 * line, taken either from the signed-in user's own record (bindUserTitle) or from a job seeker
 * record (bindGeekTitle). The constructor looks up each view once, and the bind methods write into
 * those cached views on every call. bindGeekTitle takes one of two paths, depending on whether the
 * record carries advance-search info. Each path sets or clears the avatar overlay through
 * setContactingOverlay, and resets the visibility and click listeners that a reused holder may
 * still hold from an earlier bind.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.activity.GeekHomePageActivity;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.resume.GeekAvatarActivity;
import com.mitera.bradelia.module.resume.MyAvatarActivity;
import com.mitera.bradelia.module.resume.presenter.ResumeDetailView;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.views.MTextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.bean.ServerAdvanceSearchBean;

public class GeekTitleInfoViewHolder extends RecyclerView.ViewHolder {

    private ImageView groupIconView, studyIconView, genderView;
    private MTextView nameView, jobAndComView, recommendTagView, callUserTipView;
    private SimpleDraweeView avatarView;
    public SimpleDraweeView eliteTagView;

    public GeekTitleInfoViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_geek_name);
        groupIconView = itemView.findViewById(R.id.groupIcon);
        studyIconView = itemView.findViewById(R.id.studyIcon);
        jobAndComView = itemView.findViewById(R.id.tv_job_and_com);
        //头像
        avatarView = itemView.findViewById(R.id.iv_avatar);

        genderView = itemView.findViewById(R.id.iv_gender);
        recommendTagView = itemView.findViewById(R.id.tv_recommend_tag);
        callUserTipView = itemView.findViewById(R.id.tv_geek_call_user_tip);
        eliteTagView = itemView.findViewById(R.id.iv_elite_tag);
    }

    /**
     * Expects _bean.user and its geekInfo to be non-null, since both are read directly. Only the
     * name, avatar, gender icon, avatar click and job line are set here; every other view keeps
     * whatever state it already had.
     */
    public void bindUserTitle(final Activity activity, final ResumeTitleInfo _bean) {
        final UserBean userBean = _bean.user;
        final GeekInfoBean geekInfo = userBean.geekInfo;
        nameView.setText(userBean.name);

        AvatarLoader.load(avatarView, geekInfo.headDefaultImageIndex, userBean.avatar);

        // Gender 0 shows the female icon and 1 the male icon. Any other value passes resource 0,
        // which clears the image so no stale icon remains.
        switch (userBean.gender) {
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_20);
                break;
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_20);
                break;
            default:
                genderView.setImageResource(0);
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the large avatar only when the index lies outside 1..16 and a large URL
                // exists. For example, index 5 does nothing, while index 0 or 17 with a non-empty
                // largeAvatar starts MyAvatarActivity.
                if ((geekInfo.headDefaultImageIndex <= 0 || geekInfo.headDefaultImageIndex >= 17)
                        && !TextUtils.isEmpty(userBean.largeAvatar)) {
                    MyAvatarActivity.start(activity, userBean);
                }
            }
        });

        jobAndComView.setText(geekInfo.workEduDesc);
    }

    /**
     * param is read only inside click handlers, and detailView may be null. A non-empty jobTitle
     * replaces workEduDesc in the job line after its segments are reversed.
     */
    public void bindGeekTitle(final Activity activity, final ParamBean param, final ResumeTitleInfo _bean, String jobTitle, boolean showRecommend, ResumeDetailView detailView) {
        final GeekBean geekBean = _bean.geekBean;

        AvatarLoader.load(avatarView, geekBean.userHeadImg, geekBean.userAvatar);

        switch (geekBean.gender) {
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_20);
                break;
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_20);
                break;
            default:
                genderView.setImageResource(0);
        }

        // Without advance-search info the plain name is shown, the overlay is cleared, and the tip
        // and recommend tag are hidden.
        if (geekBean.advanceSearchInfoBean == null) {
            nameView.setText(geekBean.userName);
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setContactingOverlay(activity, false);
            callUserTipView.setVisibility(View.GONE);
            recommendTagView.setVisibility(View.GONE);
            // Both icons are hidden first so that at most one is shown. A study-abroad certificate
            // wins over the moment icon: with both flags true, only studyIconView appears.
            studyIconView.setVisibility(View.GONE);
            groupIconView.setVisibility(View.GONE);
            if (geekBean.studyAbroadCert) {
                studyIconView.setVisibility(View.VISIBLE);
            } else if (geekBean.isOpenMoment) {
                groupIconView.setVisibility(View.VISIBLE);
            }

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same 1..16 index rule as bindUserTitle. The event is sent before
                    // the viewer opens, carrying the user, job and expect ids and lid from param.
                    if ((geekBean.userHeadImg <= 0 || geekBean.userHeadImg >= 17)
                            && !TextUtils.isEmpty(geekBean.userAvatarLarge)) {
                        EventTracker.obtain().action("detail-headimg").param("p", String.valueOf(param.userId)).param("p2", String.valueOf(param.jobId)).param("p3", String.valueOf(param.expectId)).param("p4", param.lid).send();
                        GeekAvatarActivity.start(activity, geekBean);
                    }
                }
            });

            // The listener is set to null explicitly rather than left alone, so a handler from a
            // previous bind of this reused holder cannot fire. Other records open the home page
            // with source 4.
            if (geekBean.isDianZhangZpSource()) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GeekHomePageActivity.startWithSource(itemView.getContext(),geekBean.userId,param.lid,4);
                    }
                });
            }
        } else {
            // A blurred record shows an empty name with a blur icon drawn to its left. Otherwise
            // the real name is shown and the left drawable is cleared with 0.
            String name = geekBean.isBlur ? "" : geekBean.userName;
            int drawableId = geekBean.isBlur ? R.mipmap.ic_blur_name_black : 0;

            nameView.setText(name);
            nameView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            final ServerAdvanceSearchBean bean = geekBean.advanceSearchInfoBean;

            // Records with alreadyUsed get the contacting overlay on the avatar.
            setContactingOverlay(activity, bean.alreadyUsed);
            if (TextUtils.isEmpty(bean.geekInfoUsedResult)) {
                callUserTipView.setVisibility(View.GONE);
            } else {
                callUserTipView.setVisibility(View.VISIBLE);
                callUserTipView.setText(bean.geekInfoUsedResult);
            }
            // The recommend tag appears only when the caller asks for it and the record is neither
            // already used nor marked geekInfoSuccess.
            if (showRecommend && !bean.alreadyUsed &&
                    !bean.geekInfoSuccess) {
                recommendTagView.setVisibility(View.VISIBLE);
                recommendTagView.setText("推荐");
            } else {
                recommendTagView.setVisibility(View.GONE);
            }

            // In this branch both the row and the avatar stop reacting to taps.
            itemView.setOnClickListener(null);
            avatarView.setOnClickListener(null);
        }

        if (TextUtils.isEmpty(jobTitle)) {
            jobAndComView.setText(geekBean.workEduDesc);
        } else {
            String jobTitleStr = reverseSegments(jobTitle);
            jobAndComView.setText(jobTitleStr);
        }
        // eliteGeekInfo is read again when the tag is clicked, so the tip shown is whatever the
        // bean holds at that moment.
        if (geekBean.eliteGeekInfo != null && geekBean.eliteGeekInfo.isElite()) {
            eliteTagView.setVisibility(View.VISIBLE);
            eliteTagView.setImageURI(geekBean.eliteGeekInfo.eliteIcon);
            eliteTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailView != null) {
                        detailView.showNotice(geekBean.eliteGeekInfo.eliteExplainTips);
                    }
                }
            });
        } else {
            eliteTagView.setVisibility(View.GONE);
        }

    }

    // 求职期望  一线城市 ·  人力资源总监
    // || 人力资源总监 ·  求职期望  一线城市
    private String reverseSegments(String str) {
        // Text with no separator is returned unchanged. For example, "a" gives "a".
        if (!str.contains("·"))
            return str;

        // Arrays.asList is fixed-size but still allows the in-place reverse. Spaces stay attached
        // to their segment, so "x · y" becomes " y·x ".
        List oldList = Arrays.asList(str.split("·"));
        Collections.reverse(oldList);

        StringBuilder newStr = new StringBuilder();
        Iterator iterator = oldList.iterator();

        while (iterator.hasNext()) {
            newStr.append((String) iterator.next());
            newStr.append("·");
        }

        // The guard matters when str is only separators: "·".split gives no parts, the builder
        // stays empty, and "" is returned instead of calling deleteCharAt(-1).
        if (newStr.length() > 0) newStr.deleteCharAt(newStr.length() - 1);
        return newStr.toString();
    }

    /**
     * The Activity is used only to load the drawable. Passing null as the overlay removes any
     * overlay left on the Fresco hierarchy.
     */
    private void setContactingOverlay(Activity activity, boolean isContacting) {
        GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
        Resources res = activity.getResources();
        if (isContacting) {
            hierarchy.setOverlayImage(res.getDrawable(R.mipmap.ic_overlay_contacting));
        } else {
            hierarchy.setOverlayImage(null);
        }
    }
}
