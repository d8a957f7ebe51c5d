/*
 * Shows one interview's details as a RecyclerView list, with one row layout per row kind. Each
 * row's itemType picks both the holder made in onCreateViewHolder and the bind branch in
 * onBindViewHolder. The rows are a contact header, an action bar, a detail card, a hint line, a
 * flow strip and dividers. Tap listeners on the action and detail rows first send a
 * "chat-interview-detail-tools" tracking event, then open a job page, chat, map or dial prompt.
 * The hint row can open a cancel-reason dialog whose choice goes to the shared presenter.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.dialog.CancelReasonDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.interview.detail.InterviewPresenter;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewActionInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewFlowInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewHintInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.main.views.InterViewFlowResultView;
import com.mitera.bradelia.module.main.views.InterViewFlowSignInView;
import com.mitera.bradelia.module.main.views.InterViewingFlowView;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.List;

import net.bradelia.api.bean.ServerInterviewAffiliationBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerJobPoiBean;

/**
 * Row types are plain ints read from InterviewInfoBaseBean.itemType: 1 contact, 2 actions, 3
 * detail, 6 hint, 7 flow, 100 divider. Any other value gets an empty placeholder row.
 */
public class BossInterviewInfoAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, resolve colors, show dialogs and toasts, and start other activities
     * from tap handlers.
     */
    private Activity activity;
    /**
     * May be null before setItems is called; count and lookups go through LList helpers rather
     * than touching the list directly.
     */
    private List<InterviewInfoBaseBean> beans;
    /**
     * Only the hint row uses it: it reads the bad-record flag for tracking and receives the chosen
     * cancel reason.
     */
    private InterviewPresenter presenter;

    public BossInterviewInfoAdapter(Activity activity, InterviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /** The rows to show; the caller refreshes the list. */
    public void setItems(List<InterviewInfoBaseBean> beans) {
        this.beans = beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch pairs one itemType with its layout and holder class; onBindViewHolder checks
        // for the same pairing before casting.
        if (viewType == 1) {
            View totalView = LayoutInflater.from(activity).inflate(R.layout.item_boss_interview_contact_info, parent, false);
            return new BossInterviewContactViewHolder(totalView);
        } else if (viewType == 2) {
            View totalView = LayoutInflater.from(activity).inflate(R.layout.item_boss_interview_action_info, parent, false);
            return new BossInterviewActionViewHolder(totalView);
        } else if (viewType == 3) {
            View totalView = LayoutInflater.from(activity).inflate(R.layout.item_boss_interview_detail_info, parent, false);
            return new BossInterviewDetailViewHolder(totalView);
        } else if (viewType == 6) {
            View totalView = LayoutInflater.from(activity).inflate(R.layout.item_interview_hint, parent, false);
            return new BossInterviewHintViewHolder(totalView);
        } else if (viewType == 7) {
            View totalView = LayoutInflater.from(activity).inflate(R.layout.item_interview_flow, parent, false);
            return new BossInterviewFlowViewHolder(totalView);
        } else if (viewType == 100) {
            View totalView = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(totalView);
        }
        // Covers unknown types and the 0 that getItemViewType returns for a missing bean; a bare
        // View gives a row with no content.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is re-derived from the bean rather than read from the holder, so a bind only
        // happens when type, bean class and holder class all agree.
        int viewType = getItemViewType(position);
        InterviewInfoBaseBean infoBaseBean = getBean(position);
        // A missing bean leaves the holder as it is, with nothing bound.
        if (infoBaseBean == null) return;
        if (viewType == 1
                && infoBaseBean instanceof InterviewContactInfoBean
                && holder instanceof BossInterviewContactViewHolder) {
            // The contact row needs only the hunter flag and the affiliation block of the detail
            // bean.
            BossInterviewContactViewHolder contactViewHolder = (BossInterviewContactViewHolder) holder;
            InterviewContactInfoBean contactInfoBean = (InterviewContactInfoBean) infoBaseBean;
            ServerInterviewAffiliationBean interviewAffiliationBean = contactInfoBean.interviewDetailBean.affiliation;
            contactViewHolder.bindData(contactInfoBean.interviewDetailBean.isHunter, interviewAffiliationBean);
        } else if (viewType == 2
                && infoBaseBean instanceof InterviewActionInfoBean
                && holder instanceof BossInterviewActionViewHolder) {
            BossInterviewActionViewHolder actionViewHolder = (BossInterviewActionViewHolder) holder;
            InterviewActionInfoBean actionInfoBean = (InterviewActionInfoBean) infoBaseBean;
            ServerInterviewDetailBean interviewDetailBean = actionInfoBean.interviewDetailBean;
            ServerInterviewAffiliationBean interviewAffiliationBean = interviewDetailBean.affiliation;
            InterviewParams params = actionInfoBean.params;
            // Listeners are attached on every bind and replace any earlier ones, so each click
            // uses the bean of the row now shown, not one from a recycled holder.
            actionViewHolder.jobDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking is sent before navigating; tool value 5 marks the job-detail
                    // button.
                    trackInterviewTools(interviewDetailBean, params, 5);
                    ParamBean paramBean = new ParamBean();
                    paramBean.jobId = interviewDetailBean.jobId;
                    paramBean.userId = interviewDetailBean.bossId;
                    paramBean.lid = interviewDetailBean.lid;
                    paramBean.securityId = interviewDetailBean.securityId;
                    // Hunter jobs get operation -1 on the ParamBean; other jobs keep the ParamBean
                    // default.
                    if (interviewDetailBean.isHunter) paramBean.operation = -1;
                    BossJobActivity.start(activity, paramBean);
                }
            });
            actionViewHolder.navigationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackInterviewTools(interviewDetailBean, params, 6);
                    openWorkLocation(interviewDetailBean, actionInfoBean.params);
                }
            });
            actionViewHolder.chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackInterviewTools(interviewDetailBean, params, 3);
                    // Hunter interviews open a separate hunter chat entry. Other interviews open a
                    // chat with the boss, with jobId, lid, securityId as the note and expectId as
                    // the source.
                    if (interviewDetailBean.isHunter) {
                        ActivityNavigator.openHunterChat((Context) activity);
                    } else {
                        ChatBaseActivity.ChatIntentBuilder.create(activity)
                                .setChatUserId(interviewDetailBean.bossId)
                                .setJobId(interviewDetailBean.jobId)
                                .setLid(interviewDetailBean.lid)
                                .setNote(interviewDetailBean.securityId)
                                .setSourceId(interviewDetailBean.expectId)
                                .start();
                    }
                }
            });
            actionViewHolder.callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackInterviewTools(interviewDetailBean, params, 4);
                    // callPhone returns as soon as the confirm dialog is shown, or right after the
                    // toast for an empty number. So the "interview-callin" event below is sent
                    // even if the user never confirms the call.
                    callPhone(interviewAffiliationBean.phone);
                    EventTracker.obtain().action("interview-callin")
                            .param("p", String.valueOf(interviewAffiliationBean.phone))
                            .param("p2", String.valueOf(interviewDetailBean.securityId))
                            .send();
                }
            });
        } else if (viewType == 3
                && infoBaseBean instanceof InterviewDetailInfoBean
                && holder instanceof BossInterviewDetailViewHolder) {
            InterviewDetailInfoBean detailInfoBean = (InterviewDetailInfoBean) infoBaseBean;
            BossInterviewDetailViewHolder detailViewHolder = (BossInterviewDetailViewHolder) holder;
            ServerInterviewDetailBean interviewDetailBean = detailInfoBean.interviewDetailBean;
            detailViewHolder.bindData(interviewDetailBean);
            // Tapping the address area takes the same route as the navigation button, tracked with
            // tool value 7 instead of 6.
            detailViewHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackInterviewTools(interviewDetailBean, detailInfoBean.params, 7);
                    openWorkLocation(interviewDetailBean, detailInfoBean.params);
                }
            });
        } else if (viewType == 6
                && infoBaseBean instanceof InterviewHintInfoBean
                && holder instanceof BossInterviewHintViewHolder) {
            InterviewHintInfoBean detailInfoBean = (InterviewHintInfoBean) infoBaseBean;
            BossInterviewHintViewHolder hintViewHolder = (BossInterviewHintViewHolder) holder;
            hintViewHolder.bindData(detailInfoBean.interviewDetailBean);
        } else if (viewType == 7
                && infoBaseBean instanceof InterviewFlowInfoBean
                && holder instanceof BossInterviewFlowViewHolder) {
            InterviewFlowInfoBean flowInfoBean = (InterviewFlowInfoBean) infoBaseBean;
            BossInterviewFlowViewHolder flowViewHolder = (BossInterviewFlowViewHolder) holder;
            flowViewHolder.bindData(flowInfoBean);
        } else if (viewType == 100
                && infoBaseBean instanceof InterviewDividerInfo
                && holder instanceof DividerViewHolder) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            // Every divider row gets a margin of 16 (dp, going by the method name), applied again
            // on each bind.
            dividerViewHolder.applyMarginDp(activity, 16);
        }
    }

    /**
     * Shared by the navigation button and the address row, so both apply the same checks before
     * the map screen opens.
     */
    private void openWorkLocation(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        // With no job location, a short "data error" toast is shown and nothing opens.
        if (interviewDetailBean.affiliation.jobPoi == null) {
            T.ss("数据错误");
            return;
        }

        ServerJobPoiBean jobPoiData = interviewDetailBean.affiliation.jobPoi;
        // Both coordinates must lie strictly between 0 and 180, and the address must be non-empty.
        // For example, latitude 0.0 or longitude 180.0 is refused with the address-missing toast.
        if (TextUtils.isEmpty(jobPoiData.address) || jobPoiData.latitude <= 0 || jobPoiData.longitude <= 0
                || jobPoiData.latitude >= 180 || jobPoiData.longitude >= 180) {
            T.ss(activity, R.string.string_address_latlon_null);
            return;
        }

        // City is passed through unchecked; only the address and coordinates are checked above.
        WorkLocationReviewActivity.start(activity, jobPoiData.address, jobPoiData.city, jobPoiData.latitude, jobPoiData.longitude);
    }

    /**
     * An empty or null number only shows the "phone not yet available" toast. Otherwise a
     * two-button dialog asks for confirmation before anything is dialed.
     */
    private void callPhone(String phone){
        if (TextUtils.isEmpty(phone)) {
            T.ss(R.string.string_has_not_get_phone);
            return;
        }
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(activity);
        dialogBuilder.setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "确认拨打Boss电话？")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing happens only from the positive button; the cancel action just
                        // closes the dialog.
                        StringUtils2.dial(activity, phone);
                    }
                }).build().show();
    }

    /**
     * All position lookups go through here, so a null list or an index LList.getElement cannot
     * resolve is handled in one place.
     */
    private InterviewInfoBaseBean getBean(int position) {
        return LList.getElement(this.beans, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(this.beans);
    }

    @Override
    public int getItemViewType(int position) {
        InterviewInfoBaseBean infoBaseBean = getBean(position);
        // A null bean maps to type 0, which onCreateViewHolder turns into the empty placeholder.
        if (infoBaseBean == null) return 0;
        return infoBaseBean.itemType;
    }

    // Reports a tap on one of the interview tools; currentVal identifies which tool.
    private void trackInterviewTools(ServerInterviewDetailBean interviewDetailBean, InterviewParams params, int currentVal) {
        // Tool values used by the callers are 3 chat, 4 call, 5 job detail, 6 navigation and 7
        // address row. The p6 flag comes from the affiliation's bad-record check, sent as "1" or
        // "0".
        ServerInterviewAffiliationBean interviewAffiliationBean = interviewDetailBean.affiliation;
        EventTracker.obtain().action("chat-interview-detail-tools")
                .param("p", String.valueOf(interviewDetailBean.bossId))
                .param("p2", String.valueOf(interviewDetailBean.jobId))
                .param("p3", String.valueOf(params.interviewId))
                .param("p5", String.valueOf(interviewDetailBean.status))
                .param("p6", interviewAffiliationBean.hasBadRecord() ? "1" : "0")
                .param("p8", String.valueOf(params.from))
                .param("p9", String.valueOf(currentVal))
                .send();
    }

    /**
     * An inner (non-static) class, like the hint holder; the three static holders below keep no
     * link to the adapter.
     */
    class BossInterviewFlowViewHolder extends RecyclerView.ViewHolder {
        InterViewFlowSignInView signInView;
        InterViewingFlowView interviewingView;
        InterViewFlowResultView resultView;

        BossInterviewFlowViewHolder(@NonNull View itemView) {
            super(itemView);
            signInView = itemView.findViewById(R.id.interview_sign_in);
            interviewingView = itemView.findViewById(R.id.interviewing);
            resultView = itemView.findViewById(R.id.interview_result);
        }

        public void bindData(InterviewFlowInfoBean interviewFlowInfoBean) {
            // With no flow data the three views are left untouched. Otherwise each of the three
            // views reads the same bean and renders its own stage.
            if (interviewFlowInfoBean.flow == null) return;
            signInView.setData(interviewFlowInfoBean);
            interviewingView.setData(interviewFlowInfoBean);
            resultView.setData(interviewFlowInfoBean);
        }
    }

    /**
     * Non-static because its cancel link needs the adapter's activity and presenter.
     */
    class BossInterviewHintViewHolder extends RecyclerView.ViewHolder {
        MTextView hintView;

        BossInterviewHintViewHolder(@NonNull View itemView) {
            super(itemView);
            this.hintView = itemView.findViewById(R.id.interview_hin_tv);
        }

        public void bindData(final ServerInterviewDetailBean detailBean) {
            // The status checks run in a fixed order, and the first one that matches decides the
            // text. Only the waiting state offers a tappable cancel link; a status that matches
            // none of them hides the row.
            if (detailBean.isInterviewWaited()) {
                // The prefix is the cancel-time text, or "" when that text is empty, so the link
                // then stands alone. The postfix is empty, so nothing follows the link.
                SpannableStringBuilder spannableStringBuilder = buildCancelText(TextUtils.isEmpty(detailBean.affiliation.cancelTimeDesc) ? "" : detailBean.affiliation.cancelTimeDesc,
                        "取消面试", "", new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                ((TextView) view).setHighlightColor(0);
                                // The click first sends a tracking event. The bad-record flag here
                                // comes from the presenter, not from the bean as in
                                // trackInterviewTools.
                                EventTracker.obtain().action("chat-interview-cancel-click")
                                        .param("p", String.valueOf(detailBean.bossId))
                                        .param("p2", String.valueOf(detailBean.jobId))
                                        .param("p6", presenter.hasBadRecord() ? "1" : "0")
                                        .send();
                                // A new dialog is made on each tap; the reason picked in it is
                                // passed to presenter.cancelInterview.
                                CancelReasonDialog cancelDialog = new CancelReasonDialog(activity);
                                cancelDialog.setOnReasonSelectedListener(cancelReason -> onReasonSelected(cancelReason));
                                cancelDialog.show();
                            }

                            private void onReasonSelected(String s) {
                                presenter.cancelInterview(s);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Recolors the link text and removes the default link underline
                                // and shadow, so it matches the color span set in buildCancelText.
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(activity, R.color.text_c6));
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }
                        });
                this.hintView.setTextWithVisibility(spannableStringBuilder, 0);
                // A ClickableSpan only gets taps when the TextView uses a movement method such as
                // LinkMovementMethod; without this line the link would be inert.
                this.hintView.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (detailBean.isInterviewAboutToStart()) {
                // Just before the interview and once its time is up, a fixed notice shows instead
                // of the link.
                this.hintView.setTextWithVisibility("即将面试，此时不能取消面试", 0);
            } else if (detailBean.isInterviewTimeup()) {
                this.hintView.setTextWithVisibility("面试时间到，此时不能取消面试", 0);
            } else if (detailBean.isInterviewCancelled()) {
                // A cancelled interview shows "reason: ..." when a reason exists, and an empty
                // string when it does not.
                String cancelReason = TextUtils.isEmpty(detailBean.cancelReason) ? "" : "取消理由：" + detailBean.cancelReason;
                this.hintView.setTextWithVisibility(cancelReason, 0);
            } else {
                // Hidden outright for every other status.
                this.hintView.setVisibility(View.GONE);
            }
        }

        public SpannableStringBuilder buildCancelText(String prefix, String action, String postfix, ClickableSpan clickableSpan) {
            // Color, bold and click spans cover only the action text. For example, prefix "ab"
            // (length 2) plus the four-character action gives a span from 2 to 6, and any postfix
            // after index 6 stays unstyled.
            String fullStr = prefix + action;
            int clickIndex = prefix.length();
            int clickIndexEnd = fullStr.length();
            // A null postfix becomes "" so the concatenation below never adds the text "null".
            postfix = TextUtils.isEmpty(postfix) ? "" : postfix;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullStr + postfix);
            // INCLUSIVE_EXCLUSIVE spans grow with text inserted at their start but not with text
            // added at their end.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_c6)), prefix.length(), fullStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new FakeBoldStyle(Typeface.BOLD), clickIndex, clickIndexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without a ClickableSpan the action is still colored and bold, just not tappable.
            if (clickableSpan != null)
                spannableStringBuilder.setSpan(clickableSpan, clickIndex, clickIndexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    /**
     * Binds the card's text fields; the adapter attaches the address tap listener after bindData.
     */
    static class BossInterviewDetailViewHolder extends RecyclerView.ViewHolder {
        MTextView contactNameView, interviewTimeView, jobNameView, addressView, messageView;
        ConstraintLayout messageLayout, addressLayout;

        BossInterviewDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            this.contactNameView = itemView.findViewById(R.id.tv_contact_name);
            this.interviewTimeView = itemView.findViewById(R.id.tv_interview_time);
            this.jobNameView = itemView.findViewById(R.id.tv_interview_job_name);
            this.addressView = itemView.findViewById(R.id.tv_interview_address);
            this.messageView = itemView.findViewById(R.id.tv_interview_message);
            this.messageLayout = itemView.findViewById(R.id.cl_interview_message);
            this.addressLayout = itemView.findViewById(R.id.cl_interview_address);
        }

        public void bindData(ServerInterviewDetailBean interviewDetailBean) {
            ServerInterviewAffiliationBean interviewAffiliationBean = interviewDetailBean.affiliation;
            // StringUtils2.join builds "name · title" for the contact line, which gets its own
            // label prefix.
            String contactName = StringUtils2.join(" · ", new String[]{interviewAffiliationBean.name, interviewAffiliationBean.bossTitle});
            this.contactNameView.setText("联系人：" + contactName);
            this.interviewTimeView.setTextWithVisibility(interviewAffiliationBean.appointmentTimeStr, 8);
            // Job name and salary are joined with a full-width comma into one line.
            this.jobNameView.setText(StringUtils2.join("，", new String[]{interviewAffiliationBean.position, interviewAffiliationBean.salary}));
            // A missing job location gives an empty address, not a null one.
            String address = interviewAffiliationBean.jobPoi == null ? "" : interviewAffiliationBean.jobPoi.address;
            this.addressView.setTextWithVisibility(address, 8);
            // The message block is shown only when the interview carries extra text; otherwise the
            // whole block is hidden.
            if (!TextUtils.isEmpty(interviewDetailBean.addition)) {
                this.messageLayout.setVisibility(View.VISIBLE);
                this.messageView.setText(interviewDetailBean.addition);
            } else {
                this.messageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only holds the four tap targets; onBindViewHolder wires their listeners.
     */
    static class BossInterviewActionViewHolder extends RecyclerView.ViewHolder {
        MTextView jobDetailView;
        MTextView navigationView;
        MTextView chatView;
        MTextView callView;

        BossInterviewActionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.jobDetailView = itemView.findViewById(R.id.tv_job_detail);
            this.navigationView = itemView.findViewById(R.id.tv_navigation);
            this.chatView = itemView.findViewById(R.id.tv_chat);
            this.callView = itemView.findViewById(R.id.tv_call);
        }
    }

    /**
     * Fills the header with company or position, logo, status text and the hunter badge.
     */
    static class BossInterviewContactViewHolder extends RecyclerView.ViewHolder {
        MTextView companyNameView;
        MTextView statusView;
        SimpleDraweeView logoView;
        ImageView headhunterLabelView;

        BossInterviewContactViewHolder(@NonNull View itemView) {
            super(itemView);
            this.companyNameView = itemView.findViewById(R.id.tv_company_name);
            this.statusView = itemView.findViewById(R.id.tv_interview_status);
            this.logoView = itemView.findViewById(R.id.iv_brand_logo);
            this.headhunterLabelView = itemView.findViewById(R.id.iv_headhunter_label);
        }

        public void bindData(boolean isHunter, ServerInterviewAffiliationBean interviewAffiliationBean) {
            // Hunter interviews show the position as the title; others show the brand name.
            if (isHunter) {
                this.companyNameView.setText(interviewAffiliationBean.position);
            } else {
                this.companyNameView.setText(interviewAffiliationBean.jobBrandName);
            }
            // The logo is loaded only when a URL is present; an empty one leaves the image view
            // unchanged.
            if (!TextUtils.isEmpty(interviewAffiliationBean.brandLogo)) {
                this.logoView.setImageURI(interviewAffiliationBean.brandLogo);
            }
            this.statusView.setText(interviewAffiliationBean.statusDesc);
            // The headhunter badge is shown only for hunter interviews and hidden for all others.
            if (isHunter) {
                this.headhunterLabelView.setVisibility(View.VISIBLE);
            } else {
                this.headhunterLabelView.setVisibility(View.GONE);
            }
        }
    }
}
