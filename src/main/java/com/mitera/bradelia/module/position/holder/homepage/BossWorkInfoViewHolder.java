/*
 * Shows a boss's work history in a nested vertical list inside one homepage row. The constructor
 * sets the layout manager once. bind hands the row's workList to loadWorkList, which creates the
 * adapter on first use and afterwards updates it with setData and a full notifyDataSetChanged.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.adapter.BossWorkExpAdapter;
import com.mitera.bradelia.module.position.entity.home.HPBossWorkInfo;

import java.util.List;

import net.bradelia.api.bean.ServerBossWorkBean;

public class BossWorkInfoViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;
    private RecyclerView recyclerView;
    private BossWorkExpAdapter adapter;

    public BossWorkInfoViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        recyclerView = itemView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void bind(HPBossWorkInfo info) {
        loadWorkList(info.workList);
    }

    private void loadWorkList(List<ServerBossWorkBean> workList) {
        if (adapter == null) {
            adapter = new BossWorkExpAdapter(activity, workList);
            recyclerView.setAdapter(adapter);
        } else {
            // notifyDataSetChanged redraws every item, since no finer-grained change is computed.
            adapter.setData(workList);
            adapter.notifyDataSetChanged();
        }
    }
}
