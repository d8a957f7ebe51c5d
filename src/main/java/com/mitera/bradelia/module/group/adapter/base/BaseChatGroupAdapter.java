/*
 * Shows group chat messages in a RecyclerView by keeping them in one list and passing view-type
 * lookup, holder creation and binding to a GroupItemDelegate. Holder factories reach that delegate
 * through updateGroups. The RecyclerView first asks getItemViewType, which maps the item at a
 * position to a type. It then calls onCreateViewHolder, which builds a holder for that type with
 * the stored context. Last, onBindViewHolder passes each message together with the message before
 * it. The three update methods change the shared list and then send the matching RecyclerView
 * change notification.
 */
package com.mitera.bradelia.module.group.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.group.manager.GroupItemDelegate;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.chat.GroupCallbackListener;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseChatGroupAdapter -- 群聊天基础适配器。
 *
 * <p>ViewHolder 的创建、绑定以及视图类型的判断都委派给 {@link GroupItemDelegate}，
 * 由注册进来的 {@link ChatHolderFactory} 负责具体的Holder。</p>
 *
 * <p>数据管理：所有消息统一存储在 {@link #items} 列表中，
 * 通过 {@link #replaceItems}、{@link #prependItems}、{@link #addItem}
 * 三个方法支持全量替换、头部插入和尾部追加三种更新方式。</p>
 *
 * @param <D> 聊天消息数据类型
 */
public abstract class BaseChatGroupAdapter<D> extends RecyclerView.Adapter {

    protected final List<D> items = new ArrayList<>();

    /**
     * Raw-typed delegate, so its results are not checked against D at compile time.
     */
    private GroupItemDelegate holderFactory = new GroupItemDelegate<>();

    protected GroupCallbackListener callback;
    protected ChatAdapter.OnChatBeanClickListener selectionListener;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is declared to return BaseChatGroupHolder, and it is
        // the only source of holders.
        bindHolder((BaseChatGroupHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public BaseChatGroupAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseChatGroupAdapter(Context context, GroupCallbackListener callback, ChatAdapter.OnChatBeanClickListener selectionListener) {
        this.context = context;
        this.callback = callback;
        this.selectionListener = selectionListener;
    }

    /**
     * 注册各种群聊消息类型的Holder工厂
     *
     * @param factories Holder工厂列表
     */
    public void updateGroups(List<ChatHolderFactory> factories) {
        holderFactory.setFactories(factories);
    }

    /**
     * 根据viewType创建对应的ViewHolder
     *
     * @param parent   父容器
     * @param viewType 由 {@link #getItemViewType} 返回的视图类型
     * @return 创建的ViewHolder实例
     */
    public BaseChatGroupHolder createHolder(ViewGroup parent, int viewType) {
        return holderFactory.createHolder(this.context, viewType);
    }

    /**
     * 绑定ViewHolder数据
     * <p>传入当前消息及前一条消息。</p>
     */
    public void bindHolder(BaseChatGroupHolder holder, int position) {
        // The delegate receives the previous and the current message, so position 3 passes items 2
        // and 3; for position 0 the previous lookup asks for index -1.
        holderFactory.bindHolder(holder, LList.getElement(items, position - 1), LList.getElement(items, position), position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        return holderFactory.getItemViewType(LList.getElement(items, position));
    }

    /**
     * 全量替换列表数据
     *
     * @param source 新的数据列表
     */
    public void replaceItems(List<D> source) {
        // Clearing first means a null or empty source leaves the adapter empty rather than
        // unchanged.
        items.clear();
        if (!LList.isEmpty(source)) {
            items.addAll(source);
        }
        notifyDataSetChanged();
    }

    /**
     * 在列表头部插入数据
     *
     * @param source 要插入的数据列表
     */
    public void prependItems(List<D> source) {
        if (!LList.isEmpty(source)) {
            // Prepending shifts every old index by the batch size: with 20 items and 10 prepended,
            // old item 0 moves to position 10 and its predecessor changes, so every row is
            // rebound.
            items.addAll(0, source);
            notifyDataSetChanged();
        }
    }

    /**
     * 在列表尾部追加单条数据
     */
    public void addItem(D item) {
        // Null items are ignored and trigger no notification.
        if (item != null) {
            items.add(item);
            // After the append, the new item is the last index: with 5 items already present it
            // lands at position 4.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Returns the live backing list; edits made through it skip the notify calls above.
     */
    public List<D> getItems() {
        return items;
    }

}
