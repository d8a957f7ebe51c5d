/*
 * Lets the user write a feed, attach a topic and a link, and send it as a FeedPublishRequest. The
 * topic and link start from the launching intent's extras. onActivityResult replaces them with
 * what the pickers return, and showPicks redraws both labels after each change. publish reads the
 * fields when the button is tapped, so the last pick is the one that gets sent.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.FeedPublishRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "发布动态" screen: the text, a topic and a link (from the caller's extras, or picked in
 * {@link AddTopicActivity} and {@link AddLinkActivity}) published with FeedPublishRequest; a
 * published feed returns RESULT_OK.
 */
public class PostActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell a returning topic pick from a returning link
     * pick, so the two values must differ.
     */
    private static final int REQUEST_TOPIC = 1;
    private static final int REQUEST_LINK = 2;

    /**
     * Starts this screen for a result with only a topic preset, so the caller learns through its
     * request code when a feed was published.
     */
    public static void start(Context context, String topicName, int requestCode) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("topicName", topicName);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Starts this screen without waiting for a result and presets the topic, the link and the feed
     * type, which publish then sends instead of deriving a type.
     */
    public static void start(Context context, String topicName, String linkTitle, String linkUrl, String linkDesc, String jumpUrl, String feedType) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("topicName", topicName);
        intent.putExtra("linkTitle", linkTitle);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("linkDesc", linkDesc);
        intent.putExtra("jumpUrl", jumpUrl);
        intent.putExtra("feedType", feedType);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * These hold the current picks. They are seeded from the intent extras and overwritten by the
     * pickers; null or empty means nothing is picked.
     */
    private String topicName;
    private String linkTitle;
    private String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_post);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("发布动态");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("发布", v -> publish());
        // The preset picks are read before showPicks so the labels show them on the first draw.
        topicName = getIntent().getStringExtra("topicName");
        linkTitle = getIntent().getStringExtra("linkTitle");
        linkUrl = getIntent().getStringExtra("linkUrl");
        showPicks();
        // The current topic goes along to the topic picker, and its answer comes back under
        // REQUEST_TOPIC.
        findViewById(R.id.tv_post_topic).setOnClickListener(v -> AddTopicActivity.start(this, topicName, REQUEST_TOPIC));
        findViewById(R.id.tv_post_link).setOnClickListener(v -> AddLinkActivity.start(this, REQUEST_LINK));
    }

    private void showPicks() {
        ((TextView) findViewById(R.id.tv_post_topic)).setText(TextUtils.isEmpty(topicName) ? "添加话题" : "#" + topicName + "#");
        // The link label prefers the title and falls back to the url. For example, an empty title
        // with url "a.com" shows "a.com", and both empty shows "添加链接".
        String link = !TextUtils.isEmpty(linkTitle) ? linkTitle : linkUrl;
        ((TextView) findViewById(R.id.tv_post_link)).setText(TextUtils.isEmpty(link) ? "添加链接" : link);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the current picks unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TOPIC) {
            topicName = data.getStringExtra("key_user_topic");
        } else if (requestCode == REQUEST_LINK) {
            // A picked link comes back as a url only, so the old title is cleared here. Otherwise
            // showPicks and publish would keep a title that belonged to the earlier link.
            linkUrl = data.getStringExtra("key_add_link");
            linkTitle = null;
        }
        showPicks();
    }

    /** A link makes a link feed (media type 3, its url the media), else a text feed (0), unless the caller names the type. */
    private void publish() {
        // The text is trimmed, so input made only of spaces counts as empty and is refused.
        String text = ((EditText) findViewById(R.id.et_post)).getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            T.ss("请输入动态内容");
            return;
        }
        FeedPublishRequest request = new FeedPublishRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                T.ss("发布成功");
                // RESULT_OK is set before finishing so that a caller who started this screen for a
                // result receives it.
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity((Context) PostActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The media type is chosen as follows. A non-empty feedType extra wins. Otherwise an empty
        // linkUrl gives "0" and any url gives "3". For example, with no feedType, url "x" and no
        // title, the request sends media "x", linkTitle "x" and mediaType "3".
        String feedType = getIntent().getStringExtra("feedType");
        request.feedDesc = text;
        request.topicName = topicName;
        request.media = linkUrl;
        request.linkTitle = !TextUtils.isEmpty(linkTitle) ? linkTitle : linkUrl;
        request.mediaType = !TextUtils.isEmpty(feedType) ? feedType : TextUtils.isEmpty(linkUrl) ? "0" : "3";
        HttpExecutor.execute(request);
    }
}
