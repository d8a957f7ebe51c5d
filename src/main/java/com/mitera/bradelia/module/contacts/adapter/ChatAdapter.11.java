package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickJobMessageListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickResumeListener;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import java.util.List;
import message.handler.chat.SingleMessageHandler;

/**
 * Adapter that binds chat message rows. Each bind method reuses a recycled view only when its tag
 * holds that method's holder type. Otherwise it inflates a new row and stores a fresh holder as
 * its tag.
 */
public class ChatAdapter extends LBaseAdapter {

    private GroupReeditCallback groupListener;
    private int sourceType;
    private TextClickListener textClickListener;
    private TextActionListener textActionListener;
    private LocationButtonClickListener locationButtonClickListener;
    private CardActionHandler cardActionHandler;
    private IdCallback idCallback;
    private ChatBeanActionListener chatBeanActionListener;
    private int mode = 0;
    public boolean enabled = true;
    private Activity activity;
    private long contactId;
    private long bossId;

    private static class BulletHolder {
        ImageView iconView;
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
        LinearLayout bottomLayout;
    }

    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private MTextView locationInfo;
        private MTextView descView;
        private SimpleDraweeView mapViewParent;

        public LocationHolder(View view) {
            rootView = view.findViewById(R.id.mRootView);
            avatarView = view.findViewById(R.id.mAvatar);
            locationInfo = view.findViewById(R.id.mLocationInfo);
            descView = view.findViewById(R.id.mDesc);
            mapViewParent = view.findViewById(R.id.mMapViewParent);
        }
    }

    public interface TextActionListener {
        void onTextAction(String text);
    }

    public interface TextClickListener {
        void onTextClick(String text);
    }

    public interface ChatBeanListener {
        void onChatBean(ChatBean bean);
    }

    public interface TextCallback {
        void onText(String text);
    }

    public interface ChatBeanActionListener {
        void onChatBeanAction(ChatBean bean, int value);
    }

    public interface IdCallback {
        void onId(long id);
    }

    public interface LocationButtonClickListener {
        void onLocationButtonClickListener(String location);
    }

    private static class GeekLocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private SimpleDraweeView mapView;
        private MTextView locationInfo;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private LinearLayout buttonParent;

        public GeekLocationHolder(View view) {
            locationInfo = view.findViewById(R.id.mLocationInfo);
            rootView = view.findViewById(R.id.mRootView);
            descView = view.findViewById(R.id.mDesc);
            acceptView = view.findViewById(R.id.mAccept);
            rejectView = view.findViewById(R.id.mReject);
            mapView = view.findViewById(R.id.mMapView);
            avatarView = view.findViewById(R.id.mAvatar);
            buttonParent = view.findViewById(R.id.mBtnParent);
        }
    }

    static class ActionCardHolder {
        MTextView titleView;
        MTextView subTitleView;
        MTextView actionView;
        LinearLayout bottomLayout;
    }

    private static class JobCardHolder {
        SimpleDraweeView avatarView;
        ImageView groupIconView;
        MTextView userInfoView;
        MTextView companyNameView;
        MTextView positionNameView;
        MTextView salaryView;
        MTextView financeStageView;
        MTextView contactTimeView;
        MTextView headhuntView;
        LinearLayout bottomLayout;
        LinearLayout footLayout;
        PositionCardTagLayout requestTagLayout;
        PositionCardTagLayout skillsTagLayout;
        MTextView detailView;

        MTextView expectSalaryView;
        MTextView expectPositionView;
    }

    private static class AvatarTextHolder {
        private SimpleDraweeView avatarView;
        private MTextView contentText;

        private AvatarTextHolder(View view) {
            contentText = view.findViewById(R.id.tv_content_text);
            avatarView = view.findViewById(R.id.iv_avatar);
        }
    }

    private static class CardTextHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
    }

    private static class RelativeCardHolder {
        ImageView iconView;
        SimpleDraweeView avatarView;
        MTextView textView;
        RelativeLayout contentLayout;
    }

    private static class ContentTextHolder {
        private SimpleDraweeView avatarView;
        private MTextView contentText;

        private ContentTextHolder(View view) {
            contentText = view.findViewById(R.id.tv_content_text);
            avatarView = view.findViewById(R.id.iv_avatar);
        }
    }

    static class InfoCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView groupInfoView;
        MTextView actionView;
        MTextView descView;
        LinearLayout bottomLayout;
    }

    static class ContactHolder {
        MTextView newIconView;
        MTextView titleView;
        MTextView typeView;
        SimpleDraweeView avatarView;
        MTextView groupInfoView;

        public ContactHolder(View view) {
            newIconView = view.findViewById(R.id.new_icon);
            titleView = view.findViewById(R.id.tv_title);
            typeView = view.findViewById(R.id.tv_type);
            groupInfoView = view.findViewById(R.id.tv_group_info);
            avatarView = view.findViewById(R.id.iv_avatar);
        }
    }

    private static class UnlockHolder {

        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;

        public UnlockHolder(View view) {
            avatarView = view.findViewById(R.id.iv_avatar);
            unlockLayout = view.findViewById(R.id.ll_unlock);
            unlockIcon = view.findViewById(R.id.iv_unlock);
        }
    }

    static class ContactCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    /**
     * Binds a job card from chatBean.message.messageBody.job. The whole card and its bottom area
     * are separate tap targets, each with its own tracking event.
     */
    private View bindBossJobCard(View view, ChatBean chatBean) {
        final ChatJobBean job = chatBean.message.messageBody.job;
        JobCardHolder holder = null;
        // The recycled row is reused only when its tag is this holder type. A row inflated for
        // another card type carries a different holder, so a new row is inflated instead.
        if (view != null && view.getTag() instanceof JobCardHolder) {
            holder = (JobCardHolder) view.getTag();
        }
        if (null == holder) {
            holder = new JobCardHolder();
            view = getInflater().inflate(R.layout.item_contact_geek_view_boss_job_card, null);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            holder.userInfoView = view.findViewById(R.id.tv_user_info);
            holder.groupIconView = view.findViewById(R.id.groupIcon);
            holder.expectPositionView = view.findViewById(R.id.tv_expect_position);
            holder.expectSalaryView = view.findViewById(R.id.tv_expect_salary);
            holder.detailView = view.findViewById(R.id.tv_detail);
            holder.positionNameView = view.findViewById(R.id.tv_position_name);
            holder.salaryView = view.findViewById(R.id.tv_salary);
            holder.companyNameView = view.findViewById(R.id.tv_company_name);
            holder.financeStageView = view.findViewById(R.id.tv_finance_stage);
            holder.contactTimeView = view.findViewById(R.id.tv_contact_time);
            holder.headhuntView = view.findViewById(R.id.tv_headhunt);
            holder.bottomLayout = view.findViewById(R.id.ll_bottom);
            holder.footLayout = view.findViewById(R.id.ll_foot);
            holder.requestTagLayout = view.findViewById(R.id.ll_request);
            holder.skillsTagLayout = view.findViewById(R.id.ll_skills);
            view.setTag(holder);
        }
        AvatarLoader.loadAvatar(holder.avatarView, job.bossInfo.headDefaultImageIndex, job.bossInfo.avatar);
        holder.userInfoView.setText(StringUtils2.join(" · ", new String[]{(null == job.bossInfo ? "" : job.bossInfo.name), job.bossPositionName}));

        // The group icon is shown only when bit 0x80 of profileFlags is set.
        holder.groupIconView.setVisibility((job.profileFlags & 0x80L) != 0L ? View.VISIBLE : View.GONE);

        holder.positionNameView.setTextOrVisibility(job.title, View.GONE);
        holder.salaryView.setTextOrVisibility(job.salary, View.GONE);
        holder.companyNameView.setTextOrVisibility(job.company, View.GONE);
        holder.financeStageView.setTextOrVisibility(job.stage, View.GONE);

        // These truncations write back into the message's job bean, so a recycled row sees the
        // shortened text. Rebinding gives the same result: "Shanghai" (8 chars) becomes "Shang..."
        // (8 chars), and cutting that again to 5 chars plus "..." yields the same "Shang...".
        if (!LText.empty(job.city) && job.city.length() > 5) {
            job.city = job.city.substring(0, 5) + "...";
        }
        if (!LText.empty(job.experience) && job.experience.length() > 5) {
            job.experience = job.experience.substring(0, 5) + "...";
        }
        if (!LText.empty(job.education) && job.education.length() > 5) {
            job.education = job.education.substring(0, 5) + "...";
        }
        holder.requestTagLayout.setTags(job.city, job.experience, job.education);
        holder.contactTimeView.setTextOrVisibility(job.bottomText, View.GONE);

        // The bottom area, and with it the tap target that opens the job page, is shown only when
        // bottomText is non-empty.
        holder.bottomLayout.setVisibility(LText.empty(job.bottomText) ? View.GONE : View.VISIBLE);

        // Looked up once per bind and captured by both click listeners. When no contact is found,
        // the "p3" tracking param falls back to 0.
        ContactBean contactBean = ContactManager.getInstance().getContact(((ChatUserInfoModel) job.bossInfo).id, UserManager.getUserId().get(), chatBean.message.fromUser.friendSource);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "p5" tells the two tap targets apart: "1" for the whole card, "2" for the bottom
                // area.
                EventTracker.obtain().action("detail-connect").secId(job.securityid)
                        .param("p", String.valueOf(((ChatUserInfoModel) job.bossInfo).id)).param("p2", String.valueOf(job.id)).param("p3", String.valueOf(contactBean != null ? contactBean.jobIntentId : 0L))
                        .param("p5", "1").build();
                // Mode 0 is passed to the listener as true; any other mode passes false.
                new OnClickJobMessageListener(activity, job, mode == 0).onClick(v);
            }
        });
        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("detail-connect").secId(job.securityid)
                        .param("p", String.valueOf(((ChatUserInfoModel) job.bossInfo).id)).param("p2", String.valueOf(job.id)).param("p3", String.valueOf(contactBean != null ? contactBean.jobIntentId : 0L))
                        .param("p5", "2").build();
                ParamBean paramBean = new ParamBean();
                paramBean.jobId = bossId;
                paramBean.userId = ((ChatUserInfoModel) job.bossInfo).id;
                paramBean.lid = job.lid;
                paramBean.securityId = job.securityid;

                BossJobActivity.start(getContext(), paramBean);
            }
        });

        holder.headhuntView.setVisibility(LText.empty(job.jobLabel) ? View.GONE : View.VISIBLE);
        holder.headhuntView.setText(job.jobLabel);
        holder.detailView.setTextOrVisibility(job.positionDesc, View.GONE);
        holder.skillsTagLayout.setTagList(job.skills);
        holder.skillsTagLayout.setVisibility(LList.isEmpty(job.skills) ? View.GONE : View.VISIBLE);
        // The footer is hidden only when both expectation texts are empty. If just one is present,
        // the footer shows with the other view blank.
        boolean hideAll = LText.empty(job.expectPosition) && LText.empty(job.expectSalary);

        holder.expectPositionView.setText(job.expectPosition);
        holder.expectSalaryView.setText(job.expectSalary);
        holder.footLayout.setVisibility(hideAll ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Binds a resume card from chatBean.message.messageBody.resume. The head opens the resume and
     * the bottom area opens the linked job.
     */
    private View bindGeekResumeCard(View view, final ChatBean chatBean) {
        final ChatResumeBean resumeBean = chatBean.message.messageBody.resume;
        MyTextCardHolder holder = null;
        if (view != null && view.getTag() instanceof MyTextCardHolder) {
            holder = (MyTextCardHolder) view.getTag();
        }
        if (null == holder) {
            holder = new MyTextCardHolder();
            view = getInflater().inflate(R.layout.item_contact_boss_view_geek_resume, null);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.remarkView = view.findViewById(R.id.tv_incumbency);
            holder.salaryView = view.findViewById(R.id.tv_geek_info);

            holder.jobTitleView = view.findViewById(R.id.tv_position_salary);
            holder.cityView = view.findViewById(R.id.tv_position_exp);
            // Holder field names do not match the views they hold, so the bindings below go by
            // view. companyView is tv_degree and gets education, educationView is tv_age and gets
            // age, and jobTitleView is tv_position_salary and gets the expected salary.
            holder.companyView = view.findViewById(R.id.tv_degree);//学历
            holder.educationView = view.findViewById(R.id.tv_age);
            holder.descView = view.findViewById(R.id.tv_advantage);
            holder.dateView = view.findViewById(R.id.tv_contact_time);
            holder.statusView = view.findViewById(R.id.tv_expect_position);
            holder.experienceView = view.findViewById(R.id.tv_expect_salary);
            holder.industryView = view.findViewById(R.id.tv_competitive);
            holder.iconView = view.findViewById(R.id.iv_gender);
            holder.tagLayout = view.findViewById(R.id.ll_skills);
            holder.companyLayout = view.findViewById(R.id.ll_work_companies);
            holder.leftContainer = view.findViewById(R.id.ll_head);
            holder.rightContainer = view.findViewById(R.id.ll_bottom);
            view.setTag(holder);
        }
        // Without user info the row gets the default avatar (index 0, empty url) and a
        // single-space name.
        if (null != resumeBean.userInfo) {
            AvatarLoader.loadAvatar(holder.avatarView, resumeBean.userInfo.headDefaultImageIndex, resumeBean.userInfo.avatar);
            holder.nameView.setText(resumeBean.userInfo.name);
            switch (resumeBean.userInfo.sex) {
                case 0: //女
                    holder.iconView.setImageResource(R.mipmap.ic_gender_female_16);
                    break;
                case 1: //男
                    holder.iconView.setImageResource(R.mipmap.ic_gender_male_16);
                    break;
                default:
                    // Any sex value other than 0 or 1 clears the gender icon, so a recycled row
                    // does not keep the previous row's icon.
                    holder.iconView.setImageResource(0);
                    break;
            }
        } else {
            AvatarLoader.loadAvatar(holder.avatarView, 0, "");
            holder.nameView.setText(" ");
        }

        // firstText wins; secondText is used only when firstText is empty.
        holder.salaryView.setText(!LText.empty(resumeBean.firstText) ? resumeBean.firstText : resumeBean.secondText);

        holder.jobTitleView.setTextOrVisibility(resumeBean.expSalary, View.GONE);
        holder.cityView.setTextOrVisibility(resumeBean.workAge, View.GONE);
        holder.companyView.setTextOrVisibility(resumeBean.education, View.GONE);
        holder.educationView.setTextOrVisibility(resumeBean.age, View.GONE);
        holder.descView.setText(resumeBean.description);
        holder.remarkView.setText(resumeBean.applyStatus);

        // Copied to a final local so the click listener can capture it. A tap hands this string to
        // ZPProtocolRouter as a protocol to handle.
        final String thirdText = resumeBean.thirdText;
        // The link is visible only when there is a protocol string to open.
        holder.industryView.setVisibility(LText.empty(thirdText) ? View.GONE : View.VISIBLE);
        holder.industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("click-job-competitive")
                        .param("p", String.valueOf(contactId))
                        .param("p2", String.valueOf(bossId))
                        .build();

                new ZPProtocolRouter(activity, thirdText).handleProtocol();
            }
        });

        holder.dateView.setTextOrVisibility(resumeBean.bottomText, View.GONE);
        holder.statusView.setTextOrVisibility(resumeBean.positionCategory, View.GONE);
        holder.experienceView.setTextOrVisibility(resumeBean.jobSalary, View.GONE);
        List<String> tags = resumeBean.labels;
        int count = LList.getCount(tags);
        if (count > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.setTagList(tags);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // The right container is hidden only when all three of its texts are empty. Its click
        // listener is still attached below either way.
        boolean allEmpty = LText.empty(resumeBean.bottomText) && LText.empty(resumeBean.positionCategory) && LText.empty(resumeBean.jobSalary);
        holder.rightContainer.setVisibility(allEmpty ? View.GONE : View.VISIBLE);
        holder.companyLayout.setExperiences(resumeBean.experiences);


        // The contact is keyed by the sender of this message. Without a match, the security id
        // passed to the resume listener is "".
        ContactBean contactBean = ContactManager.getInstance().getContact(chatBean.fromUserId, UserManager.getUserId().get(), SingleMessageHandler.getFriendSource(chatBean));
        String holderSecurityId = contactBean != null ? contactBean.securityId : "";
        // the resume may come without user info
        String avatar = resumeBean.userInfo != null ? resumeBean.userInfo.avatar : "";
        String name = resumeBean.userInfo != null ? resumeBean.userInfo.name : "";
        // Tapping the head opens the resume. Mode 0 again maps to true for the listener's boolean
        // flag.
        holder.leftContainer.setOnClickListener(new OnClickResumeListener(activity, resumeBean.lid, bossId, new OnClickResumeListener.ResumeParams(contactId, avatar, name, resumeBean.id, holderSecurityId, sourceType), mode == 0));
        // Tapping the bottom opens the job through a bean built from the resume, which carries
        // only the job id.
        holder.rightContainer.setOnClickListener(new OnClickJobMessageListener(activity, buildJobFromResume(resumeBean), mode == 0));
        return view;
    }

    /**
     * Only id is copied, from resume.jobId; every other field keeps ChatJobBean's defaults.
     */
    private ChatJobBean buildJobFromResume(ChatResumeBean resumeBean) {
        ChatJobBean jobBean = new ChatJobBean();
        jobBean.id = resumeBean.jobId;
        return jobBean;
    }


}
