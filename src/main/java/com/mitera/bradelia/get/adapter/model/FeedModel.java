/*
 * Base adapter item that wraps one GetFeed and turns a server feed list into typed models.
 * createModels reads each feed's content type, and for type 1 also whether it has question info,
 * to pick a subclass. Renderers then tell the models apart by class with instanceof.
 * isAudioOrVideo and isQuestion test the same type codes on a raw feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.zalsara.lbase.util.L;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedModel implements AdapterItem {

    /**
     * TAG
     */
    private static final String TAG = FeedModel.class.getSimpleName();

    /**
     * Set once in the constructor; OperationFeedModel sets it to GetFeed.EMPTY.
     */
    private final GetFeed feed;

    public FeedModel(GetFeed feed) {
        this.feed = feed;
    }

    public GetFeed getFeed() {
        return feed;
    }

    /**
     * Returns a new, possibly empty list, never null. Null entries and unknown types are skipped,
     * so types [1, 9, 2] give two models.
     */
    public static List<FeedModel> createModels(List<GetFeed> feedList) {
        List<FeedModel> models = new ArrayList<>();
        if (feedList == null) {
            return models;
        }
        for (GetFeed feed : feedList) {
            if (feed == null) continue;
            FeedModel model = null;
            int type = feed.getContentType();
            switch (type) {
                case 1:
                    // 文字Feed
                    if (feed.getQuestionInfo() == null) {
                        model = new TextFeedModel(feed);
                    } else {
                        // 回答
                        model = new AnswerFeedModel(feed);
                    }
                    break;
                case 2:
                    // 音频Feed
                    model = new AudioFeedModel(feed);
                    break;
                case 3:
                    // 视频Feed
                    model = new VideoFeedModel(feed);
                    break;
                case 4:
                    // 文章Feed
                    model = new ArticleFeedModel(feed);
                    break;
                case 5:
                    // 提问
                    model = new QuestionFeedModel(feed);
                    break;
            }
            if (model != null) {
                models.add(model);
            } else {
                // An unknown type is only logged at debug level; nothing is thrown.
                L.d(TAG, "Unknown type: " + type);
            }
        }
        return models;
    }

    /**
     * The feed must be non-null, since it is read without a check.
     */
    public static boolean isAudioOrVideo(GetFeed feed) {
        return feed.getContentType() == 2
                || feed.getContentType() == 3;
    }

    public static boolean isQuestion(GetFeed feed) {
        return feed.getContentType() == 5;
    }

}
