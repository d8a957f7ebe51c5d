/*
 * Binds each InterviewResultListBean to a recycled row in the boss-side pending-feedback interview
 * list. Each row shows an avatar, a name line, a position and salary line, a time line, and one
 * tappable tag for each non-null option of the bean's boss question. Rows are reused through a
 * ViewHolder kept in the view tag, and getView casts the item and hands it to bindView. Tapping a
 * tag builds an InterviewInviteDialog for that interview, option and question, and attaches the
 * listener given to setListener. getContext() is cast to Activity, so the adapter needs an
 * Activity context.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.InterviewInviteDialog;
import com.mitera.bradelia.common.dialog.InterviewInviteDialog.OnOptionSelectedListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import net.bradelia.api.bean.InterviewResultListBean;
import net.bradelia.api.bean.OptionsBean;

/**
 * 待反馈 面试评价 适配器（boss招聘端）
 */
public class PendingInterviewResultAdapter extends LBaseAdapter {

    /**
     * Null until setListener is called, and read only when a tag is clicked, so calling
     * setListener later still applies to tags that are already bound.
     */
    OnOptionSelectedListener listener;

    public PendingInterviewResultAdapter(Context context) {
        super(context);
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindView(position, convertView, (InterviewResultListBean) item, inflater);
    }

    /**
     * bean.bossQuestion must be non-null, and its options must be iterable.
     */
    public View bindView(int position, View convertView, final InterviewResultListBean bean, LayoutInflater inflater) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_interview_result_pending, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A reused row already carries the ViewHolder created when it was first inflated, so
            // the findViewById lookups run only once per row.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.avatar.setImageURI(bean.geekAvatar);
        viewHolder.nameView.setText("与" + bean.geekName + "的面试");
        viewHolder.positionView.setText("面试职位：" + bean.position + " " + bean.salary);
        viewHolder.timeView.setText("面试时间：" + bean.interviewTime);
        // A recycled row still holds the tags of its previous bean, and they would pile up without
        // this clear.
        viewHolder.tagContainer.removeAllViews();
        for (OptionsBean optionsBean : bean.bossQuestion.getOptions()) {
            // Null entries in the option list are skipped, so they produce no empty tag.
            if (optionsBean == null) {
                continue;
            }
            // The container is passed for its layout params, but attachToRoot is false because the
            // tag is added explicitly on the next lines.
            MTextView tagView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_interview_result, viewHolder.tagContainer, false);
            tagView.setText(optionsBean.buttonName);
            viewHolder.tagContainer.addView(tagView);
            // Each click listener captures its own option, so each tag opens the dialog for the
            // option it displays.
            final OptionsBean finalOptionsBean = optionsBean;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the interview id, the tapped option and the question id,
                    // all read from the bean bound when the tag was created.
                    InterviewInviteDialog dialog = new InterviewInviteDialog((Activity) getContext(), bean.interviewId, finalOptionsBean, bean.bossQuestion.getQuestionId());
                    if (listener != null) {
                        dialog.setOnOptionSelectedListener(listener);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's subviews so rebinding does not repeat the lookups.
     */
    static class ViewHolder {
        SimpleDraweeView avatar;
        MTextView nameView;
        MTextView positionView;
        MTextView timeView;
        LinearLayout tagContainer;

        public ViewHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            nameView = (MTextView) view.findViewById(R.id.tv_geek_name);
            positionView = (MTextView) view.findViewById(R.id.tv_position_title);
            timeView = (MTextView) view.findViewById(R.id.tv_time);
            tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);
        }
    }

}
