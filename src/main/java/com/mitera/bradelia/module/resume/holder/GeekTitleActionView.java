package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.resume.GeekAvatarActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;

/**
 * The title bar of a seeker's resume: back, the seeker's name and avatar (faded in as the resume
 * scrolls), the elite tag, and the actions - colleagues' contact record, interest (favour), a
 * "more" link, share and report. Each action takes a visibility (View.VISIBLE / View.GONE) and
 * its click listener.
 */
public class GeekTitleActionView extends FrameLayout {
    private View titleLayout;
    private TextView titleView;
    private SimpleDraweeView avatarView;
    private SimpleDraweeView eliteTagView;
    private ImageView linkRecordView;
    private ImageView favorView;
    private TextView moreView;
    private ImageView shareView;
    private ImageView reportView;
    private View divider;

    public GeekTitleActionView(Context context) {
        this(context, null);
    }

    public GeekTitleActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekTitleActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_geek_title_action, this);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(getContext());
            }
        });
        titleLayout = view.findViewById(R.id.ll_title);
        titleView = view.findViewById(R.id.tv_title);
        avatarView = view.findViewById(R.id.iv_avatar_title);
        eliteTagView = view.findViewById(R.id.iv_elite_tag);
        linkRecordView = view.findViewById(R.id.iv_link_record);
        favorView = view.findViewById(R.id.iv_favor);
        moreView = view.findViewById(R.id.tv_more);
        shareView = view.findViewById(R.id.iv_share);
        reportView = view.findViewById(R.id.iv_report);
        divider = view.findViewById(R.id.divider);
        titleLayout.setAlpha(0f);
        divider.setAlpha(0f);
    }

    /** The colleagues' contact record action. */
    public void setActionClickListener(int visibility, View.OnClickListener listener) {
        setAction(linkRecordView, visibility, listener);
    }

    /** The interest action: on or off, and what a click does. */
    public void setActionState(int visibility, boolean interested, View.OnClickListener listener) {
        favorView.setImageResource(interested ? R.mipmap.ic_action_favor_on_green : R.mipmap.ic_action_favor_off_black);
        setAction(favorView, visibility, listener);
    }

    /** The "more" link; a click opens the url in the web view. */
    public void setActionText(int visibility, final String url) {
        moreView.setVisibility(visibility == VISIBLE && !TextUtils.isEmpty(url) ? VISIBLE : GONE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("DATA_URL", url);
                ActivityNavigator.startActivity(getContext(), intent);
            }
        });
    }

    /** The share action. */
    public void setSecondaryActionListener(int visibility, View.OnClickListener listener) {
        setAction(shareView, visibility, listener);
    }

    /** The report action. */
    public void setTertiaryActionListener(int visibility, View.OnClickListener listener) {
        setAction(reportView, visibility, listener);
    }

    /** Turns all actions on or off (off while the resume loads). */
    public void setActionsEnabled(boolean enabled) {
        linkRecordView.setEnabled(enabled);
        favorView.setEnabled(enabled);
        moreView.setEnabled(enabled);
        shareView.setEnabled(enabled);
        reportView.setEnabled(enabled);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /** The small avatar beside the title; hidden without one. */
    public void setTitleState(String avatarUrl, boolean enabled) {
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setVisibility(GONE);
        } else {
            avatarView.setVisibility(VISIBLE);
            avatarView.setImageURI(avatarUrl);
        }
        avatarView.setEnabled(enabled || !TextUtils.isEmpty(avatarUrl));
    }

    /** The elite seeker's tag icon; hidden without one. */
    public void setEliteGeekTag(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            eliteTagView.setVisibility(GONE);
        } else {
            eliteTagView.setVisibility(VISIBLE);
            eliteTagView.setImageURI(iconUrl);
        }
    }

    /**
     * Fades the title in as the resume scrolls (alpha 0..1). Once shown, a tap on the avatar opens
     * the large avatar of a known, unblurred seeker.
     */
    public void bindGeekInfo(float alpha, final GeekBean geekBean, ParamBean paramBean, boolean loaded) {
        titleLayout.setAlpha(alpha);
        divider.setAlpha(alpha);
        if (alpha > 0.9f && loaded && geekBean != null && !geekBean.isBlur
                && !TextUtils.isEmpty(geekBean.userAvatarLarge)) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeekAvatarActivity.start((Activity) getContext(), geekBean);
                }
            });
        } else {
            avatarView.setOnClickListener(null);
        }
    }

    private static void setAction(View view, int visibility, View.OnClickListener listener) {
        view.setVisibility(visibility == VISIBLE ? VISIBLE : GONE);
        view.setOnClickListener(listener);
    }
}
