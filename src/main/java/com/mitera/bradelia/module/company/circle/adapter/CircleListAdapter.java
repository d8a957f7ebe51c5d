/*
 * Feeds a RecyclerView with the company circle's mixed rows by registering one renderer per row
 * item class on the base adapter: feed posts, question cards, section titles and the end divider.
 * The feed and question renderers build their holders with this adapter as the
 * CircleActionCallback, so a click inside a holder comes back to openFeedDetail, openPostDetail or
 * openQuestionDetail here. Those methods start the detail screens from the stored activity.
 * Section and divider rows only inflate a fixed layout and bind nothing.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.company.circle.CircleDetailActivity;
import com.mitera.bradelia.module.company.circle.callback.CircleActionCallback;
import com.mitera.bradelia.module.company.circle.callback.CirclePostListener;
import com.mitera.bradelia.module.company.circle.holder.AbsCircleHolder;
import com.mitera.bradelia.module.company.circle.holder.AbsCircleQuestionHold;
import com.mitera.bradelia.module.company.circle.item.CircleDividerItem;
import com.mitera.bradelia.module.company.circle.item.CircleFeedCardItem;
import com.mitera.bradelia.module.company.circle.item.CircleFeedItem;
import com.mitera.bradelia.module.company.circle.item.CircleSectionItem;
import com.mitera.bradelia.module.company.question.QuestionAnswerActivity;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;

import java.util.List;

/**
 * The company circle list: feed posts, question cards, section titles and the end divider. Row
 * clicks open the matching detail screen.
 */
public class CircleListAdapter extends RendererRecyclerViewAdapter<AdapterItem> implements CircleActionCallback {

    /** Topic source passed to the detail screens: the company circle. */
    private static final int FROM_CIRCLE = 1;

    /**
     * Used as the launching context for every detail screen, so it must be the activity that hosts
     * the list.
     */
    private final Activity activity;
    /**
     * Stored only to be handed out by getPresenter; no method of this class calls it.
     */
    private final CirclePostListener presenter;

    public CircleListAdapter(List<? extends AdapterItem> items, Activity activity, CirclePostListener presenter) {
        super(items, activity);
        this.activity = activity;
        this.presenter = presenter;
        // Both data renderers get this adapter as their callback, which is how holder clicks reach
        // the open methods below.
        registerRenderer(new FeedRenderer(activity, this));
        registerRenderer(new QuestionRenderer(activity, this));
        // PlainRenderer is abstract, so the section and divider renderers are each created as an
        // empty anonymous subclass with their own layout.
        registerRenderer(new PlainRenderer<CircleSectionItem>(activity, R.layout.item_circle_section) {
        });
        registerRenderer(new PlainRenderer<CircleDividerItem>(activity, R.layout.item_circle_divider) {
        });
    }

    public CirclePostListener getPresenter() {
        return presenter;
    }

    @Override
    public void openFeedDetail(long topicId, int identity, boolean withComment) {
        // Passes the feed's id, author identity and the comment flag straight through, with 0 as
        // the last argument.
        CircleDetailActivity.launchForFeed(activity, topicId, identity, withComment, 0);
    }

    @Override
    public void openPostDetail(long topicId) {
        // Posts and questions both pass FROM_CIRCLE as their source but open different screens.
        QuestionAnswerActivity.launch(activity, topicId, FROM_CIRCLE);
    }

    @Override
    public void openQuestionDetail(long topicId) {
        QuestionDetailActivity.start(activity, topicId, FROM_CIRCLE);
    }

    /**
     * Renders CircleFeedItem rows; binding only hands the item to the holder, which does the field
     * work itself.
     */
    private static class FeedRenderer extends BaseRecyclerAdapter<CircleFeedItem, AbsCircleHolder<CircleFeedItem>> {
        private final CircleActionCallback callback;

        FeedRenderer(Activity activity, CircleActionCallback callback) {
            super(activity);
            this.callback = callback;
        }

        @Override
        public AbsCircleHolder<CircleFeedItem> createViewHolder(@NonNull ViewGroup parent) {
            // The holder receives the callback here, at creation, so every later bind reuses it.
            return new AbsCircleHolder<>(inflate(R.layout.item_circle_feed, parent, false), callback);
        }

        @Override
        public void bindViewHolder(@NonNull CircleFeedItem item, @NonNull AbsCircleHolder<CircleFeedItem> holder) {
            holder.setItem(item);
        }
    }

    /**
     * Renders CircleFeedCardItem rows with the question holder, but inflates the same
     * item_circle_feed layout as the feed renderer.
     */
    private static class QuestionRenderer extends BaseRecyclerAdapter<CircleFeedCardItem, AbsCircleQuestionHold<CircleFeedCardItem>> {
        private final CircleActionCallback callback;

        QuestionRenderer(Activity activity, CircleActionCallback callback) {
            super(activity);
            this.callback = callback;
        }

        @Override
        public AbsCircleQuestionHold<CircleFeedCardItem> createViewHolder(@NonNull ViewGroup parent) {
            return new AbsCircleQuestionHold<>(inflate(R.layout.item_circle_feed, parent, false), callback);
        }

        @Override
        public void bindViewHolder(@NonNull CircleFeedCardItem item, @NonNull AbsCircleQuestionHold<CircleFeedCardItem> holder) {
            holder.setItem(item);
        }
    }

    /** A row without data, shown from a fixed layout. */
    private abstract static class PlainRenderer<M extends AdapterItem> extends BaseRecyclerAdapter<M, RecyclerView.ViewHolder> {
        private final int layout;

        PlainRenderer(Activity activity, int layout) {
            super(activity);
            this.layout = layout;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
            View view = inflate(layout, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Left empty because these rows show nothing taken from their item.
         */
        @Override
        public void bindViewHolder(@NonNull M item, @NonNull RecyclerView.ViewHolder holder) {
        }
    }
}
