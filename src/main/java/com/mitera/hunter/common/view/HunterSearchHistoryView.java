/*
 * A FrameLayout widget that lists saved search queries, shows three rows when collapsed, offers a
 * toggle that animates the list to full height, and has a clear-all button behind a confirmation
 * dialog. refreshHistory loads queries from the helper, sets visibility of the toggle and of the
 * whole view, fills the adapter, then sizes the list. Row height is measured once on a pre-draw
 * pass and cached in itemHeight, which both the toggle animation and later refreshes rely on. The
 * expanded flag is shared between the toggle handler and refreshHistory, so a refresh keeps the
 * current expand state.
 */
package com.mitera.hunter.common.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.search.callback.QueryClickListener;
import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HunterSearchHistoryView extends FrameLayout {
    @Nullable
    private QueryClickListener itemClickListener;
    private HistoryAdapter historyAdapter;
    private RecyclerView historyList;
    private MTextView toggleButton;
    /**
     * Height of one row in pixels, taken from the first laid-out child; 0 means not yet measured.
     */
    private int itemHeight = 0;
    /**
     * True when all rows are shown; flipped by the toggle and read by refreshHistory.
     */
    private boolean expanded = false;
    private final HunterF2SearchHistoryHelper historyHelper = new HunterF2SearchHistoryHelper();

    public HunterSearchHistoryView(Context context) {
        this(context, null);
    }

    public HunterSearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterSearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The field is read at click time, so a listener set after rows are bound still receives
     * clicks.
     */
    public void setOnHistoryItemClickListener(QueryClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    private void initView() {
        inflate(getContext(), R.layout.hunter_module_search_history, this);

        ImageView ivClearHistory = findViewById(R.id.iv_clear_history);
        historyList = findViewById(R.id.rv_history);
        toggleButton = findViewById(R.id.tv_more_history);
        ivClearHistory.setOnClickListener(v -> {
            // The context is cast to Activity, so this view must be created with an Activity
            // context; confirming runs clearHistory.
            new DialogUtils.DialogBuilder((Activity) getContext())
                    .setDoubleButton().setTitle("确定删除所有搜索历史？")
                    .setPositiveAction("确定", v1 -> clearHistory())
                    .setNegativeAction("取消").build().show();
        });

        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        // The list height is set explicitly to fit its rows, so it does not need its own nested
        // scrolling.
        historyList.setNestedScrollingEnabled(false);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so the label, icon and animation all use the new
                // state.
                expanded = !expanded;
                setHistoryToggleButtonUi(expanded);
                animateHeight(expanded);
            }

            private void animateHeight(boolean expand) {
                int normalHeight = itemHeight;
                // Example: itemHeight 120 with 5 queries gives expand 360 to 600 and collapse 600
                // to 360.
                int expandHeight = historyAdapter.getItemCount() * normalHeight;
                // 默认三条记录的高度
                int defaultHeight = normalHeight * 3;
                int startHeight = expand ? defaultHeight : expandHeight;
                int endHeight = expand ? expandHeight : defaultHeight;

                // ofFloat yields Float values, hence the cast in onAnimationUpdate; each frame
                // rewrites the list's layout height.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
                valueAnimator.addUpdateListener(this::onAnimationUpdate);
                valueAnimator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                valueAnimator.start();
            }

            private void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                setHistoryListHeight(value);
            }
        });

        setHistoryToggleButtonUi(false);
    }

    private void setHistoryListHeight(float historyHeight) {
        ViewGroup.LayoutParams layoutParams = historyList.getLayoutParams();
        // This cast requires the list's parent in the inflated layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        constraintLayoutParams.height = (int) historyHeight;
        // Setting the params again is what makes the list re-layout with the new height.
        historyList.setLayoutParams(constraintLayoutParams);
    }

    private void setHistoryToggleButtonUi(boolean isExpanded) {
        toggleButton.setText(isExpanded ? "收起历史搜索" : "更多历史搜索");
        toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.popup_arrow_up_gray : R.drawable.popup_arrow_down_gray, 0);
    }

    public void refreshHistory() {
        List<HunterF2SearchHistoryHelper.Query> queries = historyHelper.loadHistory();
        int historyCount = LList.getCount(queries);
        // Three rows fit collapsed, so the toggle is only needed for four or more queries.
        toggleButton.setVisibility(historyCount > 3 ? VISIBLE : GONE);
        setVisibility(historyCount <= 0 ? GONE : VISIBLE);
        historyAdapter.setData(queries);
        if (historyCount > 0) {
            // Before the first measure no rows exist yet, so the height is read just before the
            // next draw, once the adapter has produced children.
            if (0 == itemHeight) {
                // 防止第一次展示时没有高度
                historyList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // If no child exists at that point, itemHeight stays 0 and the next
                        // refreshHistory tries again.
                        if (historyList.getChildCount() > 0) {
                            itemHeight = historyList.getChildAt(0).getMeasuredHeight();
                            setInitialHistoryListHeigth(itemHeight);
                        }
                        // Removed after one pass so the measurement runs once per install.
                        historyList.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                if (expanded) {
                    // 如果当前处于展开状态，应该把历史纪录列表的高度更改成最新的历史纪录的列表项个数
                    setHistoryListHeight(itemHeight * historyAdapter.getItemCount());
                } else {
                    // 收起状态下默认同时只出现三条搜索记录
                    setInitialHistoryListHeigth(itemHeight);
                }
            }
        }
    }

    // 一开始出现的历史纪录的个数
    private void setInitialHistoryListHeigth(int historyItemHeight) {
        // Example: itemHeight 120 with 2 queries gives 240, with 7 queries gives 360.
        setHistoryListHeight(historyItemHeight * Math.min(3, historyAdapter.getItemCount()));
    }


    /**
     * Does nothing when no listener has been set.
     */
    public void dispatchItemClick(HunterF2SearchHistoryHelper.Query query) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(query);
        }
    }

    public void clearHistory() {
        // Whatever the helper's clearHistory returns goes to setData, which also accepts null.
        historyAdapter.setData(historyHelper.clearHistory());
        setVisibility(GONE);
    }

    /**
     * Holds its own list; setData copies the caller's elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    class HistoryAdapter extends RecyclerView.Adapter {
        private final List<HunterF2SearchHistoryHelper.Query> items;

        public HistoryAdapter() {
            items = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createItemViewHolder, so this cast holds.
            bindItemView((HistoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(items);
        }

        public void setData(List<HunterF2SearchHistoryHelper.Query> queries) {
            items.clear();
            if (queries != null && queries.size() > 0) {
                items.addAll(queries);
            }
            notifyDataSetChanged();
        }

        public HistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hunter_item_history_position, parent, false));
        }

        public void bindItemView(HistoryViewHolder itemViewHolder, int position) {
            // A null element leaves the holder as it was, without new text or click listener.
            HunterF2SearchHistoryHelper.Query query = LList.getElement(items, position);
            if (null != query) {
                itemViewHolder.titleView.setText(query.displayText());
                itemViewHolder.companyView.setTextWithVisibility(query.companyName, 8);
                itemViewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks go through the outer view's dispatchItemClick, so the current
                        // listener is used.
                        dispatchItemClick(query);
                    }
                });
            }
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            MTextView titleView;
            MTextView companyView;

            HistoryViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_history);
                companyView = itemView.findViewById(R.id.tv_company);
            }
        }
    }
}
