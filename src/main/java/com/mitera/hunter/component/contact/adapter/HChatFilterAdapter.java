/*
 * Shows filter options as a flat list of group titles, each followed by its checkbox options, and
 * keeps at most one option checked per group. setData flattens an ordered title-to-options map
 * into items, and indexes each group's option list by its title text for the check handler. A user
 * tap changes the isSelected flags on the shared option beans, reports the resulting choice to the
 * listener, and rebinds the whole list so every checkbox reflects those flags.
 */
package com.mitera.hunter.component.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.bean.HunterChatItemBaseBean;
import com.mitera.hunter.component.contact.bean.HunterChatItemContentBean;
import com.mitera.hunter.component.contact.bean.HunterChatItemTitleBean;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.mitera.hunter.net.bean.HunterFilterOptionBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HChatFilterAdapter extends RecyclerView.Adapter {

    /**
     * Flattened display list: a title bean followed by that group's content beans, in the map's
     * insertion order.
     */
    private List<HunterChatItemBaseBean> items = new ArrayList<>();

    /**
     * Holds the same content bean instances as items, so flags changed through a group here show
     * up in the rows after a rebind. A later group with the same title text replaces the earlier
     * entry.
     */
    private LinkedHashMap<String, List<HunterChatItemContentBean>> groupedOptions = new LinkedHashMap<>();

    private FilterOptionListener filterListener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view;
        // view type 0 is a group title, anything else an option
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_chat_filter_title, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_chat_filter_content, parent, false);
        }
        return new CommonViewHolder(view);
    }

    public void bindItemViewHolder(CommonViewHolder holder, int position) {

        HunterChatItemBaseBean itemBaseBean = getItem(position);
        if (itemBaseBean == null) {
            return;
        }
        // View type 0 binds a title row; every other type binds an option row.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            HunterChatItemTitleBean titleItem = (HunterChatItemTitleBean) itemBaseBean;
            MTextView titleTv = (MTextView) holder.getView(R.id.chat_filter_name_tv);
            titleTv.setText(titleItem.title);
        } else {
            HunterChatItemContentBean contentItem = (HunterChatItemContentBean) itemBaseBean;
            final String title = contentItem.title;
            final HunterFilterOptionBean option = contentItem.content;
            ((CheckBox) holder.getView(R.id.cb_selector)).setText(option.optionContent);
            ((CheckBox) holder.getView(R.id.cb_selector)).setChecked(option.isSelected);
            ((CheckBox) holder.getView(R.id.cb_selector)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // 判段是否用户点击导致的checkbox变化
                    if (!buttonView.isPressed()) {
                        // setChecked during bind runs while the previous row's listener is still
                        // attached, so without this guard a recycled holder would change flags for
                        // the wrong option.
                        return;
                    }
                    List<HunterChatItemContentBean> chatItemList = groupedOptions.get(title);

                    // 重置组内数据
                    if (option.optionContent.equals("全部")) {
                        // Choosing the "全部" option clears the group, selects it and reports it.
                        // Unchecking it also leaves it selected, because isChecked is not
                        // consulted on this branch.
                        for (HunterChatItemContentBean itemContentBean : chatItemList) {
                            itemContentBean.content.isSelected = false;
                        }
                        option.isSelected = true;
                        if (filterListener != null) {
                            filterListener.onOptionSelected(title, option);
                        }
                    } else {
                        // Example, group [全部, A, B] with 全部 selected. Checking A clears all three,
                        // sets A and reports A. Unchecking A clears A, sets the group's first
                        // option and reports that option.
                        if (isChecked) {
                            for (HunterChatItemContentBean itemContentBean : chatItemList) {
                                itemContentBean.content.isSelected = false;
                            }
                        } else {
                            option.isSelected = false;
                            // Assumes the group is non-empty and that its option at index 0 is the
                            // fallback choice when nothing else is checked.
                            chatItemList.get(0).content.isSelected = true;
                            if (filterListener != null) {
                                filterListener.onOptionSelected(title, chatItemList.get(0).content);
                            }
                        }
                        if (isChecked) {
                            option.isSelected = true;
                        }
                        if (isChecked && filterListener != null) {
                            filterListener.onOptionSelected(title, option);
                        }
                    }
                    // Rebinds everything because a single tap can change the flags of every option
                    // in the group.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    public HunterChatItemBaseBean getItem(int position) {
        return LList.getElement(items, position);
    }

    /**
     * A null map leaves the list unchanged. Display order follows the map's key order, so a
     * LinkedHashMap keeps groups in insertion order.
     */
    public void setData(LinkedHashMap<HunterChatItemTitleBean, List<HunterChatItemContentBean>> data) {
        if (data != null) {
            if (!items.isEmpty()) {
                items.clear();
            }
            for (HunterChatItemTitleBean title : data.keySet()) {
                List<HunterChatItemContentBean> contents = data.get(title);
                items.add(title);
                items.addAll(contents);

                groupedOptions.put(title.title, contents);
            }
            notifyDataSetChanged();
        }
    }

    public void setFilterListener(FilterOptionListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * key is the group's title text, and option is the option now selected in that group.
     */
    public interface FilterOptionListener {

        void onOptionSelected(String key, HunterFilterOptionBean option);
    }
}
