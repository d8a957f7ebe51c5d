/*
 * Shows a list of education entries inside one homepage row by hosting a nested vertical
 * RecyclerView. The constructor sets the layout manager and decoration once. Each bind passes the
 * row's list to loadEduList, which builds the adapter on first use and afterwards swaps in the new
 * data and redraws the whole list.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.decoration.EducationalBackgroundDecoration2;
import com.mitera.bradelia.module.position.adapter.BossEduExpAdapter;
import com.mitera.bradelia.module.position.entity.home.HPBossEduInfo;

import java.util.List;

import net.bradelia.api.bean.ServerBossEduBean;

public class BossEduInfoViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;
    private RecyclerView recyclerView;
    private BossEduExpAdapter adapter;

    public BossEduInfoViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        recyclerView = itemView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Added here rather than in bind, so rebinding a recycled holder does not stack extra
        // decorations.
        recyclerView.addItemDecoration(new EducationalBackgroundDecoration2());
    }

    public void bind(HPBossEduInfo info) {
        loadEduList(info.eduList);
    }

    private void loadEduList(List<ServerBossEduBean> eduList) {
        if (adapter == null) {
            adapter = new BossEduExpAdapter(activity, eduList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(eduList);
            adapter.notifyDataSetChanged();
        }
    }
}
