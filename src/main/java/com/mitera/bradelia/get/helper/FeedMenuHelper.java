/*
 * Shows a popup menu at the touch point for a feed card and changes the card's pinned or shown
 * status on the server. showMenu picks one of three menus from the card's top and shown flags.
 * Each menu item sends a top or show request for the card's id, with a progress dialog while the
 * request runs. On success the feed object's flags are updated and the matching FeedActionCallback
 * method is called. release clears the callback, and after that a successful response neither
 * changes the feed nor notifies anyone.
 */
package com.mitera.bradelia.get.helper;

import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetCourseShowRequest;
import com.mitera.bradelia.get.net.request.GetCourseTopRequest;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.popup.ZPUIPopupMenu;

public class FeedMenuHelper {
    private FeedActionCallback callback;

    /**
     * The callback is told which change succeeded. It may be null, and then results are not
     * applied to the feed.
     */
    public FeedMenuHelper(FeedActionCallback callback) {
        this.callback = callback;
    }

    /**
     * A pinned card (isTop 1) gets the pinned menu whatever its shown flag. An unpinned card that
     * is shown gets the normal menu, and every other combination gets the show-only menu. The feed
     * must not be null here, because its flags are read before any check.
     */
    public void showMenu(BaseActivity host, GetFeed feed, MotionEvent event) {
        if (event == null) return;
        if (host == null) return;
        if (feed.getIsTop() == 1) {
            showTopMenu(host, feed, event);
        } else if (feed.getIsTop() == 0 && feed.getIsShowed() == 1) {
            showNormalMenu(host, feed, event);
        } else {
            showHiddenMenu(host, feed, event);
        }
    }

    /*------------------------------------------置顶菜单---------------------------------------------*/
    private void showTopMenu(BaseActivity host, GetFeed feed, MotionEvent event) {
        // Placed at the touch's raw screen coordinates, so the menu appears where the user
        // pressed.
        ZPUIPopupMenu.Builder popupMenu = new ZPUIPopupMenu.Builder(host);
        popupMenu.addItem("隐藏", view -> {
            hideFromTopMenu(host, feed, view);
        }).addItem("取消置顶", view -> {
            cancelTop(host, feed, view);
        }).setLocation(event.getRawX(), event.getRawY())
                .build()
                .show();
    }

    private void hideFromTopMenu(BaseActivity host, GetFeed feed, View view) {
        // Hiding a pinned card sends the same show-status request as the normal menu. A successful
        // hide also clears the pin flag locally.
        updateShowStatus(host, 0, feed);
    }

    private void cancelTop(BaseActivity host, GetFeed feed, View view) {
        updateTopStatus(host, 0, feed);
    }

    /*------------------------------------------普通菜单---------------------------------------------*/
    private void showNormalMenu(BaseActivity host, GetFeed feed, MotionEvent event) {
        ZPUIPopupMenu.Builder popupMenu = new ZPUIPopupMenu.Builder(host);
        popupMenu.addItem("隐藏", view -> {
            hideFromNormalMenu(host, feed, view);
        }).addItem("置顶", view -> {
            setTop(host, feed, view);
        }).setLocation(event.getRawX(), event.getRawY())
                .build()
                .show();
    }

    private void hideFromNormalMenu(BaseActivity host, GetFeed feed, View view) {
        updateShowStatus(host, 0, feed);
    }

    private void setTop(BaseActivity host, GetFeed feed, View view) {
        updateTopStatus(host, 1, feed);
    }

    /*------------------------------------------隐藏菜单---------------------------------------------*/
    private void showHiddenMenu(BaseActivity host, GetFeed feed, MotionEvent event) {
        ZPUIPopupMenu.Builder popupMenu = new ZPUIPopupMenu.Builder(host);
        popupMenu.addItem("展示", view -> {
            showFeed(host, feed, view);
        }).setLocation(event.getRawX(), event.getRawY())
                .build()
                .show();
    }

    private void showFeed(BaseActivity host, GetFeed feed, View view) {
        updateShowStatus(host, 1, feed);
    }

    /**
     * type 0 unpins and 1 pins the card, which is identified by its card id. The feed's isTop
     * changes only after a successful response.
     */
    private void updateTopStatus(BaseActivity host, int type, GetFeed feed) {
        if (feed == null) return;
        GetCourseTopRequest request = new GetCourseTopRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                if (host != null) {
                    host.showProgressDialog("修改中...");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> httpResponse2) {
                if (httpResponse2 == null || !httpResponse2.data.isSuccess()) return;
                if (type == 0) {
                    // The flag is changed only when a callback is still set, so after release the
                    // local feed keeps its old state even when the server accepted the change.
                    if (callback != null) {
                        feed.setIsTop(0);
                        callback.onCancelTop();
                    }
                } else {
                    if (callback != null) {
                        feed.setIsTop(1);
                        callback.onSetTop();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (host != null) {
                    host.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError reason) {
                T.ss(reason.getErrorReason());
            }
        });
        request.type = type;
        request.cardId = feed.getCardId();
        HttpExecutor.execute(request);
    }

    /**
     * type 0 hides and 1 shows the card. It works like updateTopStatus but calls onHide or onShow.
     */
    private void updateShowStatus(BaseActivity host, int type, GetFeed feed) {
        if (feed == null) return;
        GetCourseShowRequest request = new GetCourseShowRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                if (host != null) {
                    host.showProgressDialog("修改中...");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> httpResponse2) {
                if (httpResponse2 == null || !httpResponse2.data.isSuccess()) return;
                if (type == 0) {
                    if (callback != null) {
                        // Hiding also clears the pin. For example, a card with isTop 1 and
                        // isShowed 1 becomes 0 and 0, so the next showMenu offers only the show
                        // item.
                        feed.setIsShowed(0);
                        feed.setIsTop(0);
                        callback.onHide();
                    }
                } else {
                    if (callback != null) {
                        feed.setIsShowed(1);
                        callback.onShow();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (host != null) {
                    host.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError reason) {
                T.ss(reason.getErrorReason());
            }
        });
        request.type = type;
        request.cardId = feed.getCardId();
        HttpExecutor.execute(request);
    }

    /**
     * Call this when the owner goes away, so responses still in flight do not call back into it.
     */
    public void release() {
        callback = null;
    }

    /**
     * Each method is called only after a successful response, once the feed's flags have been
     * updated.
     */
    public interface FeedActionCallback {
        void onShow();

        void onHide();

        void onSetTop();

        void onCancelTop();
    }
}
