/*
 * Shows the feed of one topic, whose topic and scene ids come from intent extras, on top of the
 * shared feed screen in GetBaseActivity. The topic helper built in createTopicFeedHelper supplies
 * the feed, and each loaded response goes through bindResponse, which sets the follow state and
 * which post-entry buttons are shown. Tapping the follow button or label sends a follow or
 * unfollow request, and the local flag and labels flip only when it succeeds. The post buttons
 * open post screens, passing the topic id with the helper's topic name, last lid and from value.
 */
package com.mitera.bradelia.get;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AbstractGetFeedHelper;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.GetTopicFeedHelper;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;
import com.mitera.bradelia.get.net.request.GetInterestRequest;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.roundwidget.RoundButtonDrawable;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetTopicFeedActivity extends GetBaseActivity<GetFeedListResponse> {
    private ZPUIRoundButton focusButton;
    private LinearLayout postEntryLayout;
    private MTextView knowledgeButton;
    private MTextView questionButton;
    private TextView focusText;
    private GetTopicFeedHelper helper;
    /**
     * Whether the user follows the topic, as last reported by the server or flipped by a
     * successful toggle.
     */
    private boolean focused;

    @Override
    protected BaseFeedHelper createHelper() {
        return createTopicFeedHelper();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_get_topic_feed;
    }

    /**
     * Stores the helper in a field as well as returning it, because the post-button listeners and
     * toggleFollow read it later through that field.
     */
    protected AbstractGetFeedHelper<GetFeedListResponse> createTopicFeedHelper() {
        // The source type falls back to 0 when the launching intent has no key_source_type extra.
        helper = new GetTopicFeedHelper(3, getIntent().getIntExtra("key_source_type", 0));
        helper.setSceneId(getSceneId());
        helper.setTopicId(getTopicId());

        return helper;
    }

    @Override
    protected void initViews() {
        super.initViews();

        focusButton = findViewById(R.id.zpuirbFocus);
        postEntryLayout = findViewById(R.id.llPostEntry);
        knowledgeButton = findViewById(R.id.tvKP);
        questionButton = findViewById(R.id.tvQ);
        focusText = findViewById(R.id.tvFocus);

        // The button and the label share one handler, so both start the same request.
        focusButton.setOnClickListener(v -> toggleFollow());
        focusText.setOnClickListener(v -> toggleFollow());

        knowledgeButton.setOnClickListener(v ->
                GetRouter.openTopicPost(GetTopicFeedActivity.this, GetRouter.Post.obj()
                        .setContentId(getTopicId()).setTopicName(helper.getTopicName())
                        .setLid(helper.getLastLid()).setFrom(helper.getFrom())));

        questionButton.setOnClickListener(v ->
                GetRouter.openCoursePost(GetTopicFeedActivity.this, GetRouter.Post.obj()
                        .setContentId(getTopicId()).setTopicName(helper.getTopicName())
                        .setLid(helper.getLastLid()).setFrom(helper.getFrom())));
    }

    private void toggleFollow() {
        // Captures the state at tap time, so the request type and the UI update after success both
        // use the value from before the request, not the field as it is later.
        final boolean wasFocused = focused;

        GetInterestRequest request = new GetInterestRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("关注中…");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // Runs only on success, so a failed request leaves the flag and labels unchanged
                // and only shows the error reason.
                focused = !focused;
                updateFollowUi(!wasFocused);
            }

            @Override
            public void onComplete() {
                // onComplete dismisses the progress dialog that onStart showed.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.contentId = getTopicId();
        // 1 follows the topic, 0 unfollows it
        request.operateType = wasFocused ? 0 : 1;
        HttpExecutor.execute(request);
    }

    private String getTopicId() {
        return getIntent().getStringExtra("key_topic_id");
    }

    private String getSceneId() {
        return getIntent().getStringExtra("key_scene_id");
    }

    @Override
    public void bindResponse(GetFeedListResponse response) {
        // Server state replaces any earlier local toggle each time a response is bound.
        focused = response.isFocused();
        updateFollowUi(focused);
        boolean hasPubQuestion = response.hasPubQuestion();
        boolean hasPubKnowldge = response.hasPubKnowldge();
        // The entry row is visible if either post type is allowed. For example, question true and
        // knowledge false shows the row with only the question button.
        postEntryLayout.setVisibility(hasPubQuestion || hasPubKnowldge ? View.VISIBLE : View.GONE);
        knowledgeButton.setVisibility(hasPubKnowldge ? View.VISIBLE : View.GONE);
        questionButton.setVisibility(hasPubQuestion ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the button and label text in step and changes their style between the followed and
     * not-followed looks.
     */
    private void updateFollowUi(boolean isFocused) {
        focusButton.setText(isFocused ? "已关注" : "+ 关注");
        focusText.setText(isFocused ? "已关注" : "+ 关注");
        focusText.setTextColor(Color.parseColor(isFocused ? "#AAAAAA" : "#222222"));
        focusButton.setTypeface(null, isFocused ? Typeface.NORMAL : Typeface.BOLD);

        // Casts the background to RoundButtonDrawable, which requires the layout to give the
        // button that kind of background. Any other background throws ClassCastException here.
        RoundButtonDrawable backgroundDrawable = (RoundButtonDrawable) focusButton.getBackground();
        backgroundDrawable.setColor(Color.parseColor(isFocused ? "#99FFFFFF" : "#FFFFFF"));
    }
}
