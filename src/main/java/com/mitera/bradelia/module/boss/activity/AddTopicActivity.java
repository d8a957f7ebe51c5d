/*
 * Screen for choosing a topic and returning it to the caller as an activity result. It fills its
 * input with the topic passed by the caller, fetches hot topics in onCreate and lists them in a
 * RecyclerView. A topic is returned under key_user_topic with RESULT_OK either when the user types
 * text and presses add, or when they tap a list item's add view. That tap logs a join-topic event,
 * writes the topic name into the input and submits at once. Tapping the rest of an item opens
 * TrendListActivity for that topic instead, and dragging the list hides the keyboard.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;
import java.util.Locale;

import net.bradelia.api.TopicHotlistRequest;
import net.bradelia.api.TopicHotlistResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 *
 * 添加话题
 *
 */

public class AddTopicActivity extends BaseActivity {

    /**
     * One key serves both ways: it carries the starting topic into the screen and the chosen topic
     * back in the result.
     */
    private static final String KEY_USER_TOPIC = "key_user_topic";

    private RecyclerView topicListView;
    private MEditText topicInput;
    private MTextView hotTopicView;


    public static void start(Activity activity, String topicContent, int requestCode) {
        Intent intent = new Intent(activity, AddTopicActivity.class);
        // Null becomes an empty string, so onCreate always reads a non-null starting topic.
        intent.putExtra(KEY_USER_TOPIC, topicContent == null ? "" : topicContent);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode, 3);
    }

    public static void start(Activity activity, int requestCode) {
        start(activity, "", requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_topic);
        topicInput = findViewById(R.id.topicContent);
        String defaultTopic = getIntent().getStringExtra(KEY_USER_TOPIC);
        topicInput.setText(defaultTopic);
        hotTopicView = findViewById(R.id.hotTopic);
        topicListView = findViewById(R.id.topicList);
        topicListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard is hidden only when a drag begins, not on every scroll state
                // change.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ActivityNavigator.hideKeyboard(AddTopicActivity.this, topicInput);
                }
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        findViewById(R.id.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // 拉取热门话题并展现话题列表
        loadHotTopics();
    }

    /**
     * A progress dialog covers the request from onStart to onComplete. A failure does nothing, so
     * the list stays empty and the hot-topic header stays visible.
     */
    private void loadHotTopics() {
        HttpExecutor.execute(new TopicHotlistRequest(new ApiRequestCallback<TopicHotlistResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("获取热门话题中…");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<TopicHotlistResponse> response) {
                showHotTopics(response.data.topicDtoList);
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    private void showHotTopics(List<TopicHotlistResponse.Topic> topics) {
        // A count of zero hides the hot-topic header, and the list then gets no adapter at all.
        if (LList.getCount(topics) == 0) {
            // 没有热门话题，不展示相关UI
            hotTopicView.setVisibility(View.GONE);
        } else {
            // 展示话题列表
            topicListView.setAdapter(new TopicAdapter(topics));
        }
    }

    /**
     * Input that is blank after trimming is rejected with feedback on the input and no result.
     * Otherwise the text from getTextContent is returned without being trimmed here.
     */
    private void submit() {
        String topic = getTopicText();
        if (TextUtils.isEmpty(topic.trim())) {
            ViewClickUtils.setThrottledClick(topicInput);
        } else {
            Intent result = new Intent();
            result.putExtra(KEY_USER_TOPIC, topic);
            setResult(RESULT_OK, result);
            close();
        }
    }

    private void close() {
        ActivityNavigator.finishActivity(this, 3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getTopicText() {
        return topicInput.getTextContent();
    }

    /**
     * Adapter over the fetched hot topics; each row shows one topic and offers two actions,
     * opening its trend list or adding it.
     */
    private class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.VH> {

        private List<TopicHotlistResponse.Topic> topics;

        TopicAdapter(List<TopicHotlistResponse.Topic> topics) {
            this.topics = topics;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_topic, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            final TopicHotlistResponse.Topic topic = getTopic(position);
            // If getTopic gives null for a position, the holder is left as it was and gets no new
            // click listeners.
            if (topic == null) {
                return;
            }
            // 更新数据
            holder.topicNameView.setText(String.format(Locale.getDefault(), "#%s#", topic.topicName));
            holder.topicDescView.setText(topic.topicDesc);
            // A tap on the row itself only opens the trend list and does not choose the topic.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTrend(topic.topicId, topic.identity);
                }
            });
            holder.addTopicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event records the topic id as p and the current role as p2. It is sent
                    // before fillTopic, whose submit may close the screen.
                    EventTracker.obtain().action("join-topic")
                            .param("p", String.valueOf(topic.topicId))
                            .param("p2", String.valueOf(UserManager.getRole().get()))
                            .send();
                    fillTopic(topic.topicName);
                }
            });
        }

        @Override
        public int getItemCount() {
            return LList.getCount(topics);
        }

        private TopicHotlistResponse.Topic getTopic(int position) {
            return LList.getElement(topics, position);
        }

        class VH extends RecyclerView.ViewHolder {

            final MTextView topicNameView;
            final MTextView addTopicView;
            final MTextView topicDescView;

            public VH(View itemView) {
                super(itemView);
                topicNameView = itemView.findViewById(R.id.topicName);
                addTopicView = itemView.findViewById(R.id.addTopic);
                topicDescView = itemView.findViewById(R.id.topicDesc);
            }
        }
    }

    /**
     * The topic's identity field is passed on as the trend id.
     */
    private void openTrend(long topicId, int trendId) {
        TrendListActivity.start(this, topicId, trendId);
    }

    /**
     * The input is overwritten and submitted at once, so a blank topic name is rejected the same
     * way as typed blank input.
     */
    private void fillTopic(String topic) {
        topicInput.setText(topic);
        submit();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
