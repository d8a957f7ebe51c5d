/*
 * Renders answer feeds by inflating the answer layout and binding each AnswerFeedModel through an
 * AnswerHolder. The holder reuses the image-feed binding of ImageRenderer.ImageHolder. It also
 * runs a QuestionHolder on the same root view. That QuestionHolder is given a QuestionFeedModel
 * wrapping the same GetFeed, so the question part is drawn from the answer's own data.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.AnswerFeedModel;
import com.mitera.bradelia.get.adapter.model.QuestionFeedModel;

public class AnswerRenderer extends FeedRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof AnswerFeedModel;
    }

    public AnswerRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsHolder createHolder(View rootView) {
        return createAnswerHolder(rootView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_feed_answer;
    }

    protected AnswerHolder createAnswerHolder(View rootView) {
        // getExtra() must hold a FeedActionListener, or this cast throws ClassCastException.
        return new AnswerHolder(rootView, (FeedActionListener) getExtra());
    }

    static class AnswerHolder extends ImageRenderer.ImageHolder<AnswerFeedModel> {

        private final QuestionHolder questionHolder;

        AnswerHolder(View rootView, FeedActionListener listener) {
            super(rootView, listener);
            // Both holders share one root view, so the question views are found inside the answer
            // layout.
            questionHolder = new QuestionHolder(rootView, listener, this);
        }

        @Override
        public void setItem(AnswerFeedModel item) {
            super.setItem(item);
            // A new QuestionFeedModel is built on every bind, but it keeps a reference to the same
            // GetFeed rather than a copy.
            questionHolder.setItem(new QuestionFeedModel(item.getFeed()));
        }

        @Override
        protected boolean isExpandable() {
            return true;
        }
    }
}
