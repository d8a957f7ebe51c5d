/*
 * Renders the detail page of an interview invitation as typed rows: an inviter contact card, the
 * time and address, the remarks with their labels, and dividers. Each row is an
 * InterviewInfoBaseBean whose itemType field is the view type. onCreateViewHolder and
 * onBindViewHolder branch on the same numbers 1, 3, 4 and 100, and any other type or a missing
 * bean gets an empty view. The contact, detail and remark beans each carry an interviewDetailBean,
 * and each holder reads its part of that bean, mostly from affiliation. Tapping the address opens
 * WorkLocationReviewActivity, but only after the stored location passes a range check.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.List;

import net.bradelia.api.bean.ServerInterviewAffiliationBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;
import net.bradelia.api.bean.ServerJobPoiBean;

public class InvitationDetailAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Null until setItems is called.
     */
    private List<InterviewInfoBaseBean> items;

    public InvitationDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The rows to show; the caller refreshes the list. */
    public void setItems(List<InterviewInfoBaseBean> items) {
        // Keeps the caller's list itself, not a copy, so changes the caller makes to it show up
        // once the list is refreshed.
        this.items = items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {//面试联系人
            View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_invitation_contact_info, parent, false);
            return new GeekInterviewContactViewHolder(view);
        } else if (viewType == 3) {//面试详情
            View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_invitation_detail_info, parent, false);
            return new GeekInterviewDetailViewHolder(view);
        } else if (viewType == 4) {//面试备注
           View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_invitation_remarks, parent, false);
            return new GeekInterviewRemarksViewHolder(view);
        } else if (viewType == 100) {//分割线
           View view = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(view);
        }

        // Unknown types, including 0 for a missing bean, get a bare View so RecyclerView still has
        // a holder; onBindViewHolder binds nothing to it.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        InterviewInfoBaseBean baseBean = getItem(position);
        // A position without a bean is left unbound.
        if (baseBean == null) return;

        if (viewType == 1) {//面试联系人
            // Both the bean class and the holder class are checked, so a bean whose itemType does
            // not match its class is skipped instead of failing a cast.
            if (baseBean instanceof InterviewContactInfoBean && holder instanceof GeekInterviewContactViewHolder) {
                InterviewContactInfoBean contactInfoBean = (InterviewContactInfoBean) baseBean;
                 GeekInterviewContactViewHolder viewHolder = (GeekInterviewContactViewHolder) holder;
                 // The contact card reads only the affiliation part of the detail bean.
                 ServerInterviewAffiliationBean affiliationBean = contactInfoBean.interviewDetailBean.affiliation;
                 viewHolder.bind(activity, affiliationBean);
            }
        } else if (viewType == 3) {//面试详情
            if (baseBean instanceof InterviewDetailInfoBean && holder instanceof GeekInterviewDetailViewHolder) {
                InterviewDetailInfoBean detailInfoBean = (InterviewDetailInfoBean) baseBean;
                 GeekInterviewDetailViewHolder viewHolder = (GeekInterviewDetailViewHolder) holder;
                ServerInterviewDetailBean interviewDetailBean = detailInfoBean.interviewDetailBean;
                 viewHolder.bind(activity, interviewDetailBean);
                // The listener is set on each bind and captures this row's detail bean, so a
                // reused holder opens the location of the interview it now shows.
                viewHolder.addressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a job location the tap ends here and no map screen opens.
                        if (interviewDetailBean.affiliation.jobPoi == null) {
                            T.ss("数据错误");
                            return;
                        }
                        ServerJobPoiBean poiBean = interviewDetailBean.affiliation.jobPoi;
                        // The address must be non-empty and both coordinates must lie strictly
                        // between 0 and 180; for example, latitude 0 or longitude 180 is rejected,
                        // while 31.2 and 121.5 pass.
                        if (TextUtils.isEmpty(poiBean.address)
                                || poiBean.latitude <= 0
                                || poiBean.longitude <= 0
                                || poiBean.latitude >= 180
                                || poiBean.longitude >= 180) {
                            T.ss(activity, R.string.string_address_latlon_null);
                            return;
                        }
                        // City is passed along but is not part of the check above.
                        WorkLocationReviewActivity.start(activity, poiBean.address, poiBean.city, poiBean.latitude, poiBean.longitude);

                    }
                });
            }
        } else if (viewType == 4) {//面试备注
            if (baseBean instanceof InterviewRemarkInfoBean && holder instanceof GeekInterviewRemarksViewHolder) {
               InterviewRemarkInfoBean remarkInfoBean = (InterviewRemarkInfoBean) baseBean;
               GeekInterviewRemarksViewHolder viewHolder = (GeekInterviewRemarksViewHolder) holder;
               ServerInterviewAffiliationBean affiliationBean = remarkInfoBean.interviewDetailBean.affiliation;
               // Only the remarks list is handed on; the holder decides which remark to show.
               viewHolder.bind(activity, affiliationBean.remarks);
            }
        } else if (viewType == 100) {//分割线
            if (baseBean instanceof InterviewDividerInfo && holder instanceof DividerViewHolder) {
                DividerViewHolder viewHolder = (DividerViewHolder) holder;
                // The margin is applied on every bind, with 16 dp passed to applyMarginDp.
                viewHolder.applyMarginDp(activity, 16);
            }
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean's itemType field, so the numbers set when the
        // beans are built must match the branches above.
        InterviewInfoBaseBean baseBean = getItem(position);
        if (baseBean == null) {
            // 0 matches no branch, so a missing bean becomes an empty row.
            return 0;
        }
        return baseBean.itemType;
    }

    static class GeekInterviewContactViewHolder extends RecyclerView.ViewHolder{
        MTextView titleView ;
        MTextView nameView ;
        MTextView positionView ;
        SimpleDraweeView avatarView ;

        GeekInterviewContactViewHolder(View itemView) {
          super(itemView);
          titleView = itemView.findViewById(R.id.tv_interview_title);
          nameView = itemView.findViewById(R.id.tv_geek_name);
          positionView = itemView.findViewById(R.id.tv_position_title);
          avatarView = itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(Activity activity, ServerInterviewAffiliationBean affiliation) {
            // The title is the affiliation name with a fixed suffix, and the position is wrapped
            // in fixed text on both sides.
            titleView.setText(affiliation.name + "发出的面试邀请");
            nameView.setText(affiliation.interviewerName);
            positionView.setText("面试" + affiliation.position + "职位");
            // The avatar is loaded only when a URL string is present.
            if (!TextUtils.isEmpty(affiliation.interviewerAvatar)) {
                avatarView.setImageURI(affiliation.interviewerAvatar);
            }
        }

    }
    static class GeekInterviewDetailViewHolder extends RecyclerView.ViewHolder{
        MTextView timeView ;
        MTextView addressView ;

        GeekInterviewDetailViewHolder(View itemView) {
          super(itemView);
          timeView = itemView.findViewById(R.id.tv_interview_time);
          addressView = itemView.findViewById(R.id.tv_interview_address);
        }

        public void bind(Activity activity, ServerInterviewDetailBean interviewDetailBean) {
            ServerInterviewAffiliationBean affiliation = interviewDetailBean.affiliation;
            timeView.setTextWithVisibility(affiliation.appointmentTimeStr,8);
            // Without a jobPoi the address falls back to an empty string, which is passed on like
            // any other text.
            String realAddress = "";
            if (affiliation.jobPoi != null) {
                realAddress = affiliation.jobPoi.address;
            }
            addressView.setTextWithVisibility(realAddress,8);
        }

    }




    static class GeekInterviewRemarksViewHolder extends RecyclerView.ViewHolder{
        MTextView remarkView ;
        TagFlowLayout tagLayout ;

        GeekInterviewRemarksViewHolder(View itemView) {
          super(itemView);
          remarkView = itemView.findViewById(R.id.tv_remark_text);
          tagLayout = itemView.findViewById(R.id.flow_layout);
        }

        public void bind(Activity activity, List<ServerInterviewRemarkBean> remarks) {
            // Only the first remark is shown; with no remark, bind leaves the row's views as they
            // are.
            ServerInterviewRemarkBean remarkBean = LList.getElement(remarks, 0);
            if (remarkBean != null) {
                remarkView.setTextWithVisibility(remarkBean.comment,8);

                // The label layout is hidden when there are no labels; otherwise it gets a new
                // StringTagAdapter on each bind.
                if (LList.isEmpty(remarkBean.labels)) {
                    tagLayout.setVisibility(View.GONE);
                } else {
                    tagLayout.setVisibility(View.VISIBLE);
                    StringTagAdapter tagAdapter = new StringTagAdapter(activity, remarkBean.labels);
                    tagLayout.setAdapter(tagAdapter);
                }
            }
        }

    }

    /**
     * Shared by getItemViewType and onBindViewHolder so both read the same bean for a position.
     */
    private InterviewInfoBaseBean getItem(int position) {
        return LList.getElement(items, position);
    }
}
