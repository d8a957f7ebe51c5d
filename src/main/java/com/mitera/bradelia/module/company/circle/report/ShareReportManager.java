/*
 * Builds long-press popup menus for company-circle feeds, question answers and comments, then runs
 * the chosen action. Each show*Menu method offers copy, then either delete or report. The choice
 * depends on whether the current user wrote the item (by numeric user id or by stored anonymous
 * encrypted id) and whether their current role matches the item's. Delete opens a confirmation
 * dialog that sends a delete request, and report opens a reason dialog whose choice is sent as a
 * report request.
 */
package com.mitera.bradelia.module.company.circle.report;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.ReasonDialog;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.CircleComment;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.ui.ToastUtils;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import net.bradelia.api.CircleDeleteCommentRequest;
import net.bradelia.api.CircleReportRequest;
import net.bradelia.api.DeleteCommonRequest;
import net.bradelia.api.SuccessResponse;

import zpui.lib.ui.popup.ZPUIPopupMenu;

public class ShareReportManager {
    /**
     * Used for the clipboard, toasts, the popup builder and the dialogs. Every cast to Activity
     * throws ClassCastException if the constructor was given a Context that is not an Activity.
     */
    private Context context;

    public ShareReportManager(Context context) {
        this.context = context;
    }

    /**
     * Supplied by the caller of showCommentMenu and invoked only from the delete request's success
     * callback, so the caller learns of a deletion the server accepted.
     */
    public interface CommentDeleteListener {
        void onCommentDeleteListener();
    }

    /**
     * A null feed or a feed without userInfo shows no menu at all, and the touch event only places
     * the menu at its raw screen coordinates. isCanDel is true when either the encrypted id equals
     * the stored anonymous id or the numeric user id equals the logged-in uid.
     */
    public void showFeedMenu(final CircleFeed feed, MotionEvent event) {
        if (feed == null) {
            return;
        }
        if (feed.userInfo == null) {
            return;
        }
        // 匿名只可以删除自己的
        boolean isCanDel = (!LText.equal(feed.encryptUserId, ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                && feed.userId != UserManager.getUid()) ? false : true;

        ZPUIPopupMenu.Builder menu = new ZPUIPopupMenu.Builder((Activity) context);

        menu.addItem("复制", v -> {
            StringUtils2.copyToClipboard(context, feed.content);
            T.ss("内容已复制");
        });
        // Delete is offered only when the current role (geek or boss) matches the feed's and the
        // user wrote it. Otherwise the menu gets report instead, so an author never sees report on
        // their own post.
        if (((UserManager.isGeek() && feed.isGeekFeed() ||   // 当前身份与动态发布者身份一致且为本人发布时，显示删除按钮
                (UserManager.isBoss() && feed.isBossFeed())) &&
                isCanDel)) {
            // 普通动态(type == 1)发布超过48小时后不可删除
            boolean isTimeExpired = (System.currentTimeMillis() - feed.addTime) > 2 * 24 * 60 * 60 * 1000L
                    && feed.type == 1;
            // The window is 2*24*60*60*1000 = 172,800,000 ms. A type 1 feed posted 50 hours ago
            // (180,000,000 ms) is expired, so its author sees only copy; feeds of other types
            // never expire here.
            if (!isTimeExpired)
                menu.addItem("删除", v -> {
                    showDeleteTopicDialog(feed.topicId);
                });
            menu.setLocation(event.getRawX(), event.getRawY());
        } else {
            menu.addItem("举报", v -> {
                showReasonDialog(feed.topicId, 0);
            });
            menu.setLocation(event.getRawX(), event.getRawY());
        }
        menu.build().show();
    }

    /**
     * Runs the same decision as showFeedMenu on a question answer. Ownership is read from
     * bean.userInfo rather than from top-level fields, and both delete and report use the answer's
     * topicId.
     */
    public void showQuestionAnswerMenu(final QuestionAnswerBean bean, MotionEvent event) {

        if (bean == null) {
            return;
        }
        UserInfoBean userInfo = bean.userInfo;
        if (userInfo == null) {
            return;
        }
        // 匿名只可以删除自己的
        boolean isCanDel = (!LText.equal(userInfo.encryptUserId, ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                && userInfo.userId != UserManager.getUid()) ? false : true;

        ZPUIPopupMenu.Builder menu = new ZPUIPopupMenu.Builder((Activity) context);

        menu.addItem("复制", v -> {
            StringUtils2.copyToClipboard(context, bean.content);
            T.ss("内容已复制");
        });
        // Role match plus authorship gates deletion, and the same 48-hour limit on type 1 applies
        // below.
        if (((UserManager.isGeek() && bean.isGeekFeed() ||   // 当前身份与动态发布者身份一致且为本人发布时，显示删除按钮
                (UserManager.isBoss() && bean.isBossFeed())) &&
                isCanDel)) {
            // 普通动态(type == 1)发布超过48小时后不可删除
            boolean isTimeExpired = (System.currentTimeMillis() - bean.addTime) > 2 * 24 * 60 * 60 * 1000L
                    && bean.type == 1;
            if (!isTimeExpired)
                menu.addItem("删除", v -> {
                    showDeleteTopicDialog(bean.topicId);
                });
            menu.setLocation(event.getRawX(), event.getRawY());
        } else {
            menu.addItem("举报", v -> {
                showReasonDialog(bean.topicId, 0);
            });
            menu.setLocation(event.getRawX(), event.getRawY());
        }
        menu.build().show();

    }

    /**
     * Ownership is judged from the comment's own ids, not the feed's; feed.userInfo only has to be
     * non-null for a menu to appear. Reporting a comment sends the feed's topicId together with
     * the comment id.
     */
    public void showCommentMenu(final CircleFeed feed, final CircleComment comment, final ShareReportManager.CommentDeleteListener listener, MotionEvent event) {
        if (feed == null || comment == null) {
            return;
        }
        if (feed.userInfo == null) {
            return;
        }
        // 只有评论者本人（含匿名身份）可以删除评论
        boolean isCanDel = (!LText.equal(comment.getEncryptUserId(), ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                && comment.getUserId() != UserManager.getUid())? false : true;

        ZPUIPopupMenu.Builder menu = new ZPUIPopupMenu.Builder((Activity) context);

        menu.addItem("复制", v -> {
            StringUtils2.copyToClipboard(context, comment.getContent());
            T.ss("内容已复制");
        });
        // Unlike the feed menus, a boss-role author can delete their comment whatever its side,
        // while a geek-role author can delete only a geek comment. No time limit applies to
        // comment deletion.
        if (isCanDel && ((comment.isGeekFeed() && UserManager.isGeek()) || UserManager.isBoss())) {
            menu.addItem("删除", v -> {
                showDeleteCommentDialog(comment.getCommentId(), listener);
            });
            menu.setLocation(event.getRawX(), event.getRawY());
        } else {
            menu.addItem("举报", v -> {
                showReasonDialog(feed.topicId, comment.getCommentId());
            });
            menu.setLocation(event.getRawX(), event.getRawY());
        }
        menu.build().show();
    }


    /***************
     * ---------------------------------------------举报-----------------------------------------------
     ***************/

    /**
     * 举报理由选择Dialog
     *
     * @param topicId   动态id
     * @param commentId 举报动态时传入0，举报评论时传入评论id
     */
    private void showReasonDialog(final long topicId, final long commentId) {
        // A report is sent only once a reason is picked; closing the dialog without a choice sends
        // nothing.
        ReasonDialog reasonDialog = new ReasonDialog();
        reasonDialog.setOnReasonSelectedListener((String reason) -> {
            reportContent(topicId, commentId, reason);
        });
        reasonDialog.show(context);
    }

    /**
     * Sends the report asynchronously through HttpExecutor. The only user-visible result is the
     * thank-you toast in onSuccess.
     */
    private void reportContent(final long topicId, final long commentId, String reason) {
        CircleReportRequest request = new CircleReportRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                ToastUtils.showText(context, "感谢您的举报，我们会尽快处理");
            }
        });
        request.reason = reason;
        request.topicId = topicId;
        // A commentId of 0 marks a report on the feed itself; any other value reports that
        // comment.
        request.commentId = commentId;
        HttpExecutor.execute(request);
    }

