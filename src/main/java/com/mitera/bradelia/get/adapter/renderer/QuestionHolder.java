/*
 * Binds a question feed item. It shows the question text and an answer-count line, and a tap on
 * the question area hands the question's linkUrl to ZPProtocolRouter. The views are looked up in
 * field initializers and the click listener in the constructor, while setItem refreshes the text
 * for each model bound to the holder.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.view.View;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.QuestionFeedModel;
import com.mitera.bradelia.get.net.bean.QuestionInfoBean;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;

import java.util.Locale;

class QuestionHolder extends AbstractGetHolder<QuestionFeedModel> {

    private static final String TAG = QuestionHolder.class.getSimpleName();

    /**
     * Field initializers run right after the super constructor returns, so these lookups rely on
     * AbstractGetHolder having already taken the root view.
     */
    private final MTextView contentView = (MTextView) findViewById(R.id.tvContent);
    private final MTextView countView = (MTextView) findViewById(R.id.tvCount);

    QuestionHolder(View itemView, FeedActionListener adapter) {
        // Passes null as the third holder argument to the three-argument constructor.
        this(itemView, adapter, null);
    }

    QuestionHolder(View itemView, FeedActionListener adapter, AbstractGetHolder holder) {
        super(itemView, adapter, holder);
        
        // The handler reads getItem() at tap time, so a recycled holder opens the link of the
        // model it currently shows. Any exception, such as a missing feed or question info, is
        // logged at debug level and the tap does nothing.
        findViewById(R.id.clQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ZPProtocolRouter(getContext(), getItem().getFeed().getQuestionInfo().linkUrl)
                            .handleProtocol();
                } catch (Exception e) {
                    L.d(TAG, e.getMessage());
                }
            }
        });
    }

    @Override
    protected boolean isExpandable() {
        return false;
    }

    @Override
    public void setItem(QuestionFeedModel data) {
        super.setItem(data);

        // Unlike the click handler, this has no catch, so setItem expects the feed to carry
        // question info.
        QuestionInfoBean questionInfo = data.getFeed().getQuestionInfo();
        contentView.setText(questionInfo.content);

        // Default text is kept when answerCount is 0 or negative. For 3, the format fills %d and
        // gives "已有 3 个回答".
        String countText = "还没有人回答，你能帮助 ta 吗？";
        if (questionInfo.answerCount > 0) {
            countText = String.format(Locale.getDefault(), "已有 %d 个回答", questionInfo.answerCount);
        }
        countView.setText(countText);
    }
}
