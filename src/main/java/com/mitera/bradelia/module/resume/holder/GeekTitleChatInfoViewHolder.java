/*
 * Binds one resume header row: the geek's name, work/education line and avatar, plus a strip
 * showing the latest chat message with that geek. bind reads the geek from ResumeTitleInfo and
 * treats a positive param.userId as unlocked. It then hands the contact data to
 * bindContactMessage, which picks the locked, chat or untouched layout.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.resume.GeekAvatarActivity;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.DotUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GeekTitleChatInfoViewHolder extends RecyclerView.ViewHolder {

    private MTextView nameView;
    private MTextView jobView;
    private SimpleDraweeView avatarView;
    private ConstraintLayout contactLayout;
    private MTextView contactTimeView;
    private MTextView contactMessageView;
    private MTextView contactCountView;

    private ImageView newView;

    public GeekTitleChatInfoViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_geek_name);
        jobView = itemView.findViewById(R.id.tv_job_and_com);
        avatarView = itemView.findViewById(R.id.iv_avatar);

        contactLayout = itemView.findViewById(R.id.cl_contact_message);
        contactTimeView = itemView.findViewById(R.id.tv_contact_message_time);
        contactMessageView = itemView.findViewById(R.id.tv_contact_message);
        contactCountView = itemView.findViewById(R.id.tv_contact_message_count);
        newView = itemView.findViewById(R.id.iv_new);
    }

    /**
     * resumeTitleInfo.geekBean and param are dereferenced without checks, so both must be
     * non-null; contactBean may be null.
     */
    public void bind(Activity activity, ParamBean param, ResumeTitleInfo resumeTitleInfo, ContactBean contactBean, int countNum, boolean locked, View.OnClickListener mContactClickListener) {
        // bind geekBean
        GeekBean geekBean = resumeTitleInfo.geekBean;
        // With userId 0 the name is blank and the blurred-name icon is drawn at its start; with
        // userId 42 the real name shows and no icon is drawn.
        boolean geeUnlock = param.userId > 0;
        String name = geeUnlock ? geekBean.userName : "";
        // The badge shows only when a contact exists, its fridendStage is 1 and countNum is
        // positive. For example, stage 1 with count 0 is hidden.
        newView.setVisibility((contactBean != null && contactBean.fridendStage == 1 && countNum > 0) ? View.VISIBLE : View.GONE);

        // A resource id of 0 tells setCompoundDrawablesWithIntrinsicBounds to draw nothing at that
        // side.
        int drawable = (geeUnlock ? 0 : R.mipmap.ic_blur_name_black);
        nameView.setText(name);
        nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        AvatarLoader.load(avatarView, geekBean.userHeadImg, geekBean.userAvatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // built-in avatars (1..16) and locked profiles have no large avatar to show
                if ((geekBean.userHeadImg > 0 && geekBean.userHeadImg < 17) || (TextUtils.isEmpty(geekBean.userAvatarLarge)) || !geeUnlock) {
                    return;
                }
                // Logs the avatar tap with the user, job, expect and lid ids from param before
                // opening the full avatar screen.
                EventTracker.obtain().action("detail-headimg").param("p", String.valueOf(param.userId)).param("p2", String.valueOf(param.jobId)).param("p3", String.valueOf(param.expectId)).param("p4", param.lid).send();
                GeekAvatarActivity.launch(activity, geekBean);
            }
        });
        jobView.setText(geekBean.workEduDesc);

        // bind contactBean
        bindContactMessage(activity, contactBean, countNum, locked, mContactClickListener);
    }

    /**
     * The locked state wins over any contact data. When unlocked and data is null, only the count
     * dot is updated, so the other views keep what a recycled row last showed.
     */
    private void bindContactMessage(Activity activity, ContactBean data, int countNum, boolean locked, View.OnClickListener OnClickListener) {
        if (locked) {
            contactTimeView.setVisibility(View.GONE);
            contactMessageView.setText("您收到了来自牛人的消息");
            contactMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_lock_message, 0);
            contactLayout.setOnClickListener(null);
        } else if (data != null) {
            // Clears the lock icon that a recycled row may still carry from the locked state.
            contactMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            String chatText = data.lastChatText;
            String timeText = "";
            long lastChatTime = data.lastChatTime;
            // lastChatTime is used as epoch milliseconds. Zero or negative leaves the time empty.
            // Otherwise the local 24-hour time is shown, such as 09:05.
            if (lastChatTime > 0) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINESE);
                timeText = format.format(new Date(lastChatTime));
            }
            contactTimeView.setTextWithVisibility(timeText, View.GONE);
            // When the chat text is empty, the old message text stays and the strip stops
            // responding to taps.
            if (!TextUtils.isEmpty(chatText)) {
                contactMessageView.setText(chatText);
                contactLayout.setOnClickListener(OnClickListener);
            } else {
                contactLayout.setOnClickListener(null);
            }
            DotUtils.showCountDot(activity, contactCountView, countNum);
        }
        // Runs in every branch, so the count dot follows countNum even for locked rows.
        DotUtils.showCountDot(activity, contactCountView, countNum);
    }
}
