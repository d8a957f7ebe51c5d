package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.module.boss.render.BossPositionRenderer;

import java.util.List;

import net.bradelia.api.bean.ServerJobItemBean;

/**
 * The boss's hiring positions in the position sheet (PositionCard). A tapped position goes to the
 * page's onSelect.
 */
public class HiringPositionAdapter extends RendererRecyclerViewAdapter<AdapterItem> {

    public HiringPositionAdapter(List<AdapterItem> items, Context context, final BossInfoCallback selectListener) {
        super(items, context);
        registerRenderer(new BossPositionRenderer(context, new OnPositionClickListener() {
            @Override
            public void onPositionClick(ServerJobItemBean job) {
                if (selectListener != null) {
                    selectListener.openJobDetail(job);
                }
            }
        }));
    }

    /**
     * Adds the next page of positions after the ones shown; call a notify method afterwards.
     */
    public void appendItems(List<AdapterItem> more) {
        addItems(more);
    }

    /** A tap on one hiring position. */
    public interface OnPositionClickListener {
        void onPositionClick(ServerJobItemBean job);
    }
}
