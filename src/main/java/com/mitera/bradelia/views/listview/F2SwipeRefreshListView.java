/*
 * Wraps an F2ExpandedListView inside a SwipeRefreshLayout and forwards adapter, expansion,
 * selection, header, footer and listener calls to that inner list. Pull-to-refresh is wired up
 * only after a non-null OnPullRefreshListener is set. From then on, each gesture reaches
 * onRefresh, which forwards to that listener. A Handler built from handleMessage acts on message
 * code 1 (show spinner and refresh) and code 2 (hide spinner). stopRefreshDelayed uses code 2 to
 * end the spinner after half a second.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

/**
 * 下拉刷新列表
 */

public class F2SwipeRefreshListView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resource ids that the refresh spinner cycles through. They are applied only when a listener
     * is set.
     */
    public static final int[] COLOR_SCHEME = new int[]{
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light,
    };

    /**
     * Created in initView as the layout's only child, which makes it the target whose scroll
     * position SwipeRefreshLayout checks before starting a pull.
     */
    private F2ExpandedListView listView;
    private SwipeRefreshListView.OnPullRefreshListener pullRefreshListener;

    /**
     * 处理消息
     */
    private final Handler handler = new Handler(this::handleMessage);

    public F2SwipeRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public F2SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        listView = new F2ExpandedListView(context);
        listView.setCacheColorHint(ContextCompat.getColor(context, R.color.cache_Color_Hint));
        addView(listView);
    }

    public void setAdapter(BaseExpandableListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void expandGroupAt(int groupPosition) {
        listView.expandGroup(groupPosition);
    }

    public void scrollToPosition(int position) {
        listView.smoothScrollToPosition(position);
    }

    public void selectChild(int groupIndex, int childIndex, boolean shouldExpanded) {
        listView.setSelectedChild(groupIndex, childIndex, shouldExpanded);
    }

    /**
     * Returning false lets Handler fall through to its default handleMessage, which does nothing
     * here. Code 1 calls onRefresh itself because setRefreshing(true) does not notify the refresh
     * listener. Other codes are ignored.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1://默认刷新
                setRefreshing(true);
                onRefresh();
                break;
            case 2://停止刷新
                this.setRefreshing(false);
                break;
        }
        return false;
    }


    /**
     * Each call queues its own delayed code-2 message. Calling it twice hides the spinner twice,
     * 500 ms after each call.
     */
    public void stopRefreshDelayed() {
        // 延迟停止刷新
        handler.sendEmptyMessageDelayed(2, 500);
    }

    public void setGroupIndicator(Drawable groupIndicator) {
        listView.setGroupIndicator(groupIndicator);
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        listView.setOnChildClickListener(onChildClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setCombineOrExpandListener(F2ExpandedListView.CombineOrExpandListener combineOrExpandListener) {
        listView.setCombineOrExpandListener(combineOrExpandListener);
    }

    public void setOnPullRefreshListener(final SwipeRefreshListView.OnPullRefreshListener refreshListener) {
        // A null listener disables the pull gesture and detaches this as listener. A code-1
        // message still reaches onRefresh, which is why onRefresh checks for null.
        this.pullRefreshListener = refreshListener;
        if (refreshListener != null) {
            setColorSchemeResources(COLOR_SCHEME);
            setEnabled(true);
            setOnRefreshListener(this);
        } else {
            setEnabled(false);
            setOnRefreshListener(null);
        }
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        listView.addFooterView(view);
    }

    @Override
    public void onRefresh() {
        // Null when no listener was set or it was cleared, in which case a refresh does nothing
        // beyond the spinner.
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullRefresh();
        }
    }
}
