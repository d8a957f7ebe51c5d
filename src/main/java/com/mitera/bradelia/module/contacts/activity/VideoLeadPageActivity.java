/*
 * Shows the video-interview guide for one friend. start passes the friend id as a long extra, and
 * the start button uses it to open VideoActivity, then closes the guide.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.videointerview.video.VideoActivity;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The guide shown before a user's first video interview; its button goes on to the video call
 * with the friend.
 */
public class VideoLeadPageActivity extends BaseActivity {

    /**
     * Written as a long by start and read with getLongExtra, so the types must stay matched.
     */
    private static final String EXTRA_FRIEND_ID = "friendId";

    public static void start(Context context, long friendId) {
        Intent intent = new Intent(context, VideoLeadPageActivity.class);
        intent.putExtra(EXTRA_FRIEND_ID, friendId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lead_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.video_lead_title));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // Defaults to 0 when the extra is missing, and that 0 is then passed to VideoActivity.
        final long friendId = getIntent().getLongExtra(EXTRA_FRIEND_ID, 0);
        findViewById(R.id.tv_start_video).setOnClickListener(v -> {
            VideoActivity.startWithFriend(VideoLeadPageActivity.this, friendId, false);
            // Finishing after the video starts removes the guide from the back stack, so leaving
            // the call does not return here.
            finish();
        });
    }
}
