/*
 * Renders an interview's details as a RecyclerView list of mixed rows. Each InterviewInfoBaseBean
 * supplies an itemType. getItemViewType returns that type, and onCreateViewHolder turns it into a
 * contact, action, detail or remarks holder, a divider, or an empty holder. onBindViewHolder binds
 * an item only when its type, item class and holder class all agree. The action buttons and the
 * address row log a tools event through trackToolsClick, then open the resume, the attachment URL,
 * chat, a call dialog or the map. The boss flag changes the resume operation value and where the
 * chat button leads.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewActionInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerInterviewAffiliationBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;
import net.bradelia.api.bean.ServerJobPoiBean;

public class GeekInterviewInfoAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter and never reassigned; setItems only clears and refills it, so the
     * caller's list is never held directly.
     */
    private List<InterviewInfoBaseBean> items = new ArrayList<>();
    private Activity activity;
    /**
     * False until setBoss is called. When true, the online-resume click sends operation -1 instead
     * of 1, and the chat click calls ActivityNavigator.startDefault instead of opening a chat with
     * the geek.
     */
    private boolean boss;

    /**
     * Header row showing a title built from the interviewer name, the status description with an
     * optional clock icon, and the avatar.
     */
    static class GeekInterviewContactViewHolder extends RecyclerView.ViewHolder {
        MTextView nameView;
        MTextView statusView;
        SimpleDraweeView avatarView;

        GeekInterviewContactViewHolder(View itemView) {
            super(itemView);
            this.nameView = (MTextView) itemView.findViewById(R.id.tv_interview_geek_name);
            this.statusView = (MTextView) itemView.findViewById(R.id.tv_interview_status);
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(Activity activity, ServerInterviewDetailBean interviewDetailBean, ServerInterviewAffiliationBean serverInterviewAffiliationBean) {
            // Types 3 and 4 use the retrial title string and every other type uses the interview
            // string; both are formatted with interviewerName.
            if (interviewDetailBean.type == 3 || interviewDetailBean.type == 4) {
                this.nameView.setText(activity.getString(R.string.string_retrial_with_geek_name, new Object[]{serverInterviewAffiliationBean.interviewerName}));
            } else {
                this.nameView.setText(activity.getString(R.string.string_interview_with_geek_name, new Object[]{serverInterviewAffiliationBean.interviewerName}));
            }
            this.statusView.setText(serverInterviewAffiliationBean.statusDesc);
            // Status 0, 1 or 7 puts the yellow clock at the end of the text and status 4 the red
            // one. Any other status clears all compound drawables, so a recycled holder does not
            // keep an icon from an earlier status.
            if (interviewDetailBean.status == 0 || interviewDetailBean.status == 1 || interviewDetailBean.status == 7) {
                this.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_time_yellow, 0);
            } else if (interviewDetailBean.status == 4) {
                this.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_time_red, 0);
            } else {
                this.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // When the avatar URL is empty, setImageURI is skipped and the view keeps whatever
            // image it already shows.
            if (!TextUtils.isEmpty(serverInterviewAffiliationBean.interviewerAvatar)) {
                this.avatarView.setImageURI(serverInterviewAffiliationBean.interviewerAvatar);
            }
        }
    }

    /**
     * Holds the four action buttons. Their listeners are attached in onBindViewHolder because each
     * one captures the bound item's beans.
     */
    static class GeekInterviewActionViewHolder extends RecyclerView.ViewHolder {
        MTextView attachmentResumeView;
        MTextView callView;
        MTextView chatView;
        MTextView onlineResumeView;

        GeekInterviewActionViewHolder(View itemView) {
            super(itemView);
            this.onlineResumeView = (MTextView) itemView.findViewById(R.id.tv_online_resume);
            this.attachmentResumeView = (MTextView) itemView.findViewById(R.id.tv_attachment_resume);
            this.chatView = (MTextView) itemView.findViewById(R.id.tv_chat);
            this.callView = (MTextView) itemView.findViewById(R.id.tv_call);
        }
    }

    /**
     * Row showing appointment time, position with salary, address, and the optional additional
     * message. The address click handler is attached in onBindViewHolder.
     */
    static class GeekInterviewDetailViewHolder extends RecyclerView.ViewHolder {
        MTextView addressView;
        ConstraintLayout messageLayout;
        MTextView messageView;
        MTextView jobNameView;
        MTextView timeView;

        GeekInterviewDetailViewHolder(View itemView) {
            super(itemView);
            this.timeView = (MTextView) itemView.findViewById(R.id.tv_interview_time);
            this.jobNameView = (MTextView) itemView.findViewById(R.id.tv_interview_job_name);
            this.addressView = (MTextView) itemView.findViewById(R.id.tv_interview_address);
            this.messageView = (MTextView) itemView.findViewById(R.id.tv_interview_message);
            this.messageLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_interview_message);
        }

        public void bind(Activity activity, ServerInterviewDetailBean interviewDetailBean) {
            ServerInterviewAffiliationBean interviewAffiliationBean = interviewDetailBean.affiliation;
            this.timeView.setTextWithVisibility(interviewAffiliationBean.appointmentTimeStr, View.GONE);
            if (interviewDetailBean.status == 0 && interviewDetailBean.type == 2) {
                int i = interviewDetailBean.type;
            }
            // Position and salary are joined with a full-width comma by StringUtils2.join.
            this.jobNameView.setText(StringUtils2.join("，", new String[]{interviewAffiliationBean.position, interviewAffiliationBean.salary}));
            // A missing jobPoi shows an empty address. The click handler in onBindViewHolder tests
            // the same null case separately at click time.
            this.addressView.setText(interviewAffiliationBean.jobPoi != null ? interviewAffiliationBean.jobPoi.address : "");
            // A non-empty addition shows and fills the message block, then returns early.
            // Otherwise the block is hidden, which also resets a recycled holder that showed a
            // message before.
            if (!TextUtils.isEmpty(interviewDetailBean.addition)) {
                this.messageLayout.setVisibility(View.VISIBLE);
                this.messageView.setText(interviewDetailBean.addition);
                return;
            }
            this.messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Remarks row whose item view is a bare vertical LinearLayout made in onCreateViewHolder; it
     * gets one inflated child per remark.
     */
    static class GeekInterviewRemarksViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        GeekInterviewRemarksViewHolder(LinearLayout itemView, ViewGroup parent) {
            super(itemView);
            this.container = itemView;
        }

        public void bindRemarks(Activity activity, List<ServerInterviewRemarkBean> remarks) {
            // Holders are recycled, so old children are removed first; without this, remarks from
            // earlier binds would pile up below the new ones.
            this.container.removeAllViews();
            // Requires a non-null list, because an enhanced for loop over null throws a
            // NullPointerException. An empty list leaves the container with no children.
            for (ServerInterviewRemarkBean serverInterviewRemarkBean : remarks) {
                // Inflated without a parent; the view is attached to the container only later, by
                // addView.
                View convertView = LayoutInflater.from(activity).inflate(R.layout.item_interview_remarks, null);
                MTextView tvRemarkTitle = convertView.findViewById(R.id.tv_remark_title);
                MTextView tvRemarkText = convertView.findViewById(R.id.tv_remark_text);
                TagFlowLayout flowLayout = convertView.findViewById(R.id.flow_layout);
                // Null entries are skipped and never added, so the child count can be lower than
                // the list size.
                if (serverInterviewRemarkBean != null) {
                    // Title and text are set only when the comment is non-empty; the title is the
                    // remark's name followed by a fixed suffix.
                    if (!TextUtils.isEmpty(serverInterviewRemarkBean.comment)) {
                        tvRemarkTitle.setTextWithVisibility(serverInterviewRemarkBean.name + " 的备注", View.GONE);
                        tvRemarkText.setTextWithVisibility(serverInterviewRemarkBean.comment, View.GONE);
                    }
                    // Empty labels hide the flow layout; otherwise a StringTagAdapter built over
                    // the labels fills it.
                    if (LList.isEmpty(serverInterviewRemarkBean.labels)) {
                        flowLayout.setVisibility(View.GONE);
                    } else {
                        flowLayout.setVisibility(View.VISIBLE);
                        StringTagAdapter tagAdapter = new StringTagAdapter(activity, serverInterviewRemarkBean.labels);
                        flowLayout.setAdapter(tagAdapter);
                    }
                    this.container.addView(convertView);
                }
            }
        }
    }

    /**
     * Passes a null list, so the adapter starts with zero items.
     */
    public GeekInterviewInfoAdapter(Activity activity2) {
        this(activity2, null);
    }

    public GeekInterviewInfoAdapter(Activity activity2, List<InterviewInfoBaseBean> msgList) {
        this.activity = activity2;
        setItems(msgList);
    }

    /**
     * Copies the entries into the owned list, so later changes to the argument do not reach the
     * adapter. Null or empty input leaves it empty. No notify method is called here.
     */
    public void setItems(List<InterviewInfoBaseBean> items2) {
        this.items.clear();
        if (!LList.isEmpty(items2)) {
            this.items.addAll(items2);
        }
    }

    public void setBoss(boolean boss2) {
        this.boss = boss2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's itemType, via getItemViewType: 1 is contact, 2 action, 3 detail,
        // 4 remarks and 100 divider. Any other value, including the 0 returned for a missing item,
        // gets an EmptyViewHolder wrapping a plain View.
        if (viewType == 1) {
            return new GeekInterviewContactViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_geek_interview_contact_info, parent, false));
        }
        if (viewType == 2) {
            return new GeekInterviewActionViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_geek_interview_action_info, parent, false));
        }
        if (viewType == 3) {
            return new GeekInterviewDetailViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_geek_interview_detail_info, parent, false));
        }
        if (viewType == 4) {
            LinearLayout linkLayout = new LinearLayout(this.activity);
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, so the container fills
            // the width and grows with its remarks.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            linkLayout.setOrientation(LinearLayout.VERTICAL);
            linkLayout.setLayoutParams(params);
            return new GeekInterviewRemarksViewHolder(linkLayout, parent);
        } else if (viewType == 100) {
            return new DividerViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_divider, parent, false));
        } else {
            return new EmptyViewHolder(new View(this.activity));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type and item are both derived again from the position, in the same way getItemViewType
        // does it.
        int viewType = getItemViewType(position);
        InterviewInfoBaseBean item = getItem(position);
        if (item == null) {
            return;
        }
        // A branch runs only when viewType, item class and holder class all match. For example, an
        // InterviewDetailInfoBean whose itemType is 2 matches no branch, so nothing is bound and
        // the holder keeps its old content.
        if (viewType == 1 && (item instanceof InterviewContactInfoBean) && (holder instanceof GeekInterviewContactViewHolder)) {
            GeekInterviewContactViewHolder contactHolder = (GeekInterviewContactViewHolder) holder;
            InterviewContactInfoBean contactInfoBean = (InterviewContactInfoBean) item;
            // The affiliation is read from the detail bean here, so both must be non-null.
            contactHolder.bind(this.activity, contactInfoBean.interviewDetailBean, contactInfoBean.interviewDetailBean.affiliation);
        } else if (viewType == 2 && (item instanceof InterviewActionInfoBean) && (holder instanceof GeekInterviewActionViewHolder)) {
            GeekInterviewActionViewHolder actionHolder = (GeekInterviewActionViewHolder) holder;
            InterviewActionInfoBean actionInfoBean = (InterviewActionInfoBean) item;
            ServerInterviewDetailBean detailBean = actionInfoBean.interviewDetailBean;
            ServerInterviewAffiliationBean interviewAffiliationBean = detailBean.affiliation;
            InterviewParams params = actionInfoBean.params;
            // Listeners are created again on every bind, replacing those of the previous item.
            // Each captures detailBean, interviewAffiliationBean and params for this position.
            actionHolder.onlineResumeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tool click is logged first with a code: 1 online resume, 2 attachment,
                    // 3 chat, 4 call, 7 address.
                    GeekInterviewInfoAdapter.this.trackToolsClick(detailBean, params, 1);
                    ParamBean paramBean = new ParamBean();
                    paramBean.userId = detailBean.geekId;
                    paramBean.expectId = detailBean.expectId;
                    paramBean.jobId = detailBean.jobId;
                    paramBean.securityId = detailBean.securityId;
                    // -1 when the adapter is in boss mode, 1 otherwise.
                    paramBean.operation = GeekInterviewInfoAdapter.this.boss ? -1 : 1;
                    paramBean.umengContinueChatType = 2;
                    paramBean.geekName = interviewAffiliationBean.interviewerName;
                    paramBean.geekAvatar = interviewAffiliationBean.interviewerAvatar;
                    GeekResumeActivity.start(GeekInterviewInfoAdapter.this.activity, paramBean);
                }
            });
            actionHolder.attachmentResumeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeekInterviewInfoAdapter.this.trackToolsClick(detailBean, actionInfoBean.params, 2);
                    String url = interviewAffiliationBean.geekResumeUrl;
                    // With an empty resume URL, T.ss is called with the no-attachment string and
                    // no screen is opened.
                    if (TextUtils.isEmpty(url)) {
                        T.ss(R.string.string_has_not_get_attachment_resume);
                        return;
                    }
                    Intent intent = new Intent(GeekInterviewInfoAdapter.this.activity, WebViewActivity.class);
                    // The URL reaches WebViewActivity through the DATA_URL extra and is opened
                    // with ActivityNavigator.
                    intent.putExtra("DATA_URL", url);
                    ActivityNavigator.startActivity(GeekInterviewInfoAdapter.this.activity, intent);
                }
            });
            // The chat button is shown only for types 1 and 3 and is hidden for every other type.
            if (detailBean.type == 1 || detailBean.type == 3) {
                actionHolder.chatView.setVisibility(View.VISIBLE);
                actionHolder.chatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GeekInterviewInfoAdapter.this.trackToolsClick(detailBean, params, 3);
                        if (GeekInterviewInfoAdapter.this.boss) {
                            ActivityNavigator.startDefault(GeekInterviewInfoAdapter.this.activity);
                        } else {
                            // The chat is opened with geekId as the chat user, jobId, securityId
                            // as the note and expectId as the source id.
                            ChatBaseActivity.ChatIntentBuilder.create(GeekInterviewInfoAdapter.this.activity).setChatUserId(detailBean.geekId).setJobId(detailBean.jobId).setNote(detailBean.securityId).setSourceId(detailBean.expectId).start();
                        }
                    }
                });
            } else {
                actionHolder.chatView.setVisibility(View.GONE);
            }
            actionHolder.callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeekInterviewInfoAdapter.this.trackToolsClick(detailBean, params, 4);
                    // callPhone handles an empty number and the confirmation dialog. The
                    // interview-callin event is sent as soon as callPhone returns, whether or not
                    // a call is later confirmed.
                    GeekInterviewInfoAdapter.this.callPhone(interviewAffiliationBean.phone);
                    EventTracker.obtain().action("interview-callin").param("p", String.valueOf(interviewAffiliationBean.phone)).param("p2", String.valueOf(detailBean.securityId)).send();
                }
            });
        } else if (viewType == 3 && (item instanceof InterviewDetailInfoBean) && (holder instanceof GeekInterviewDetailViewHolder)) {
            InterviewDetailInfoBean detailInfoBean = (InterviewDetailInfoBean) item;
            GeekInterviewDetailViewHolder detailHolder = (GeekInterviewDetailViewHolder) holder;
            ServerInterviewDetailBean interviewDetailBean = detailInfoBean.interviewDetailBean;
            detailHolder.bind(this.activity, interviewDetailBean);
            detailHolder.addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jobPoi is read again at click time. When it is null, T.ss is called and the
                    // method returns before trackToolsClick, so no event is logged.
                    if (interviewDetailBean.affiliation.jobPoi == null) {
                        T.ss("数据错误");
                        return;
                    }
                    GeekInterviewInfoAdapter.this.trackToolsClick(interviewDetailBean, detailInfoBean.params, 7);
                    ServerJobPoiBean jobPoi = interviewDetailBean.affiliation.jobPoi;
                    // Map review opens only with a non-empty address and both coordinates strictly
                    // between 0 and 180. For example, latitude 0.0 or longitude 180.0 takes the
                    // T.ss branch instead.
                    if (TextUtils.isEmpty(jobPoi.address) || jobPoi.latitude <= 0.0 || jobPoi.longitude <= 0.0 || jobPoi.latitude >= 180.0d || jobPoi.longitude >= 180.0d) {
                        T.ss(GeekInterviewInfoAdapter.this.activity, R.string.string_address_latlon_null);
                    } else {
                        WorkLocationReviewActivity.start(GeekInterviewInfoAdapter.this.activity, jobPoi.address, jobPoi.city, jobPoi.latitude, jobPoi.longitude);
                    }
                }
            });
        } else if (viewType == 4 && (item instanceof InterviewRemarkInfoBean) && (holder instanceof GeekInterviewRemarksViewHolder)) {
            InterviewRemarkInfoBean interviewRemarkInfoBean = (InterviewRemarkInfoBean) item;
            GeekInterviewRemarksViewHolder remarksViewHolder = (GeekInterviewRemarksViewHolder) holder;
            // The affiliation's remarks list goes straight to bindRemarks, which needs it to be
            // non-null.
            remarksViewHolder.bindRemarks(this.activity, interviewRemarkInfoBean.interviewDetailBean.affiliation.remarks);
        } else if (viewType == 100 && (item instanceof InterviewDividerInfo) && (holder instanceof DividerViewHolder)) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            // Every divider row gets the same 20 dp margin.
            dividerViewHolder.applyMarginDp(this.activity, 20);
        }
    }

    /**
     * An empty phone number calls T.ss and shows no dialog. Otherwise a cancelable dialog dials
     * through StringUtils2.dial only when the positive button is pressed; the negative button just
     * closes it.
     */
    private void callPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            T.ss(R.string.string_has_not_get_phone);
            return;
        }
        new DialogUtils.DialogBuilder(this.activity).withDefaults().setTitle(R.string.warm_prompt).setDesc("确认拨打牛人电话？").setNegativeButton(R.string.string_cancel).setPositiveButton(R.string.string_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.dial(GeekInterviewInfoAdapter.this.activity, phone);
            }
        }).setCancelable().create();
    }

    /**
     * Lookup is delegated to LList.getElement; both callers treat a null result as no item.
     */
    private InterviewInfoBaseBean getItem(int position) {
        return LList.getElement(this.items, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(this.items);
    }

    @Override
    public int getItemViewType(int position) {
        InterviewInfoBaseBean item = getItem(position);
        if (item == null) {
            return 0;
        }
        return item.itemType;
    }

    /**
     * Sends p = geekId, p2 = jobId, p3 = params.interviewId, p5 = status, p6 = "1" if the
     * affiliation has a bad record else "0", p8 = params.from and p9 = the tool code. params and
     * affiliation must be non-null.
     */
    private void trackToolsClick(ServerInterviewDetailBean interviewDetailBean, InterviewParams params, int what) {
        EventTracker.obtain().action("chat-interview-detail-tools").param("p", String.valueOf(interviewDetailBean.geekId)).param("p2", String.valueOf(interviewDetailBean.jobId)).param("p3", String.valueOf(params.interviewId)).param("p5", String.valueOf(interviewDetailBean.status)).param("p6", interviewDetailBean.affiliation.hasBadRecord() ? "1" : "0").param("p8", String.valueOf(params.from)).param("p9", String.valueOf(what)).send();
    }
}
