/*
 * Sends broadcasts inside the app to tell other screens that a circle feed changed: it was
 * deleted, liked, commented on or answered, or a question was added. Each static sender builds an
 * Intent with one of the action constants below and puts the feed id under ConfigKeys.dataLong and
 * any numbers under dataInt or dataInt2. It then passes the Intent to
 * ReceiverUtils.sendLocalBroadcast with the application context, so callers need no Activity.
 * Receivers must register for the same action string and read the same extra keys.
 */
package com.mitera.bradelia.module.company.circle.helper;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;

public class CircleRefreshBroadcast {
    /**
     * Each action is ConfigKeys.packageName followed by a fixed suffix, and receivers filter on
     * these exact strings.
     */
    public static final String likeRefreshAction = ConfigKeys.packageName + "ACTION_REFRESH_LIKE";
    public static final String commonRefreshAction = ConfigKeys.packageName + "ACTION_REFRESH_COMMON";
    public static final String answerRefreshAction = ConfigKeys.packageName + "ACTION_REFRESH_ANSWER";
    public static final String deleteRefreshAction = ConfigKeys.packageName + "ACTION_REFRESH_DELETE";
    public static final String addQuestionAction = ConfigKeys.packageName + "ACTION_ADD_QUESTION";

    public static void sendDeleteRefresh(long feedId) {
        Intent intent = new Intent();
        intent.setAction(deleteRefreshAction);
        intent.putExtra(ConfigKeys.dataLong, feedId);
        ReceiverUtils.sendLocalBroadcast(App.getAppContext(), intent);
    }

    /**
     * The like status goes under dataInt and the like count under dataInt2, so a receiver that
     * reads dataInt as the count gets the status.
     */
    public static void sendLikeRefresh(long feedId, int likeStatus, int likeNum) {
        Intent intent = new Intent();
        intent.setAction(likeRefreshAction);
        intent.putExtra(ConfigKeys.dataLong, feedId);
        intent.putExtra(ConfigKeys.dataInt, likeStatus);
        intent.putExtra(ConfigKeys.dataInt2, likeNum);
        ReceiverUtils.sendLocalBroadcast(App.getAppContext(), intent);
    }

    /**
     * This method and sendAnswerRefresh put the same extras under the same keys, so receivers can
     * tell a comment count from an answer count only by the action.
     */
    public static void sendCommonRefresh(long feedId, int newCount) {
        Intent intent = new Intent();
        intent.setAction(commonRefreshAction);
        intent.putExtra(ConfigKeys.dataLong, feedId);
        intent.putExtra(ConfigKeys.dataInt, newCount);
        ReceiverUtils.sendLocalBroadcast(App.getAppContext(), intent);
    }

    public static void sendAnswerRefresh(long feedId, int newCount) {
        Intent intent = new Intent();
        intent.setAction(answerRefreshAction);
        intent.putExtra(ConfigKeys.dataLong, feedId);
        intent.putExtra(ConfigKeys.dataInt, newCount);
        ReceiverUtils.sendLocalBroadcast(App.getAppContext(), intent);
    }

    public static void sendAddQuestion(long feedId) {
        Intent intent = new Intent();
        intent.setAction(addQuestionAction);
        intent.putExtra(ConfigKeys.dataLong, feedId);
        ReceiverUtils.sendLocalBroadcast(App.getAppContext(), intent);
    }
}
