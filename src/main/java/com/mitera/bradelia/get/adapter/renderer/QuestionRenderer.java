/*
 * Feed renderer for question items. It matches QuestionFeedModel, supplies get_item_feed_question
 * as the item layout placed into FeedRenderer's shared frame, and builds a QuestionHolder around
 * that view.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.get.adapter.model.QuestionFeedModel;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;

public class QuestionRenderer extends FeedRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof QuestionFeedModel;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_feed_question;
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createQuestionHolder(itemView);
    }

    public QuestionRenderer(Context context, FeedActionListener adapter) {
        super(context, adapter);
    }

    protected QuestionHolder createQuestionHolder(View root) {
        // getExtra is cast back to FeedActionListener, the only listener type the constructor
        // accepts. The two-argument QuestionHolder constructor leaves the third holder null.
        return new QuestionHolder(root, (FeedActionListener) getExtra());
    }
}
