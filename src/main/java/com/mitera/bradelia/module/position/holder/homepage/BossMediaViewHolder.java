/*
 * Shows a boss's media items in a nested, snapping list and opens the full media list from a more
 * label. bind stores the boss and hunter ids for onClick to use. It then either creates the
 * adapter or refreshes its data.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.BossMediaListActivity;
import com.mitera.bradelia.module.boss.decoration.MediaDecoration;
import com.mitera.bradelia.module.position.adapter.BossMediaAdapter;
import com.mitera.bradelia.module.position.entity.home.HPBossMediaInfo;
import com.mitera.bradelia.views.snap.StartSnapHelper;
import com.zalsara.lbase.util.L;

public class BossMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Activity activity;
    private RecyclerView recyclerView;
    private String bossId;
    private String extraId;

    public BossMediaViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        View moreInfo = itemView.findViewById(R.id.tv_more);
        moreInfo.setOnClickListener(this);

        recyclerView = itemView.findViewById(R.id.rv_list);
        // Nested scrolling is turned off so this inner list does not take part in nested scrolling
        // with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new MediaDecoration());
        SnapHelper snapHelper = new StartSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void bind(String bossId, String hunterId, HPBossMediaInfo info) {
        this.bossId = bossId;
        this.extraId = hunterId;
        // The adapter is read back from the RecyclerView rather than kept in a field. The ids
        // reach it only when it is first created; later binds hand over just the new media list.
        BossMediaAdapter adapter = (BossMediaAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new BossMediaAdapter(recyclerView.getContext(), info.bossMedia, activity, bossId, hunterId);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(info.bossMedia);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            // Opens the list only for a non-empty id other than the string 0; otherwise it just
            // logs an error and nothing changes on screen.
            if (!TextUtils.isEmpty(bossId) && !"0".equals(bossId)) {
                BossMediaListActivity.start(activity, bossId, extraId, 5, 100);
            } else {
                L.e("BossMediaViewHolder", "牛人查看BOSS主页，bossId不能为空");
            }
        }
    }
}
