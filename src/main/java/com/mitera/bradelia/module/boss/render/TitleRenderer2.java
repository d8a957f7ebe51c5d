/*
 * Renders a topic title row for the boss info list. The holder always shows the item's title. Only
 * when the callback reports the screen editable and not read-only does it also show a subtitle and
 * a container of topic rows, which always ends with a fixed prompt row. Every tap goes back to the
 * BossInfoCallback, either to open a topic's trend list or to open the post screen for a given
 * topic or for none. The renderer claims every TopicItemModel and inflates item_title2 for its
 * holders.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.module.boss.entity.TopicItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.TopTopicListResponse;

public class TitleRenderer2 extends BaseRenderer {

    public TitleRenderer2(Context context, BossInfoCallback callback) {
        super(context, callback);
    }

    @Override
    public AbsBossInfoHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof TopicItemModel;
    }

    public AbsBossInfoHolder<TopicItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_title2, parent, false));
    }

    private class Holder extends AbsBossInfoHolder<TopicItemModel> {

        private final MTextView mTvTitle;
        private final MTextView mTvSubTitle;
        private final LinearLayout mFlTopics;

        public Holder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.titleText);
            mFlTopics = itemView.findViewById(R.id.fl_topics);
            mTvSubTitle = itemView.findViewById(R.id.subTitleText);
        }

        @Override
        public void setItem(TopicItemModel item) {
            super.setItem(item);

            mTvTitle.setText(item.title);
            // The subtitle and the topic container share one condition: both appear only when the
            // screen is editable and not read-only, and both stay gone otherwise.
            mTvSubTitle.setVisibility(TitleRenderer2.this.getCallback().isEditable()
                    && !TitleRenderer2.this.getCallback().isReadOnly() ? View.VISIBLE : View.GONE);
            // The container is hidden first so a recycled holder that was bound in editable mode
            // does not keep showing topics once the state has changed.
            mFlTopics.setVisibility(View.GONE);

            if (TitleRenderer2.this.getCallback().isEditable() && !TitleRenderer2.this.getCallback().isReadOnly()) {
                mFlTopics.setVisibility(View.VISIBLE);

                List<TopTopicListResponse.Topic> visibleTopics = item.topics;
                // Holders are reused, so the previous item's rows are cleared before rebuilding;
                // without this, rows would pile up on every bind.
                mFlTopics.removeAllViews();
                // A null or empty topic list adds no rows but still falls through to the prompt
                // row below.
                if (visibleTopics != null && visibleTopics.size() > 0) {
                    for (final TopTopicListResponse.Topic topic : visibleTopics) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_entity, mFlTopics, false);
                        MTextView topicText = view.findViewById(R.id.topicText);
                        // Because topic is final, each listener captures its own entry. Tapping
                        // the name opens that topic's trend list by id and identity, while the
                        // enter view opens the post screen preset to that topic.
                        topicText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TitleRenderer2.this.getCallback().openTrendList(topic.topicId, topic.identity);
                            }
                        });
                        topicText.setText(topic.topicName);

                        MTextView topicTextEnter = view.findViewById(R.id.topicTextEnter);
                        topicTextEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TitleRenderer2.this.getCallback().openTopicPost(topic);
                            }
                        });
                        mFlTopics.addView(view);
                    }
                }

                // The prompt row is appended after all topic rows and opens the post screen with
                // no preset topic (null).
                MTextView morePointText = (MTextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_topic, mFlTopics, false);
                morePointText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TitleRenderer2.this.getCallback().openTopicPost(null);
                    }
                });
                morePointText.setText("+ 发布更多直说");
                // The cast holds because inflating with the LinearLayout as root gave the view
                // LinearLayout params. For example, two topics leave a child count of 2, so the
                // prompt gets an 8dp top margin; with no topics it sits flush at 0.
                ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) morePointText.getLayoutParams();
                params.topMargin = mFlTopics.getChildCount() == 0 ? 0 : Scale.dip2px(getContext(), 8);
                morePointText.requestLayout();
                mFlTopics.addView(morePointText);
            }
        }
    }

}
