/*
 * Base fragment for a profile-style screen whose subclasses supply the layout, app bar and user
 * binding. User data is loaded through a GreenSeedLoader presenter that reports back through the
 * JobListView callbacks. Broadcasts from a RefreshF3Receiver reach a MessageHelper whose Handler
 * callback performs refreshes, clears the refreshing flag, sets bar items and applies pushed
 * users. The refreshing flag keeps loads from overlapping: refreshOnce sets it, and only a code-1
 * message clears it. The parallax behavior is read from the app bar's CoordinatorLayout params, so
 * the app bar must sit in a CoordinatorLayout.
 */
package com.mitera.bradelia.module.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.login.entity.BottomButtons;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.behavior.ParallaxAppBarLayoutBehavior;
import com.mitera.bradelia.module.main.behavior.listener.PullDownListener;
import com.mitera.bradelia.module.main.fragment.manager.BarItemManager;
import com.mitera.bradelia.module.main.fragment.updater.MessageHelper;
import com.mitera.bradelia.module.main.fragment.updater.RefreshF3Receiver;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.List;

/**
 * 【我的】Fragment基类
 */
public abstract class MyFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseView, GreenSeedLoader.JobListView {
    /**
     * The view is attached in setupBehavior, which runs from onViewCreated before
     * onActivityCreated calls initData and starts the first load.
     */
    private final GreenSeedLoader presenter = new GreenSeedLoader();

    private UserBean userBean;
    private volatile boolean loaded;
    private volatile boolean refreshing;
    private final BarItemManager barItemManager = new BarItemManager();
    /**
     * Dispatches on msg.what: 0 starts a guarded refresh, 1 clears the refreshing flag, 3 reads a
     * JSON string under "bar_items", and 4 takes a UserBean from obj. Unknown codes are ignored
     * but still reported as handled by returning true.
     */
    private final MessageHelper messageHelper = new MessageHelper(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshOnce();
                    break;
                case 1:
                    onRefreshFinished();
                    break;
                case 3:
                    Bundle data = msg.getData();
                    String jsonData = data.getString("bar_items");
                    barItemManager.setBarItems(jsonData);
                    break;
                case 4:
                    userBean = (UserBean) msg.obj;
                    // Only rebind the header while the app bar is fully expanded
                    if (isAppBarExpanded()) {
                        bindUser(userBean);
                        // Clearing loaded means a later pull reset skips stopUpdates until a load
                        // succeeds again.
                        loaded = false;
                    }
                    // The stored user is updated and the activity and subclass are notified even
                    // when the header was not rebound.
                    notifyMainActivity();
                    onDataUpdated();
                    break;
            }
            return true;
        }
    });

    /**
     * Pull-down, broadcast code 0 and initData all go through here, so extra triggers are dropped
     * until onRefreshFinished clears the flag.
     */
    protected void refreshOnce() {
        if (!refreshing) {
            onRefresh();
            refreshing = true;
        }
    }

    protected void onRefreshFinished() {
        refreshing = false;
    }

    protected abstract void initView(View view);

    protected abstract void bindUser(UserBean userBean);

    public UserBean getUserBean() {
        return userBean;
    }

    protected abstract int getLayoutId();

    protected abstract AppBarLayout getAppBarLayout();

    public abstract void onDataUpdated();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the receiver lives as long as the fragment
        // instance, not its view.
        activity.registerReceiver(refreshReceiver, RefreshF3Receiver.FILTER);
    }

    public BarItemManager getBarItemManager() {
        return barItemManager;
    }

    @Override
    public void onRefresh() {
        presenter.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Shares messageHelper with this fragment, so broadcasts are handled by the same Handler
     * callback.
     */
    private BroadcastReceiver refreshReceiver = new RefreshF3Receiver(messageHelper);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupBehavior(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // stopUpdates runs before the first load is requested.
        stopUpdates();
        refreshOnce();
    }

    protected void setupBehavior(View view) {
        presenter.setView(this);
        // Without a ParallaxAppBarLayoutBehavior no pull listener is attached and pull-down never
        // triggers a refresh.
        if (getParallaxBehavior() != null)
            getParallaxBehavior().setOnPullDownListener(new PullDownListener() {
                @Override
                public void onPullDown(boolean pullDown) {
                    if (pullDown)
                        refreshOnce();
                }

                @Override
                public void onPullReset() {
                    if (isLoaded()) {
                        stopUpdates();
                    }
                }
            });
    }

    @Override
    public void onRefreshComplete() {
        // The 500 ms delay keeps refreshing true briefly after completion, so a pull that lands
        // right then does not start another load.
        messageHelper.sendEmptyMessageDelayed(1, 500L);
    }

    @Override
    public void onLoadResult(boolean success, String message) {
        // loaded records only the latest result; a failure leaves the current data and shows the
        // message instead.
        loaded = success;
        if (success) {
            stopUpdates();
            onDataUpdated();
        } else {
            T.ss(message);
        }
    }

    public final void stopUpdates() {
        messageHelper.update();
    }

    private boolean isAppBarExpanded() {
        ParallaxAppBarLayoutBehavior behavior = getParallaxBehavior();
        // Scroll state 0 counts as expanded; with no parallax behavior this returns false and
        // pushed users are stored but not rebound.
        return behavior != null && behavior.getScrollState() == 0;
    }

    private boolean isLoaded() {
        return loaded;
    }

    /**
     * The cast requires the host to be a MainActivity; any other host throws ClassCastException.
     */
    private void notifyMainActivity() {
        ((MainActivity) activity).onUserUpdated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending messages, including a delayed code 1, so no callback runs after destroy.
        messageHelper.removeCallbacksAndMessages(null);
        unregisterReceiverSafely(activity, refreshReceiver);
    }

    public void addBottomButtons(final UserBean userBean, FlexboxLayout mLayoutHintTags,
                                 final Context context) {
        // A null buttons object leaves the layout untouched, showBtns false clears it, and an
        // empty list keeps the old views. Otherwise the layout is rebuilt, skipping null or
        // unnamed entries: a list of a named button, null and an empty-named button yields one
        // view.
        BottomButtons bottomButtons = userBean.buttons;
        if (bottomButtons == null)
            return;
        if (!bottomButtons.showBtns) {
            mLayoutHintTags.removeAllViews();
            return;
        }
        List<BottomButtons.Button> mHintTags = bottomButtons.btnList;
        if (LList.getCount(mHintTags) == 0)
            return;
        mLayoutHintTags.removeAllViews();
        int size = mHintTags.size();
        for (int i = 0; i < size; i++) {
            final BottomButtons.Button hintButton = mHintTags.get(i);
            if (hintButton == null || TextUtils.isEmpty(hintButton.name))
                continue;
            MTextView textView = (MTextView) LayoutInflater.from(context)
                .inflate(com.mitera.bradelia.R.layout.item_bottom_button, mLayoutHintTags, false);
            textView.setText(hintButton.name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each view captures its own button, so a tap routes that button's url.
                    new ZPProtocolRouter(context, hintButton.url).handleProtocol();
                }
            });
            mLayoutHintTags.addView(textView);
        }
    }

    public ParallaxAppBarLayoutBehavior getParallaxBehavior() {
        AppBarLayout jobHeader = getAppBarLayout();
        // The cast throws if the app bar is not in a CoordinatorLayout; a behavior of another type
        // returns null.
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) jobHeader.getLayoutParams();
        return layoutParams.getBehavior() instanceof ParallaxAppBarLayoutBehavior ?
                (ParallaxAppBarLayoutBehavior) layoutParams.getBehavior() : null;
    }
}
