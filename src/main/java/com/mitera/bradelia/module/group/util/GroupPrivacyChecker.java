/*
 * Decides whether a group flow may continue or the user must first go through
 * GeekGroupInitPageActivity, based on the group user card held by GroupDataManager. Callers put
 * their continuation in GroupInitCallback.onReady.
 */
package com.mitera.bradelia.module.group.util;

import android.app.Activity;

import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.store.GroupDataCallback;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.activity.GeekGroupInitPageActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

public class GroupPrivacyChecker {

    public interface GroupInitCallback {
        void onReady();
    }

    /**
     * With a cached user card, onReady runs at once. Otherwise the card is loaded, and onReady is
     * called once it has loaded or if that load fails. A loaded card with initFlag 1 opens
     * GeekGroupInitPageActivity instead.
     */
    public static void checkGroupInit(Activity activity, long groupId, GroupInitCallback callback) {
        // A cached card's initFlag is not checked, so only a freshly loaded card can open the init
        // page.
        GroupUserCardBean userCardBean = GroupDataManager.getInstance().getUserCard();
        if (userCardBean == null) {
            GroupDataManager.getInstance().loadUserCard(new GroupDataCallback<GroupUserCardBean>() {
                @Override
                public void onSuccess(GroupUserCardBean mUserCardBean) {
                    // With initFlag 1, onReady is never called, so the caller's continuation does
                    // not run.
                    if (mUserCardBean.initFlag == 1) {
                        // A positive groupId is attached as "p". With 0 or below, the event is
                        // sent without it.
                        if(groupId > 0){
                            EventTracker.obtain().action("group-privacy-popup")
                                    .param("p", String.valueOf(groupId))
                                    .send();
                        } else {
                            EventTracker.obtain().action("group-privacy-popup")
                                    .send();
                        }
                        GeekGroupInitPageActivity.start(activity);
                    } else if (callback != null) {
                        callback.onReady();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    // A failed load still lets the flow continue after the toast.
                    T.ss(error.getErrorReason());
                    if (callback != null) {
                        callback.onReady();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onReady();
            }
        }
    }
}
