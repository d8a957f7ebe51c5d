package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

/**
 * Cover image at the top of the geek home page. Without a background image of their own the
 * cover shows the default colour for the geek's gender (1 male, otherwise female).
 */
public class BossHomepageTitleCoverView2 extends FrameLayout {

    private final SimpleDraweeView coverImage;

    public BossHomepageTitleCoverView2(Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomepageTitleCoverView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_boss_homepage_title_cover, this);
        coverImage = findViewById(R.id.iv_cover);
    }

    /**
     * Shows the background image, or the default cover for the gender when there is none.
     */
    public void bindCover(String backgroundImg, int gender) {
        if (TextUtils.isEmpty(backgroundImg)) {
            coverImage.setImageURI((String) null);
            coverImage.setBackgroundResource(gender == 1 ? R.color.cover_default_male : R.color.cover_default_female);
        } else {
            setData(backgroundImg);
        }
    }

    /**
     * Shows a newly uploaded background image.
     */
    public void setData(String url) {
        coverImage.setImageURI(url);
    }

    /**
     * Drops the image so the cover holds no bitmap once the screen is gone.
     */
    public void release() {
        coverImage.setImageURI((String) null);
    }
}
