package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

import net.bradelia.api.BossHomepageBasicInfoResponse;

/**
 * Cover at the top of the boss home page (BossHomePageActivity2): the boss's background image,
 * or the default cover for the boss's gender when there is none.
 */
public class BossHomepageTitleCoverView3 extends FrameLayout {

    private final SimpleDraweeView coverImage;

    public BossHomepageTitleCoverView3(Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomepageTitleCoverView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_boss_homepage_title_cover, this);
        coverImage = findViewById(R.id.iv_cover);
    }

    /**
     * Shows the cover of the loaded home page; a response without a profile changes nothing.
     */
    public void bind(BossHomepageBasicInfoResponse info) {
        if (info == null || info.bossProfileVo == null) {
            return;
        }
        BossHomepageBasicInfoResponse.BossProfileVo profile = info.bossProfileVo;
        if (TextUtils.isEmpty(profile.backgroundImg)) {
            coverImage.setImageURI((String) null);
            coverImage.setBackgroundResource(profile.gender == 1 ? R.color.cover_default_male : R.color.cover_default_female);
        } else {
            coverImage.setImageURI(profile.backgroundImg);
        }
    }

    /**
     * Drops the image so the cover holds no bitmap once the screen is gone.
     */
    public void release() {
        coverImage.setImageURI((String) null);
    }
}
