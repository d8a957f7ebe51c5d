/*
 * Renders an interview detail screen as a RecyclerView list of typed rows: a contact header,
 * action buttons, the interview details, remarks and dividers. Each item's itemType drives the
 * whole flow: getItemViewType reports it, onCreateViewHolder picks a holder for it, and
 * onBindViewHolder binds only when the view type, the bean class and the holder class all agree.
 * Action buttons open the online resume, an attachment web page, a conversation or a
 * call-confirmation dialog. Most actions also send a tracking event whose p4 value names the
 * action. setViewModel must be called before a chat click or a remarks bind, because both read
 * viewModel without a null check.
 */
package com.mitera.hunter.component.interview.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.ConversationActivity;
import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewDetailViewModel;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewActionInfoBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewContactInfoBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewDetailInfoBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewDividerInfo;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewInfoBaseBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewRemarkInfoBean;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HunterInterviewDetailAdapter extends RecyclerView.Adapter {
    /**
     * When true, the chat button calls ActivityNavigator.navigate instead of checking the contact
     * record and opening a conversation.
     */
    private boolean inBlacklist;
    /**
     * The adapter owns this list: setItems copies elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<HunterInterviewInfoBaseBean> items = new ArrayList<>();
    private Activity activity;
    /**
     * Supplies the contact record read when chat is clicked and the user info used for the remark
     * title; it stays null until setViewModel is called.
     */
    private HunterInterviewDetailViewModel viewModel;

    public void setViewModel(HunterInterviewDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Passes a null list, so the adapter starts empty until setItems is called.
     */
    public HunterInterviewDetailAdapter(Activity activity) {
        this(activity, null);
    }

    public HunterInterviewDetailAdapter(Activity activity, List<HunterInterviewInfoBaseBean> list) {
        this.activity = activity;
        setItems(list);
    }

    /**
     * Clears before copying, so a null or empty argument leaves the adapter empty; this method
     * only replaces the data and sends no change notification itself.
     */
    public void setItems(List<HunterInterviewInfoBaseBean> list) {
        this.items.clear();
        if (!LList.isEmpty(list)) {
            this.items.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.hunter_item_boss_interview_contact_info, parent, false);
            holder = new BossInterviewContactViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.hunter_item_boss_interview_action_info, parent, false);
            holder = new BossInterviewActionViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.hunter_item_boss_interview_detail_info, parent, false);
            holder = new BossInterviewDetailViewHolder(view);
        } else if (viewType == 4) {
            // The remarks row is a bare vertical LinearLayout built in code; the remark card is
            // inflated into it at bind time, so the row can stay empty when there is nothing to
            // show.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(params);
            holder = new GeekInterviewRemarksViewHolder(linearLayout, parent);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(activity).inflate(R.layout.hunter_item_divider, parent, false);
            holder = new DividerViewHolder(view);
        } else {
            View view = new View(activity);
            holder = new EmptyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again here so it can be checked against both the bean class and the
        // holder class; if any of the three disagree, no branch runs and the holder keeps its old
        // content.
        int itemViewType = getItemViewType(position);
        HunterInterviewInfoBaseBean item = getItem(position);
        // A position with no item binds nothing; getItemViewType maps the same case to type 0 and
        // the empty holder.
        if (item == null) {
            return;
        }
        if (itemViewType == 1 && item instanceof HunterInterviewContactInfoBean && holder instanceof BossInterviewContactViewHolder) {
            HunterInterviewContactInfoBean contactInfoBean = (HunterInterviewContactInfoBean) item;
            ((BossInterviewContactViewHolder) holder).bind(contactInfoBean.interviewDetailBean);
        } else if (itemViewType == 2 && item instanceof HunterInterviewActionInfoBean && holder instanceof BossInterviewActionViewHolder) {
            HunterInterviewActionInfoBean actionInfoBean = (HunterInterviewActionInfoBean) item;
            BossInterviewActionViewHolder actionViewHolder = (BossInterviewActionViewHolder) holder;
            // Every listener below captures this bean and is replaced on each bind, so a recycled
            // holder always acts on the item it currently shows.
            HunterServerInterviewDetailBean interviewDetailBean = actionInfoBean.interviewDetailBean;
            actionViewHolder.onlineResumeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HResumeParams resumeParams = new HResumeParams();
                    resumeParams.securityId = interviewDetailBean.securityId;
                    resumeParams.jobId = interviewDetailBean.jobId;
                    resumeParams.userId = interviewDetailBean.geekId;
                    resumeParams.from = 7;

                    // A single-entry selection keyed by securityId is posted to ResumeEventBus
                    // before the pager activity starts.
                    HSelectParam selectParam = HSelectParam.createSingle(resumeParams.securityId, resumeParams);
                    ResumeEventBus.openResume(selectParam);
                    HunterGeekResumePagerActivity.start(activity);
                    // The tracking event carries geekId, jobId and status, and p4 = 1 marks the
                    // online-resume action; the other buttons send 2 (attachment), 3 (chat) and 4
                    // (address).
                    EventTracker.obtain().action("hunter-chat-interview-status").param("p", interviewDetailBean.geekId).param("p2", interviewDetailBean.jobId).param("p3", interviewDetailBean.status).param("p4", 1).send();
                }
            });
            actionViewHolder.attachmentResumeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String geekResumeUrl = interviewDetailBean.geekResumeUrl;
                    // With no attachment URL, only a toast is shown and no tracking event is sent;
                    // otherwise the URL is opened in WebViewActivity under the DATA_URL extra.
                    if (TextUtils.isEmpty(geekResumeUrl)) {
                        T.ss("尚未获得对方附件简历");
                    } else {
                        EventTracker.obtain().action("hunter-chat-interview-status").param("p", interviewDetailBean.geekId).param("p2", interviewDetailBean.jobId).param("p3", interviewDetailBean.status).param("p4", 2).send();
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("DATA_URL", geekResumeUrl);
                        ActivityNavigator.startActivity(activity, intent);
                    }
                }
            });
            // Visibility is set on every bind, so a recycled holder never keeps a hidden chat
            // button.
            actionViewHolder.chatView.setVisibility(View.VISIBLE);
            actionViewHolder.chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (inBlacklist) {
                        ActivityNavigator.navigate((Context) activity);
                    } else {
                        // The contact record is read from the LiveData at click time, not at bind
                        // time; a null value shows a toast and opens no conversation.
                        ContactRecord contactRecord = viewModel.getContactRecord().getValue();
                        if (contactRecord == null) {
                            T.ss("您和该牛人已不是好友关系");
                        } else {
                            EventTracker.obtain().action("hunter-chat-interview-status").param("p", interviewDetailBean.geekId).param("p2", interviewDetailBean.jobId).param("p3", interviewDetailBean.status).param("p4", 3).send();
                            StartChatParams chatParams = new StartChatParams(
                                    interviewDetailBean.securityId,
                                    interviewDetailBean.geekId,
                                    interviewDetailBean.jobId,
                                    false,
                                    1);
                            ConversationActivity.start(activity, chatParams);
                        }
                    }
                }
            });
            actionViewHolder.callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Validation of the phone number and the confirmation step both happen inside
                    // callPhone.
                    callPhone(interviewDetailBean.geekPhone);
                }
            });
        } else if (itemViewType == 3 && item instanceof HunterInterviewDetailInfoBean && holder instanceof BossInterviewDetailViewHolder) {
            HunterInterviewDetailInfoBean detailInfoBean = (HunterInterviewDetailInfoBean) item;
            BossInterviewDetailViewHolder detailViewHolder = (BossInterviewDetailViewHolder) holder;
            // Declared final so the address listener can capture it.
            final HunterServerInterviewDetailBean interviewDetailBean = detailInfoBean.interviewDetailBean;
            detailViewHolder.bind(interviewDetailBean);
            detailViewHolder.addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null address shows an error toast; otherwise the click only sends the
                    // tracking event with p4 = 4 and starts no navigation.
                    if (interviewDetailBean.address == null) {
                        T.ss("数据错误");
                    } else {
                        EventTracker.obtain().action("hunter-chat-interview-status").param("p", interviewDetailBean.geekId).param("p2", interviewDetailBean.jobId).param("p3", interviewDetailBean.status).param("p4", 4).send();
                    }
                }
            });
        } else if (itemViewType == 4 && item instanceof HunterInterviewRemarkInfoBean && holder instanceof GeekInterviewRemarksViewHolder) {
            HunterInterviewRemarkInfoBean remarkInfoBean = (HunterInterviewRemarkInfoBean) item;
            ((GeekInterviewRemarksViewHolder) holder).bindRemarks(activity, remarkInfoBean);
        } else if (itemViewType == 100 && item instanceof HunterInterviewDividerInfo && holder instanceof DividerViewHolder) {
            ((DividerViewHolder) holder).applyMarginDp(activity, 20);
        }
    }

    /**
     * An empty or null number shows a toast and returns; otherwise a two-button dialog is shown,
     * and dialing happens only when the positive button is pressed.
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            T.ss("尚未获得对方电话");
            return;
        }
        new DialogUtils.DialogBuilder(activity).setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc("确认拨打电话？")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringUtils2.dial(activity, phone);
                    }
                }).build().show();
    }

    /**
     * getItemViewType and onBindViewHolder both treat a null result here as "no item" rather than
     * failing.
     */
    private HunterInterviewInfoBaseBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the adapter's own copied list, so it changes only through setItems.
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item reports type 0, which onCreateViewHolder maps to the empty holder.
        HunterInterviewInfoBaseBean item = getItem(position);
        if (item == null) {
            return 0;
        }
        return item.itemType;
    }

    /**
     * Header row showing the geek's avatar, the interview title and a status text and icon.
     */
    static class BossInterviewContactViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        MTextView nameView;
        MTextView statusTextView;
        ImageView statusIconView;

        BossInterviewContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_geek_name);
            statusTextView = itemView.findViewById(R.id.tv_interview_status);
            avatarView = itemView.findViewById(R.id.iv_geek_avatar);
            statusIconView = itemView.findViewById(R.id.iv_interview_status);
        }

        public void bind(HunterServerInterviewDetailBean interviewDetailBean) {
            // When the avatar URL is empty, the image view is left as it was.
            if (!TextUtils.isEmpty(interviewDetailBean.geekAvatar))
                avatarView.setImageURI(interviewDetailBean.geekAvatar);
            statusTextView.setText(interviewDetailBean.statusDesc);
            nameView.setTextWithVisibility("与 " + interviewDetailBean.geekName + " 的面试", 8);
            // Branches are tested in order and the first match wins, so a pending response
            // outranks every other state. A timeout is matched either by its predicate, by that
            // exact status text or by a passed interview time. The finished state changes only the
            // icon and not its visibility. If no branch matches, the icon keeps whatever it showed
            // before.
            if (interviewDetailBean.isWaitResponse()) {
                statusIconView.setVisibility(View.VISIBLE);
                statusIconView.setImageResource(R.drawable.hunter_interview_status_temp);
            } else if (interviewDetailBean.isInterviewWaited()
                    || interviewDetailBean.isInterviewTimeup()
                    || interviewDetailBean.isInterviewAboutToStart()) {
                statusIconView.setVisibility(View.VISIBLE);
                statusIconView.setImageResource(R.drawable.hunter_interview_status_accept);
            } else if (interviewDetailBean.isInterviewGeekNotCome()
                    || interviewDetailBean.isInterviewCancelled()
                    || interviewDetailBean.isInterviewRejected()) {
                statusIconView.setVisibility(View.VISIBLE);
                statusIconView.setImageResource(R.drawable.hunter_interview_status_fail);
            } else if (interviewDetailBean.isInterviewTimeout()
                    || "对方超时未回应".equals(interviewDetailBean.statusDesc)
                    || interviewDetailBean.isInterviewTimePassed()) {
                statusIconView.setVisibility(View.VISIBLE);
                statusIconView.setImageResource(R.drawable.hunter_interview_status_wrong);
            } else if (interviewDetailBean.isInterviewFinish()) {
                statusIconView.setImageResource(R.drawable.hunter_interview_status_done);
            }
        }
    }

    /**
     * Holds the four action buttons; their click listeners are attached in onBindViewHolder, not
     * here.
     */
    static class BossInterviewActionViewHolder extends RecyclerView.ViewHolder {
        MTextView onlineResumeView;
        MTextView attachmentResumeView;
        MTextView chatView;
        MTextView callView;

        BossInterviewActionViewHolder(View itemView) {
            super(itemView);
            onlineResumeView = itemView.findViewById(R.id.tv_online_resume);
            attachmentResumeView = itemView.findViewById(R.id.tv_attachment_resume);
            chatView = itemView.findViewById(R.id.tv_chat);
            callView = itemView.findViewById(R.id.tv_call);
        }
    }

    /**
     * Detail row showing the appointment time, the job summary line, the address and an optional
     * message block.
     */
    static class BossInterviewDetailViewHolder extends RecyclerView.ViewHolder {
        MTextView timeView;
        MTextView jobNameView;
        MTextView addressView;
        MTextView messageView;
        ConstraintLayout messageLayout;

        BossInterviewDetailViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_interview_time);
            jobNameView = itemView.findViewById(R.id.tv_interview_job_name);
            addressView = itemView.findViewById(R.id.tv_interview_address);
            messageView = itemView.findViewById(R.id.tv_interview_message);
            messageLayout = itemView.findViewById(R.id.cl_interview_message);
        }

        public void bind(HunterServerInterviewDetailBean interviewDetailBean) {
            timeView.setTextWithVisibility(interviewDetailBean.appointmentTimeStr, 8);
            int status = interviewDetailBean.status;
            // Joins the job name, name4Hunter and salary text with " | ", for example "Engineer |
            // Acme | 20-30K".
            jobNameView.setText(StringUtils2.join(" | ", interviewDetailBean.jobName, interviewDetailBean.name4Hunter, interviewDetailBean.salaryDesc));
            // address
            String address = interviewDetailBean.address != null ? interviewDetailBean.address :"";
            addressView.setText(address);

            // The whole message block is shown only when addition is non-empty and is set to GONE
            // otherwise, so no empty frame remains.
            if (!TextUtils.isEmpty(interviewDetailBean.addition)) {
                messageLayout.setVisibility(View.VISIBLE);
                messageView.setText(interviewDetailBean.addition);
            } else {
                messageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Not static, because bindRemarks reads the outer adapter's viewModel.
     */
    class GeekInterviewRemarksViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        GeekInterviewRemarksViewHolder(LinearLayout itemView, ViewGroup parent) {
            super(itemView);
            container = itemView;
        }

        public void bindRemarks(Activity activity, HunterInterviewRemarkInfoBean remarkInfoBean) {
            // Old content is cleared first, so rebinding a recycled row does not stack several
            // remark cards.
            container.removeAllViews();
            // Inflated without a parent, so the card is attached only at the end, and only when it
            // has content.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_interview_remarks, null);
            MTextView tv_remark_title = itemView.findViewById(R.id.tv_remark_title);
            MTextView tv_remark_text = itemView.findViewById(R.id.tv_remark_text);
            TagFlowLayout flowLayout = itemView.findViewById(R.id.flow_layout);
            // This title comes from the viewModel's user info; the next block replaces it with the
            // geek's name whenever the bean and its interview detail are present.
            if (viewModel.getUserInfo() != null && viewModel.getUserInfo().getValue() != null) {
                tv_remark_title.setTextWithVisibility(viewModel.getUserInfo().getValue().getName() + "的备注", 8);
            }
            if (remarkInfoBean != null && remarkInfoBean.interviewDetailBean != null) {
                tv_remark_title.setTextWithVisibility(remarkInfoBean.interviewDetailBean.geekName + " 的备注", 8);
                if (!TextUtils.isEmpty(remarkInfoBean.interviewDetailBean.remark)) {
                    tv_remark_text.setTextWithVisibility(remarkInfoBean.interviewDetailBean.remark, 8);
                }
            }
            // With no bean or no interview detail, the method returns before adding the card, so
            // the row stays empty.
            if (remarkInfoBean == null || remarkInfoBean.interviewDetailBean == null) {
                return;
            }
            // Labels are shown as tags through a StringTagAdapter; with no labels, the tag layout
            // is GONE.
            if (LList.isEmpty(remarkInfoBean.interviewDetailBean.labels)) {
                flowLayout.setVisibility(View.GONE);
            } else {
                flowLayout.setVisibility(View.VISIBLE);
                StringTagAdapter adapter = new StringTagAdapter(activity, remarkInfoBean.interviewDetailBean.labels);
                flowLayout.setAdapter(adapter);
            }
            // The card is attached only if there is a remark or at least one label; otherwise the
            // row stays an empty LinearLayout with no height of its own.
            if (LText.isEmptyOrNull(remarkInfoBean.interviewDetailBean.remark)
                    && LList.isEmpty(remarkInfoBean.interviewDetailBean.labels)) {
                // 都没有，隐藏那段view
            } else {
                container.addView(itemView);
            }
        }
    }
}
