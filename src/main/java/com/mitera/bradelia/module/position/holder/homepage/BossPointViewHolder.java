/*
 * Shows a boss's question items in a nested vertical list inside one homepage row. The layout
 * manager is set once in the constructor. bind passes the row's questList to loadQuestList, which
 * creates the adapter on first use and later replaces its data and redraws every item.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.adapter.BossPointViewAdapter;
import com.mitera.bradelia.module.position.entity.home.HPBossPointViewInfo;

import java.util.List;

import net.bradelia.api.bean.ServerBossQuestInfoItemBean;

public class BossPointViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;
    private RecyclerView recyclerView;
    private BossPointViewAdapter adapter;

    public BossPointViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        recyclerView = itemView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void bind(HPBossPointViewInfo info) {
        loadQuestList(info.questList);
    }

    private void loadQuestList(List<ServerBossQuestInfoItemBean> questList) {
        // The adapter field lives as long as the holder, so a recycled holder reuses it instead of
        // setting a new adapter on each bind.
        if (adapter == null) {
            adapter = new BossPointViewAdapter(activity, questList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(questList);
            adapter.notifyDataSetChanged();
        }
    }
}
