package com.mitera.bradelia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import com.zalsara.lbase.activity.fragment.LFragment;

//Fragment通用父类
public abstract class BaseFragment extends LFragment {
    /**
     * Subclass cleanup runs before the framework's destroy, while the fragment's state is still
     * intact.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered. Every
     * exception is silently ignored here.
     */
    public void unregisterReceiverSafely(Context context, BroadcastReceiver broadcastReceiver) {
        try {
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T findView(View parentView, int resId) {
        return (T) parentView.findViewById(resId);
    }

    public void releaseResources() {//子类如果有需要释放的资源，请重写此方法
    }
}
