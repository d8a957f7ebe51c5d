/*
 * Shows a topic's header and its feeds as cards, and routes taps on the cards through the
 * FeedRenderer methods it implements. onCreate sends the topic detail request and loadFeeds side
 * by side, using the same topic id and role read from the extras. showFeeds rebuilds the shared
 * items list from each response. Opening a detail uses request code 500, and a RESULT_OK from that
 * screen reloads the feeds.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.boss.entity.FeedMediaItem;
import com.mitera.bradelia.module.boss.entity.FeedSecondaryItem;
import com.mitera.bradelia.module.boss.entity.FeedSimpleItem;
import com.mitera.bradelia.module.boss.entity.FeedTertiaryItem;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.render.FeedRenderer;
import com.mitera.bradelia.module.boss.render.TopicImageTrendsRenderer;
import com.mitera.bradelia.module.boss.render.TopicLinkTrendsRenderer;
import com.mitera.bradelia.module.boss.render.TopicTextTrendsRenderer;
import com.mitera.bradelia.module.boss.render.TopicVideoTrendsRenderer;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetTopicDetailRequest;
import net.bradelia.api.GetTopicDetailResponse;
import net.bradelia.api.GetTopicMoreRequest;
import net.bradelia.api.GetTopicMoreResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "动态" screen of a topic: its name and description (GetTopicDetailRequest) and its feeds
 * (GetTopicMoreRequest) as topic cards, which open a feed's detail or media.
 */
public class TrendListActivity extends BaseActivity implements FeedRenderer {

    public static void start(Context context, long id, int type) {
        Intent intent = new Intent(context, TrendListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * This is the single list the adapter was built with. showFeeds and removeFeed change it in
     * place and hand it back through setItems.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private RendererRecyclerViewAdapter<AdapterItem> adapter;
    private AppTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_trend_list);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("动态");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // The adapter picks among these four renderers for each item that showFeeds creates, and
        // each renderer gets this activity as its FeedRenderer for taps.
        adapter = new RendererRecyclerViewAdapter<>(items, this);
        adapter.registerRenderer(new TopicImageTrendsRenderer(this, this));
        adapter.registerRenderer(new TopicVideoTrendsRenderer(this, this));
        adapter.registerRenderer(new TopicLinkTrendsRenderer(this, this));
        adapter.registerRenderer(new TopicTextTrendsRenderer(this, this));
        RecyclerView list = findViewById(R.id.rv_trends);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        long topicId = getIntent().getLongExtra("id", 0);
        // The "type" extra is the role passed to both requests, and it is read again on reload.
        int feedRole = getIntent().getIntExtra("type", 0);
        GetTopicDetailRequest detail = new GetTopicDetailRequest(new ApiRequestCallback<GetTopicDetailResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetTopicDetailResponse> response) {
                // Once the detail arrives, the title changes from "动态" to the topic name between
                // hash marks, for example "#招聘#".
                titleView.setTitle("#" + response.data.topicName + "#");
                ((TextView) findViewById(R.id.tv_topic_desc)).setText(response.data.topicDesc);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, feedRole);
        detail.topicId = topicId;
        HttpExecutor.execute(detail);
        loadFeeds(topicId, feedRole);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the code openTrendDetail passes, so only a change reported by the detail screen
        // triggers a reload. The id and role are read again from this activity's intent.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            loadFeeds(getIntent().getLongExtra("id", 0), getIntent().getIntExtra("type", 0));
        }
    }

    private void loadFeeds(long topicId, int feedRole) {
        GetTopicMoreRequest feeds = new GetTopicMoreRequest(new ApiRequestCallback<GetTopicMoreResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetTopicMoreResponse> response) {
                showFeeds(response.data.feedList);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, feedRole);
        feeds.topicId = topicId;
        // The request always asks for the first 20 feeds from offset 0, so a reload replaces the
        // cards rather than extending them.
        feeds.offset = 0;
        feeds.pageSize = 20;
        HttpExecutor.execute(feeds);
    }

    /** Media type 1 image, 2 video, 3 link, 0 text, as the home page maps them. */
    private void showFeeds(List<Feed> feeds) {
        // A null list keeps the current cards, while an empty list clears them.
        if (feeds == null) {
            return;
        }
        items.clear();
        // A feed with a media type other than 0 to 3 is skipped and gets no card.
        for (Feed feed : feeds) {
            if (feed.getMediaType() == 1) {
                items.add(new FeedMediaItem(feed));
            } else if (feed.getMediaType() == 2) {
                items.add(new FeedTertiaryItem(feed));
            } else if (feed.getMediaType() == 3) {
                items.add(new FeedSimpleItem(feed));
            } else if (feed.getMediaType() == 0) {
                items.add(new FeedSecondaryItem(feed));
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openTrendDetail(long feedId, int trendType, boolean hideComment) {
        TrendDetailActivity.start(this, feedId, trendType, hideComment, 500);
    }

    @Override
    public void openTrendList(long id, int type) {
        start(this, id, type);
    }

    @Override
    public void removeFeed(AdapterItem itemData) {
        // The item is removed by equals, and then the whole list is redrawn.
        items.remove(itemData);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /** A topic's list shows no profile header, so there is no profile to edit. */
    @Override
    public void openEditProfile() {
    }

    @Override
    public void openFeedMedia(Feed feed) {
        // onActivityResult reacts only to 500, so coming back from the player (200) or the init
        // page (1003) does not reload the feeds.
        BossMediaPlayerActivity2.start(this, feed, 200);
    }

    @Override
    public void openInitPage() {
        GeekHomeInitPageActivity.start(this, 1003);
    }
}
