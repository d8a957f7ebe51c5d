package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelia.api.BossHomepageBasicInfoResponse;

/**
 * Root view of the boss story row (item_boss_story): shows the story the boss wrote, and hides
 * itself when there is none.
 */
public class BossHomepageTitleCoverView5 extends LinearLayout {

    private TextView storyText;

    public BossHomepageTitleCoverView5(Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        storyText = findViewById(com.mitera.bradelia.R.id.tv_story);
    }

    /**
     * Shows the boss story of the home page; no profile or no story hides the row.
     */
    public void bindData(BossHomepageBasicInfoResponse info) {
        String story = info != null && info.bossProfileVo != null ? info.bossProfileVo.bossStory : null;
        if (story == null || story.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (storyText != null) {
            storyText.setText(story);
        }
    }
}
