/*
 * Worker-thread handler that runs the tracking session by message code. 110 and 111 start and stop
 * the callback, and 112 captures the top activity and its visible fragments. 2 applies a screen
 * configuration, 1 attaches marker views for a page, and 3 serializes the current screen and sends
 * it over the socket. 115 reports a click, and 116, 113 and 114 tear down overlay and screen
 * state. View changes are posted to the main thread through the dispatcher, and the current screen
 * is shared through the SDK manager.
 */
package com.lordera.track.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lordera.track.ABSdk;
import com.mitera.bradelia.R;
import com.lordera.ab.callback.ActionCallback;
import com.lordera.ab.component.LayerView;
import com.lordera.ab.entity.ActivityViewInfo;
import com.lordera.ab.entity.EchoViewEntity;
import com.lordera.ab.entity.ElementEntity;
import com.lordera.ab.entity.ElementItemEntity;
import com.lordera.ab.entity.ReportInfoEntity;
import com.lordera.ab.entity.ScreenEntity;
import com.lordera.ab.util.ReportUtils;
import com.lordera.ab.websocket.SocketClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ReportHandler extends Handler {

    private EventDispatcher dispatcher;
    private ActionCallback callback;

    public ReportHandler(Looper looper) {
        super(looper);
    }

    //绑定 loader
    public void bind(EventDispatcher dispatcher, ActionCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }


    /**
     * 消息接收和分发
     */

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //根据className获取页面对应的元素点位
            case 1: {
                // Nothing happens when no elements are cached for this class and page pair. A page
                // view is reported only when pageName is empty, meaning a plain activity, and it
                // is sent before the marker views are attached.
                ActivityViewInfo info = (ActivityViewInfo) msg.obj;
                if (info == null) return;
                List<ElementItemEntity> elementList
                        = ABSdk.getInstance().getReportCache().getElements(info.className, info.pageName);
                if (elementList == null || elementList.isEmpty()) return;
                if (TextUtils.isEmpty(info.pageName)) {//无子页面
                    String lastActivityPath = ABSdk.getInstance().getReportCache().getLastActivityPath(info.className);
                    ReportUtils.reportPage(info.className, lastActivityPath);
                }
                addEchoViews(info, elementList);
                break;
            }
            case 110:
                callback.onStart();
                break;
            case 112:
                reportCurrentPage();
                break;
            case 2: {
                handleScreen(msg);
                break;
            }
            case 116: {
                ActivityViewInfo info = ABSdk.getInstance().getManager().getCurrentScreen();
                if (info == null) return;
                removeLayer(info.rootView);//clear
                break;
            }
            case 3: {
                ActivityViewInfo info = (ActivityViewInfo) msg.obj;
                if (info == null) return;
                uploadReport(info);
                break;
            }

            case 115: {
                ReportUtils.reportClick((View) msg.obj);
                break;
            }
            case 111: {
                // Quitting the looper drops the messages still queued, but this call still
                // continues into the 113 and 114 cases below.
                callback.onStop();
                getLooper().quit();
            }
            // falls through: also clears the current screen
            case 113:
                // Case 113 removes the overlay and resets the socket, then continues into 114,
                // which clears the current screen and resets the socket.
                ActivityViewInfo info = ABSdk.getInstance().getManager().getCurrentScreen();
                if (info != null) {
                    removeLayer(info.rootView);//clear
                }
                SocketClient.reset();
            case 114: {
                ABSdk.getInstance().getManager().clearCurrentScreen();
                SocketClient.reset();
                break;
            }
        }
    }

    /**
     * Builds a marker view for each item against the page's content view. A marker that exists is
     * tagged under ab_element_dot with a ReportInfoEntity holding the class name, page name,
     * element path and report data. ViewOnClickAspect checks this tag before it reports a click.
     * Every entity is then handed to the main thread for display.
     */
    private void addEchoViews(ActivityViewInfo info, List<ElementItemEntity> elementList) {
        for (ElementItemEntity itemEntity : elementList) {
            final EchoViewEntity echoViewEntity = EchoViewEntity.createEchoViewEntity(itemEntity, info.contentView);
            if (echoViewEntity.echoView != null) {
                ReportInfoEntity ent = new ReportInfoEntity();
                ent.eventName = info.className;
                ent.eventValue = info.pageName;
                ent.eventType = itemEntity.path;
                ent.report = itemEntity.report_data;
                echoViewEntity.echoView.setTag(R.id.ab_element_dot, ent);
            }
            dispatcher.showEchoView(echoViewEntity);
        }
    }

    /**
     * Records the view of each visible fragment, and of each of its visible child fragments, in
     * viewCache under the fragment's simple class name, and tags the view with that name.
     * handleScreen later looks up fragment roots by these keys. Only one level of child fragments
     * is scanned.
     */
    private void reportCurrentPage() {
        Activity topActivity = ABSdk.getInstance().getManager().getTopActivity();
        if (topActivity == null) return;

        ActivityViewInfo activityViewInfo = ActivityViewInfo.fromActivity(topActivity);

        if (topActivity instanceof FragmentActivity) {

            List<Fragment> fragmentList = ((FragmentActivity) topActivity).getSupportFragmentManager().getFragments();
            if (fragmentList != null && !fragmentList.isEmpty()) {
                for (Fragment fragment : fragmentList) {
                    // A fragment counts only if it is visible and its user-visible hint is set.
                    // Otherwise it is skipped together with its child fragments.
                    if (!fragment.isVisible() || !fragment.getUserVisibleHint()) continue;

                    View fragmentView = fragment.getView();
                    if (fragmentView != null) {
                        activityViewInfo.viewCache.put(fragment.getClass().getSimpleName(), fragmentView);
                        fragmentView.setTag(R.id.ab_fragment_view, fragment.getClass().getSimpleName());
                    }

                    List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
                    if (childFragmentList == null || childFragmentList.isEmpty()) continue;
                    for (Fragment childFragment : childFragmentList) {
                        if (!childFragment.isVisible() || !childFragment.getUserVisibleHint()) continue;
                        View childFragmentView = childFragment.getView();
                        if (childFragmentView != null) {
                            childFragmentView.setTag(R.id.ab_fragment_view, childFragment.getClass().getSimpleName());
                            activityViewInfo.viewCache.put(childFragment.getClass().getSimpleName(), childFragmentView);
                        }
                    }

                }
            }
        }

        if (activityViewInfo == null) return;

        addLayer(activityViewInfo.rootView);
        ABSdk.getInstance().getManager().setCurrentScreen(activityViewInfo);
        uploadReport(activityViewInfo);
    }

    private void addLayer(final View rootView) {
        dispatcher.postToMain(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread. The ab_layer tag means a root that already has a
                // LayerView is left alone, and null or non-ViewGroup roots get nothing.
                if (rootView != null && rootView instanceof ViewGroup) {
                    if (rootView.getTag(R.id.ab_layer) != null) return;
                    LayerView layerView = new LayerView(rootView.getContext());

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ((ViewGroup) rootView).addView(layerView, params);

                    rootView.setTag(R.id.ab_layer, layerView);
                }
            }
        });

    }

    private void removeLayer(final View rootView) {
        dispatcher.postToMain(new Runnable() {
            @Override
            public void run() {
                // Undoes addLayer on the main thread. Clearing the tag lets a later addLayer add a
                // new overlay.
                if (rootView != null && rootView instanceof ViewGroup) {
                    Object layo = rootView.getTag(R.id.ab_layer);
                    if (layo != null && layo instanceof LayerView) {
                        ((ViewGroup) rootView).removeView((View) layo);
                        rootView.setTag(R.id.ab_layer, null);
                    }
                }
            }
        });

    }


    /**
     * Applies a received ScreenEntity to the current screen. Its ver_id becomes info.index, and
     * each element group is drawn against the activity content view or against the fragment view
     * cached under fragment_path. A group whose fragment is not cached is skipped, and nothing
     * happens without both a current screen and an entity.
     */
    private void handleScreen(Message msg) {
        ScreenEntity entity = (ScreenEntity) msg.obj;
        ActivityViewInfo info = ABSdk.getInstance().getManager().getCurrentScreen();
        if (entity == null) return;
        if (info == null) return;

        if (entity.report_data != null) {
            info.index = entity.report_data.ver_id;
        }

        List<ElementEntity> list = entity.element_data;
        if (list == null) return;
        for (ElementEntity element : list) {
            List<ElementItemEntity> elementList = element.element_list;
            if (elementList != null && !elementList.isEmpty()) {
                View fragmentView = null;
                if (TextUtils.isEmpty(element.fragment_path)) {//activity
                    fragmentView = info.contentView;
                } else {
                    if ((fragmentView = info.viewCache.get(element.fragment_path)) == null) {
                        continue;
                    }
                }
                for (ElementItemEntity item : elementList) {
                    final EchoViewEntity echoViewEntity = EchoViewEntity.createEchoViewEntity(item, fragmentView);
                    dispatcher.showEchoView(echoViewEntity);
                }
            }

        }


        // The upload is not run here. It is queued as message 3 and runs 300 ms after this message
        // returns.
        sendMessageDelayed(obtainMessage(3, info), 300L);
    }


    /**
     * Writes the screen into memory with the manager's view data writer and sends the JSON string
     * through SocketClient. It does nothing without a top activity. Any failure is printed and
     * dropped. new String decodes the bytes with the platform default charset.
     */
    private void uploadReport(ActivityViewInfo info) {
        Activity topActivity = ABSdk.getInstance().getManager().getTopActivity();
        if (topActivity == null) return;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ABSdk.getInstance().getManager().getViewDataWriter().writeScreen(info, baos);
            String json = new String(baos.toByteArray());

            SocketClient.getInstance().send(json);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
