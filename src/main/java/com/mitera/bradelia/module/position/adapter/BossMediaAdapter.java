/*
 * Binds a replaceable media list together with the boss and hunter ids that the player needs. Each
 * cell uses thumbUrl for its cover and falls back to coverUrl. The length label uses durationTime
 * and falls back to videoTime, and is hidden when both are empty. A tap launches the player with a
 * copy of the whole list, the tapped index, both ids and the fixed media context and request code.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBossMediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal media strip on the boss homepage. Each cell shows the media's thumbnail and its
 * length; a tap opens the player at that media with the whole strip as its list.
 */
public class BossMediaAdapter extends RecyclerView.Adapter<BossMediaAdapter.Holder> {

    /** Media context and request code the homepage uses for the boss's media (as the list page). */
    private static final int MEDIA_CONTEXT = 5;
    private static final int REQUEST_CODE = 100;

    /**
     * context is used to inflate the cells; activity is the one that launches the player.
     */
    private final Context context;
    private final Activity activity;
    private final String bossId;
    private final String hunterId;
    /**
     * Not final, because setData replaces it.
     */
    private List<ServerBossMediaBean> data;

    public BossMediaAdapter(Context context, List<ServerBossMediaBean> data, Activity activity, String bossId, String hunterId) {
        this.context = context;
        this.data = data;
        this.activity = activity;
        this.bossId = bossId;
        this.hunterId = hunterId;
    }

    /** Replaces the media; the caller notifies the change. */
    public void setData(List<ServerBossMediaBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_boss_home_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerBossMediaBean bean = LList.getElement(data, position);
        if (bean == null) {
            return;
        }
        // TextUtils.isEmpty counts null and "" alike, so either one falls back to coverUrl.
        holder.coverView.setImageURI(TextUtils.isEmpty(bean.thumbUrl) ? bean.coverUrl : bean.thumbUrl);
        // For example, an empty durationTime with a videoTime of "01:20" shows "01:20".
        String length = TextUtils.isEmpty(bean.durationTime) ? bean.videoTime : bean.durationTime;
        holder.lengthView.setText(length);
        holder.lengthView.setVisibility(TextUtils.isEmpty(length) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it reflects later inserts and removals. It is
            // -1 while the holder is detached, and the check below stops that case.
            int index = holder.getAdapterPosition();
            if (index < 0 || activity == null || LList.isEmpty(data)) {
                return;
            }
            // new ArrayList gives the player a shallow copy of the list, so a later setData does
            // not change what it holds.
            BossMediaPlayerActivity.launch(activity, new ArrayList<>(data), index, bossId, hunterId, MEDIA_CONTEXT, REQUEST_CODE);
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current list, including one swapped in by setData.
        return LList.getCount(data);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView coverView;
        final TextView lengthView;

        Holder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_media_cover);
            lengthView = itemView.findViewById(R.id.tv_media_length);
        }
    }
}
