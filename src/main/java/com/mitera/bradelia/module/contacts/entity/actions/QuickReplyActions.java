/*
 * Adds, edits and deletes the logged-in user's quick replies on the server, and copies each
 * success into the cached login user. The change goes into the boss or geek quick-reply list,
 * chosen by the role captured when the call starts. addQuickReply and submitQuickReply both
 * delegate to saveQuickReply, which treats a positive fastReplyId as an edit and anything else as
 * a new reply. New content that QuickReplyManager reports as blocked gets an answer at once, with
 * no request sent. After a list changes, the user is saved with UserManager.saveUser. The
 * ResultCallback then receives a Response with code 1001, or 1002 carrying the bean when
 * returnData is set.
 */
package com.mitera.bradelia.module.contacts.entity.actions;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.chatblock.QuickReplyManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.net.Response;
import com.mitera.bradelia.net.ResultCallback;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Iterator;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.QuickReplyAddRequest;
import com.mitera.hunter.net.response.QuickReplyAddResponse;
import net.bradelia.api.QuickReplyDeleteRequest;
import net.bradelia.base.ApiRequestCallback;

public class QuickReplyActions {

    /**
     * Behaves the same as submitQuickReply; both pass every argument unchanged to saveQuickReply.
     */
    public void addQuickReply(NewQuickReplyBean quickReplyBean, ResultCallback callback, boolean returnData, int enterType) {
        saveQuickReply(quickReplyBean, callback, returnData, enterType);
    }

    public void submitQuickReply(NewQuickReplyBean quickReplyBean, ResultCallback callback, boolean returnData, int enterType) {
        saveQuickReply(quickReplyBean, callback, returnData, enterType);
    }

