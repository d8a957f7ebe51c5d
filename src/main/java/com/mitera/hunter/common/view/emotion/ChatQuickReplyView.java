/*
 * A chat-window panel that lists quick replies, lets the user pick one, and offers an edit mode
 * where each row shows delete, edit and drag-sort controls. setData copies the given list into
 * quickReplies and then into the adapter, and shows either the list or the empty view. The
 * settings and complete buttons flip the adapter's editing flag, which controls the row actions
 * and whether long-press drag is allowed. Drags reorder quickReplies through dragCallback and copy
 * the new order back into the adapter. Row events go out through QuickReplyEditCallback and header
 * buttons through QuickReplyViewListener.
 */
package com.mitera.hunter.common.view.emotion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.group.util.CommonClickUtil;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.MyHorizontalScrollView;
import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zpui.lib.ui.utils.ScreenUtils;

/**
 * 聊天窗口快捷回复
 */
public class ChatQuickReplyView extends LinearLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    /**
     * The add bar and the complete button are shown one at a time: the add bar outside edit mode,
     * the complete button inside it.
     */
    private RelativeLayout addCommonView;
    private MTextView completeView;
    private QuickReplyViewListener listener;
    private ItemTouchHelper itemTouchHelper;

    public ChatQuickReplyView(Context context) {
        super(context);
        initView(context);
    }

    public ChatQuickReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatQuickReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(QuickReplyViewListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter and dragCallback fields are assigned by their initializers right after super()
     * returns, so they are already non-null when any constructor reaches this method.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hunter_view_chat_common, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.ll_empty);

        addCommonView = view.findViewById(R.id.add_commom);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);

        completeView = view.findViewById(R.id.tv_complete);
        completeView.setOnClickListener(this);

        // The layout was inflated without a parent, so its root XML layout attributes are dropped;
        // these MATCH_PARENT params take their place.
        addView(view, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // The helper must be created after recyclerView is found, and it must be handed to the
        // adapter so the sort handle in each row can start a drag.
        initItemTouchHelper();

        adapter.setItemTouchHelper(itemTouchHelper);
    }

    public void setOnEditCallBack(QuickReplyEditCallback callBack) {
        this.adapter.setEditCallback(callBack);
    }

    /**
     * Returns the adapter's own list, not a copy, so it reflects the order left by any drags;
     * changing it does not notify the adapter.
     */
    public List<HunterUserQuickReplyBean> getData() {
        return adapter.getItems();
    }

    /**
     * Settings enters edit mode and complete leaves it. Leaving clears the cached horizontal
     * offsets before setEditing(false) triggers a rebind, so every row scrolls back to offset 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            if (listener != null) {
                listener.onAddClick(v);
            }
        } else if (v.getId() == R.id.iv_setting) {
            addCommonView.setVisibility(GONE);
            completeView.setVisibility(VISIBLE);
            adapter.setEditing(true);
            if (listener != null) {
                listener.onSettingClick(v);
            }

        } else if (v.getId() == R.id.tv_complete) {
            addCommonView.setVisibility(VISIBLE);
            completeView.setVisibility(GONE);
            adapter.clearScrollPositions();
            adapter.setEditing(false);
            if (listener != null) {
                listener.onCompleteClick(v);
            }
        }
    }

    private void initItemTouchHelper() {
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private final CommonAdapter adapter = new CommonAdapter();

    /**
     * The view's working copy of the data; drag swaps happen here first and are then copied into
     * the adapter, so both lists keep the same order.
     */
    private final List<HunterUserQuickReplyBean> quickReplies = new ArrayList<>();

    /**
     * A null list is treated as empty. The scroll cache is not cleared here, so rows whose
     * fastReplyId reappears keep their last horizontal offset.
     */
    public void setData(List<HunterUserQuickReplyBean> data) {
        quickReplies.clear();
        if (data != null) {
            quickReplies.addAll(data);
        }
        adapter.setItems(quickReplies);
        adapter.notifyDataSetChanged();

        boolean isEmpty = LList.isEmpty(data);

        recyclerView.setVisibility(isEmpty ? GONE : VISIBLE);
        emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    /**
     * A static class, so it cannot reach the outer view; its editing flag, callback and touch
     * helper all arrive through setters.
     */
    private static class CommonAdapter extends RecyclerView.Adapter {

        private final List<HunterUserQuickReplyBean> items = new ArrayList<>();
        private final ScrollPositionCache scrollPositionCache = new ScrollPositionCache();
        private boolean isEditing;
        private QuickReplyEditCallback editCallback;
        private ItemTouchHelper itemTouchHelper;

        public List<HunterUserQuickReplyBean> getItems() {
            return items;
        }

        /**
         * Rebinds every row so the action icons appear or disappear at once.
         */
        public void setEditing(boolean editing) {
            isEditing = editing;
            notifyDataSetChanged();
        }

        public void setEditCallback(QuickReplyEditCallback editCallback) {
            this.editCallback = editCallback;
        }

        private void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
            this.itemTouchHelper = itemTouchHelper;
        }

        private void setItems(List<HunterUserQuickReplyBean> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }


        @Override
        public int getItemCount() {
            return LList.getCount(items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((MyViewHolder) holder, position);
        }

        public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent ignores the row root's XML layout attributes, and
            // RecyclerView supplies default params.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_view_chat_common_item, null));
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindItem(MyViewHolder holder, int position) {
            // If no bean is found at this position, binding is skipped and the holder keeps
            // whatever it last showed.
            HunterUserQuickReplyBean bean = LList.getElement(items, position);
            if (bean == null) {
                return;
            }

            holder.contentText.setText(bean.content);

            // The background and divider are reset on every bind because onChildDraw swaps in a
            // shadow drawable and hides the divider on a dragged holder, and holders are recycled.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.app_white));

            holder.divider.setVisibility(VISIBLE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)holder.contentLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The content is made exactly as wide as the screen, so the action area to its right
            // can only be reached by scrolling the row horizontally.
            params.width = ScreenUtils.getScreenWidth(holder.contentLayout.getContext());
            holder.contentLayout.setLayoutParams(params);

            holder.setActionsVisible(isEditing);
            // The old callback is detached before restoring the offset, so scrollTo on a recycled
            // holder does not write into the previous bean's cache entry. The new callback is then
            // keyed to this bean. Example: a row with id 7 left at 120 px is restored to 120; an
            // id never cached gets 0.
            holder.horizontalScroll.setOnScrollChangeCallback(null);
            holder.horizontalScroll.scrollTo(scrollPositionCache.get(bean.fastReplyId), 0);
            holder.horizontalScroll.setOnScrollChangeCallback(new MyHorizontalScrollView.OnScrollChangeCallback() {
                @Override
                public void onScrollChanged(int scrollX) {
                    scrollPositionCache.put(bean.fastReplyId, scrollX);
                }
            });

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Smoothly scrolls this row to an X offset of 70 dp; it does not delete
                    // anything.
                    holder.horizontalScroll.smoothScrollTo(ScreenUtils.dp2px(v.getContext(), 70.0F), 0);
                }
            });

            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is left to the callback; the adapter does not change its own list
                    // here.
                    editCallback.onDelete(bean);
                }
            });

            // A touch-down on the handle vibrates and starts the drag at once, with no long press
            // needed. Returning false lets the event continue to other handlers.
            holder.sortIcon.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonClickUtil.vibrate();
                    if (itemTouchHelper != null) {
                        itemTouchHelper.startDrag(holder);
                    }
                }
                return false;
            });
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editCallback != null) {
                        editCallback.onEdit(bean);
                    }
                }
            });
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row selects it only outside edit mode; in edit mode the tap does
                    // nothing.
                    if (!isEditing) { // 不是编辑模式
                        if (editCallback != null) {
                            editCallback.onSelect(bean);
                        }
                    }
                }
            });
        }

        public void clearScrollPositions() {
            scrollPositionCache.clear();
        }

    }

    /**
     * All four action views are always shown or hidden together.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        private MTextView contentText;
        private MTextView deleteText;
        private View divider;
        private ImageView deleteIcon;
        private ImageView sortIcon;
        private ImageView editIcon;
        private MyHorizontalScrollView horizontalScroll;
        private LinearLayout contentLayout;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_text);
            deleteText = itemView.findViewById(R.id.tv_delete);
            divider = itemView.findViewById(R.id.divider);
            contentLayout = itemView.findViewById(R.id.ll_content);
            horizontalScroll = itemView.findViewById(R.id.horization_scroll);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            sortIcon = itemView.findViewById(R.id.iv_sort);
            editIcon = itemView.findViewById(R.id.iv_edit);
        }

        private void hideActions() {
            deleteIcon.setVisibility(GONE);
            sortIcon.setVisibility(GONE);
            editIcon.setVisibility(GONE);
            deleteText.setVisibility(GONE);
        }

        private void showActions() {
            deleteIcon.setVisibility(VISIBLE);
            sortIcon.setVisibility(VISIBLE);
            editIcon.setVisibility(VISIBLE);
            deleteText.setVisibility(VISIBLE);
        }

        public void setActionsVisible(boolean visible) {
            if (visible) {
                showActions();
            } else {
                hideActions();
            }
        }
    }

    /**
     * Allows vertical dragging only. The swipe directions are 0, so onSwiped has nothing to
     * handle.
     */
    private ItemTouchHelper.SimpleCallback dragCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Moves one item by swapping adjacent neighbours step by step. Example: from 1 to 3
            // swaps (1,2) and then (2,3), so the dragged item lands at 3 and the old items 2 and 3
            // each shift up one place. The new order is copied into the adapter, and
            // notifyItemMoved animates the single move. Returning true tells the helper the move
            // happened.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(quickReplies, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(quickReplies, i, i - 1);
                }
            }
            adapter.setItems(quickReplies);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        // Long-press drag works only in edit mode. Outside it, the sort handles are hidden by
        // setActionsVisible.
        @Override
        public boolean isLongPressDragEnabled() {
            return adapter.isEditing;
        }

        // After the drop, a full rebind makes bindItem restore the white background and the
        // divider on the holder that was dragged.
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.notifyDataSetChanged();
        }

        // This runs on every drawn frame. The shadow is applied only while the user is actively
        // dragging; getContext here is the outer view's context.
        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (isCurrentlyActive && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (viewHolder instanceof MyViewHolder) {
                    // 设置阴影背景
                    MyViewHolder holder = (MyViewHolder) viewHolder;
                    holder.itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_chat_common_shadow));
                    holder.divider.setVisibility(GONE);
                }
            }
        }
    };


    /**
     * Stores each row's horizontal scroll offset, keyed by the long passed as position, which the
     * adapter fills with each reply's fastReplyId. A key with no entry reads as 0.
     */
    public static class ScrollPositionCache {

        private final Map<Long, Integer> positions = new HashMap<>();

        public void put(long position, int scrollX) {
            positions.put(position, scrollX);
        }

        public int get(long position) {
            Integer scrollX = positions.get(position);
            return scrollX == null ? 0 : scrollX;
        }

        public void clear() {
            positions.clear();
        }
    }

    /**
     * Row-level events from the list. Delete and edit come from the edit-mode controls; select
     * comes from tapping a row outside edit mode.
     */
    public interface QuickReplyEditCallback {

        void onDelete(HunterUserQuickReplyBean bean);

        void onEdit(HunterUserQuickReplyBean bean);

        void onSelect(HunterUserQuickReplyBean bean);
    }

    /**
     * Header button events; each one fires after the view has already updated its own mode and
     * buttons.
     */
    public interface QuickReplyViewListener {


        void onAddClick(View view);

        void onSettingClick(View view);

        void onCompleteClick(View view);

    }

}
