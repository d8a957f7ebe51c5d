package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.boss.entity.HunterCoverInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

/**
 * The cover of a headhunter's home page (HunterHomePageActivity): a darkened background, the
 * avatar, the name, the title and the praise line. The name only fades in with the collapsing
 * toolbar's own title, so the page reads the title margins from here.
 */
public class HunterHomepageTitleCoverView extends FrameLayout {
    private final Context context;

    private MTextView titleView;
    private MTextView hunterTitleView;
    private MTextView praiseView;
    private SimpleDraweeView profileImageView;
    private SimpleDraweeView backgroundImageView;

    private OnCoverActionClickListener coverActionListener;

    public HunterHomepageTitleCoverView(Context context) {
        this(context, null);
    }

    public HunterHomepageTitleCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterHomepageTitleCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.view_hunter_homepage_cover, this);
        titleView = root.findViewById(R.id.title_tv);
        hunterTitleView = root.findViewById(R.id.hunterTitleText);
        praiseView = root.findViewById(R.id.hunterPraiseText);
        profileImageView = root.findViewById(R.id.hunterProfileImage);
        backgroundImageView = root.findViewById(R.id.hunterProfileBackgroundImage);
    }

    public void setOnBossHomepageCoverActionClickListener(OnCoverActionClickListener listener) {
        this.coverActionListener = listener;
    }

    /**
     * Shows the cover. The name stays transparent: the collapsing toolbar draws the visible title
     * in its place.
     */
    public void setData(HunterCoverInfo info) {
        titleView.setText(info.name);
        titleView.setAlpha(0);
        titleView.setMaxWidth(getTitleDisplayMaxWidth());

        hunterTitleView.setText(info.title);
        hunterTitleView.setVisibility(TextUtils.isEmpty(info.title) ? GONE : VISIBLE);

        StringBuilder praise = new StringBuilder();
        if (!TextUtils.isEmpty(info.highPraiseRate)) {
            praise.append("好评率 ").append(info.highPraiseRate);
        }
        if (info.liked > 0) {
            if (praise.length() > 0) {
                praise.append(" \u00b7 ");
            }
            praise.append(info.liked).append("人点赞");
        }
        praiseView.setText(praise);
        praiseView.setVisibility(praise.length() == 0 ? GONE : VISIBLE);

        profileImageView.setImageURI(info.tinyAvatar);
        // The large avatar, darkened, is the background; the preview opens it too, falling back
        // to the tiny one.
        final String largeUrl = TextUtils.isEmpty(info.largeAvatar) ? info.tinyAvatar : info.largeAvatar;
        if (!TextUtils.isEmpty(largeUrl)) {
            backgroundImageView.setImageURI(largeUrl);
            backgroundImageView.setColorFilter(0x40000000, PorterDuff.Mode.DARKEN);
        }
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverActionListener != null) {
                    coverActionListener.onAvatarClick(largeUrl, profileImageView);
                }
            }
        });
    }

    public int getTitleStartMargin() {
        return titleView.getLeft();
    }

    /** The gap from the name's baseline to the bottom of the cover. */
    public int getTitleBottomMargin() {
        return (int) (getMeasuredHeight() - titleView.getBottom() + titleView.getPaint().descent());
    }

    public int getTitleMaxLengthToRightEnd() {
        return App.get().getDisplayWidth() - getTitleDisplayMaxWidth() - titleView.getLeft();
    }

    private int getTitleDisplayMaxWidth() {
        return App.get().getDisplayWidth() - profileImageView.getWidth() - Scale.dip2px(context, 60);
    }

    /** Fades the cover's content; 1 when the app bar is expanded, 0 when it is collapsed. */
    public void setAlphaChange(float alpha) {
        hunterTitleView.setAlpha(alpha);
        praiseView.setAlpha(alpha);
        profileImageView.setAlpha(alpha);
    }

    /** Taps on the cover. */
    public interface OnCoverActionClickListener {
        void onAvatarClick(String headImageUrl, View shareView);
    }
}
