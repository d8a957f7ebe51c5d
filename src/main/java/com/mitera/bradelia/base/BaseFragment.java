/*
 * Common base for the app's fragments. It runs releaseResources before the superclass onDestroy.
 * It also offers a view lookup with an unchecked cast, receiver unregistration that ignores
 * failures, and title bar setup that finds the first AppTitleView in a view tree.
 */
package com.mitera.bradelia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.views.AppTitleView;

import com.zalsara.lbase.activity.fragment.LFragment;

//Fragment通用父类
public abstract class BaseFragment extends LFragment {
    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so subclasses release their resources while the fragment is
        // not yet torn down.
        releaseResources();
        super.onDestroy();
    }

    public void unregisterReceiverSafely(Context context, BroadcastReceiver broadcastReceiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // this swallows that and any other exception silently.
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    public <T extends View> T findView(View parentView, int resId) {
        // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
        // assignment, not here.
        return (T) parentView.findViewById(resId);
    }

    public void releaseResources() {//子类如果有需要释放的资源，请重写此方法
    }

    /**
     * Sets up the first AppTitleView under rootView: the title, a back button closing the
     * activity when showBack, and an icon action (an icon of 0 is left out).
     */
    public void initTitleBar(View rootView, String title, boolean showBack, int actionIcon,
                             View.OnClickListener actionListener) {
        AppTitleView titleView = findTitleView(rootView);
        // A layout without an AppTitleView is silently skipped, and the listeners are never
        // attached.
        if (titleView == null) {
            return;
        }
        titleView.setTitle(title);
        if (showBack) {
            titleView.setBackClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        } else {
            titleView.hideBackButton();
        }
        if (actionIcon != 0) {
            titleView.setAction1(actionIcon, actionListener);
        }
    }

    /**
     * Depth-first, pre-order search: rootView itself is checked first, then children in index
     * order, and the first match wins.
     */
    private static AppTitleView findTitleView(View view) {
        if (view instanceof AppTitleView) {
            return (AppTitleView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AppTitleView found = findTitleView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