    public void deleteQuickReply(final NewQuickReplyBean quickReplyBean, final ResultCallback callback) {
        // A null bean returns at once and the callback is never called.
        if (quickReplyBean == null) {
            return;
        }
        // The role is captured at call time, so the response edits the list of the role that was
        // active when the delete started, even if the role changes before the response arrives.
        final ROLE role = UserManager.getRole();
        QuickReplyDeleteRequest request = new QuickReplyDeleteRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                EmptyResponse response1 = response.data;
                // The cache update and the callback both run only when the response carries
                // non-null data.
                if (response1 != null) {
                    UserBean userBean = UserManager.getLoginUser();
                    if (userBean != null) {
                        if (role == ROLE.BOSS && userBean.bossInfo != null) {
                            // A null list is replaced with an empty one so the loop can run. That
                            // empty list stays on the user and is saved.
                            if (userBean.bossInfo.quickReplyList == null) {
                                userBean.bossInfo.quickReplyList = new ArrayList<>();
                            }
                            NewQuickReplyBean tempBean = null;
                            // Finds the first non-null entry with the same fastReplyId. It is
                            // removed only after the loop, because removing during a for-each
                            // would make the iterator throw ConcurrentModificationException.
                            for (NewQuickReplyBean bean : userBean.bossInfo.quickReplyList) {
                                if (bean == null) {
                                    continue;
                                }
                                if (bean.fastReplyId == quickReplyBean.fastReplyId) {
                                    tempBean = bean;
                                    break;
                                }
                            }
                            if (tempBean != null) {
                                userBean.bossInfo.quickReplyList.remove(tempBean);
                            }
                        } else if (role == ROLE.GEEK && userBean.geekInfo != null) {
                            if (userBean.geekInfo.quickReplyList == null) {
                                userBean.geekInfo.quickReplyList = new ArrayList<>();
                            }
                            NewQuickReplyBean tempBean = null;
                            for (NewQuickReplyBean bean : userBean.geekInfo.quickReplyList) {
                                if (bean == null) {
                                    continue;
                                }
                                if (bean.fastReplyId == quickReplyBean.fastReplyId) {
                                    tempBean = bean;
                                    break;
                                }
                            }
                            if (tempBean != null) {
                                userBean.geekInfo.quickReplyList.remove(tempBean);
                            }
                        }
                        UserManager.saveUser(userBean);
                    }
                    // A successful delete always reports code 1001, with both boolean flags false.
                    Response result = Response.create(1001);
                    if (callback != null) {
                        callback.onResult(result, false, false);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures are reported through createWithPage with code 1001, page -1 and the
                // server's error reason.
                Response result = Response.createWithPage(1001, -1, error.getErrorReason());
                if (callback != null) {
                    callback.onResult(result, false, false);
                }
            }
        });
        // The numeric id is sent as a string; for example, 42 becomes "42".
        request.fastReplyId = quickReplyBean.fastReplyId + "";
        HttpExecutor.execute(request);
    }

    private void saveQuickReply(final NewQuickReplyBean quickReplyBean, final ResultCallback callback, final boolean returnData, int enterType) {
        final ROLE role = UserManager.getRole();
        // Only a positive fastReplyId counts as an edit; 0 or a negative id means a new reply.
        boolean isEdit = quickReplyBean.fastReplyId > 0;
        // Only new replies are checked against the block list; edits skip the check. This is the
        // one path that passes true for both boolean flags to onResult.
        if (!isEdit && QuickReplyManager.getInstance().isBlocked(quickReplyBean.content)) {
            if (callback != null) {
                if (returnData) {
                    callback.onResult(Response.createWithData(1002, quickReplyBean), true, true);
                } else {
                    callback.onResult(Response.create(1001), true, true);
                }
            }
            return;
        }
        // A final copy of isEdit for the anonymous callback to capture.
        final boolean isEdit2 = isEdit;
        QuickReplyAddRequest request = new QuickReplyAddRequest(new ApiRequestCallback<QuickReplyAddResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<QuickReplyAddResponse> response) {
                QuickReplyAddResponse response1 = response.data;
                if (response1 != null) {
                    // The id returned by the server is written into the bean before caching, so a
                    // new reply is stored with its assigned id.
                    quickReplyBean.fastReplyId = response1.fastReplyId;
                    UserBean userBean = UserManager.getLoginUser();
                    if (userBean != null) {
                        if (role == ROLE.BOSS && userBean.bossInfo != null) {
                            if (userBean.bossInfo.quickReplyList == null) {
                                userBean.bossInfo.quickReplyList = new ArrayList<>();
                            }
                            if (isEdit2) {
                                // index == size means no match, so the reply is appended
                                Iterator<NewQuickReplyBean> iterator = userBean.bossInfo.quickReplyList.iterator();
                                // index counts the entries before the first match. For ids [7, 9,
                                // 12], editing 9 stops with index 1, and set(1, ...) replaces that
                                // entry in place.
                                int index = 0;
                                while (iterator.hasNext() && iterator.next().fastReplyId != quickReplyBean.fastReplyId) {
                                    index++;
                                }
                                if (index >= userBean.bossInfo.quickReplyList.size()) {
                                    userBean.bossInfo.quickReplyList.add(quickReplyBean);
                                } else {
                                    userBean.bossInfo.quickReplyList.set(index, quickReplyBean);
                                }
                            } else {
                                // A new reply is inserted at the front of the cached list.
                                userBean.bossInfo.quickReplyList.add(0, quickReplyBean);
                            }
                        } else if (role == ROLE.GEEK && userBean.geekInfo != null) {
                            if (userBean.geekInfo.quickReplyList == null) {
                                userBean.geekInfo.quickReplyList = new ArrayList<>();
                            }
                            if (isEdit2) {
                                // Same match-or-append logic as the boss list above: index equal
                                // to the size means no match, so the reply is appended.
                                Iterator<NewQuickReplyBean> iterator = userBean.geekInfo.quickReplyList.iterator();
                                int index = 0;
                                while (iterator.hasNext() && iterator.next().fastReplyId != quickReplyBean.fastReplyId) {
                                    index++;
                                }
                                if (index >= userBean.geekInfo.quickReplyList.size()) {
                                    userBean.geekInfo.quickReplyList.add(quickReplyBean);
                                } else {
                                    userBean.geekInfo.quickReplyList.set(index, quickReplyBean);
                                }
                            } else {
                                userBean.geekInfo.quickReplyList.add(0, quickReplyBean);
                            }
                        }
                        UserManager.saveUser(userBean);
                    }
                    // returnData decides whether the caller gets the saved bean (1002) or a bare
                    // 1001 result.
                    if (returnData) {
                        Response result = Response.createWithData(1002, quickReplyBean);
                        if (callback != null) {
                            callback.onResult(result, false, false);
                        }
                    } else {
                        Response result = Response.create(1001);
                        if (callback != null) {
                            callback.onResult(result, false, false);
                        }
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                Response result = Response.createWithPage(1001, -1, error.getErrorReason());
                if (callback != null) {
                    callback.onResult(result, false, false);
                }
            }
        });
        // title is always empty. fastReplyId is set only for edits, so a new reply's request
        // leaves it unset.
        request.title = "";
        request.content = quickReplyBean.content;
        if (isEdit) {
            request.fastReplyId = quickReplyBean.fastReplyId + "";
        }
        // enterType is sent as its decimal string in actionType.
        request.actionType = String.valueOf(enterType);
        HttpExecutor.execute(request);
    }

}
