package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;

/**
 * Question items inside the shared feed frame.
 */
public class QuestionRenderer extends FeedRenderer {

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
        // The constructor always passes a FeedActionListener, so this cast of getExtra() holds.
        return new QuestionHolder(root, (FeedActionListener) getExtra());
    }
}