    /***************
     * ---------------------------------------------评论删除-----------------------------------------------
     ***************/
    private void showDeleteCommentDialog(final long commentId, CommentDeleteListener listener) {

        // The request is built and sent only from the positive button. The "再想想" action and
        // cancelling close the dialog without contacting the server.
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder((Activity) context);
        dialogBuilder.setDesc("确认删除此条评论？")
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        CircleDeleteCommentRequest request = new CircleDeleteCommentRequest(new ApiRequestCallback<SuccessResponse>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onFailed(HttpError error) {
                            }

                            @Override
                            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                                // The listener is optional: with null, the comment is still
                                // deleted on the server but the caller is not told.
                                if (listener != null) {
                                    listener.onCommentDeleteListener();
                                }
                            }
                        });
                        request.commentId = commentId;
                        HttpExecutor.execute(request);
                    }
                })
                .setCancelable()
                .setNegativeAction("再想想").create().show();
    }

    /***************
     * ---------------------------------------------话题删除-----------------------------------------------
     ***************/
    private void showDeleteTopicDialog(final long topicId) {
        // Uses the same confirm-then-request flow as comment deletion. Success goes to
        // CircleRefreshBroadcast.sendDeleteRefresh with the topic id instead of to a
        // caller-supplied listener.
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder((Activity) context);
        dialogBuilder.setDesc("确认删除公司圈动态？")
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeleteCommonRequest request = new DeleteCommonRequest(new ApiRequestCallback<SuccessResponse>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onFailed(HttpError error) {
                            }

                            @Override
                            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                                // topicId is captured from the enclosing call, so the broadcast
                                // names exactly the topic the user confirmed.
                                CircleRefreshBroadcast.sendDeleteRefresh(topicId);
                            }
                        });
                        request.topicId = topicId;
                        HttpExecutor.execute(request);
                    }
                })
                .setCancelable()
                .setNegativeAction("再想想").create().show();
    }

}
