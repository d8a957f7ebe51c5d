/*
 * Renders the professional background section of the boss profile view, driven by a
 * BossInfoCallback instead of the edit callback. The base AbsBossInfoRenderer asks this class for
 * the title, a plus icon for its "more" action, whether that action is enabled, and the sub
 * adapter for the entries. The plus is enabled only when the callback reports the section not full
 * and adding allowed. Each entry row shows company, position, a formatted date range and a
 * description capped at eight lines; a tap on the description lifts the cap. A row tap opens the
 * entry through openEditWorkExp only while adding is allowed.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.common.adapter.TreeItem;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.format.DateRangeFormatter;
import com.zalsara.lbase.util.LText;

public class ProfessionalBackgroundRenderer2 extends AbsBossInfoRenderer {
    public ProfessionalBackgroundRenderer2(android.content.Context context, com.mitera.bradelia.module.boss.callback.BossInfoCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getTitle() {
        return this.getContext().getString(R.string.string_boss_professional_background);
    }

    @Override
    protected void bindData(TreeItem item) {
        onAddClick((ProfessionalBackgroundItemModel)item);
    }

    @Override
    protected int getMoreIconRes() {
        // The "more" action shows a plus icon.
        return R.drawable.plus;
    }

    @Override
    protected boolean isMoreEnabled(TreeItem item) {
        // The answer comes from canAdd, which the base consults for this item.
        return canAdd((ProfessionalBackgroundItemModel)item);
    }

    /**
     * The row tap in H.onClick checks only isAddAllowed: a full section still opens its entries.
     */
    protected boolean canAdd(ProfessionalBackgroundItemModel item) {
        // Both conditions come from the callback: isFull true gives false whatever isAddAllowed
        // says; isFull false with isAddAllowed true gives true.
        return !getCallback().isFull() && getCallback().isAddAllowed();
    }

    @Override
    protected AbsBossInfoRenderer.SubListAdapter createSubAdapter(TreeItem item) {
        // The cast expects the ProfessionalBackgroundItemModel that matchesItem accepts; any other
        // TreeItem throws ClassCastException.
        return createSubListAdapter((ProfessionalBackgroundItemModel)item);
    }

    protected void onAddClick(ProfessionalBackgroundItemModel item) {
        // A null entry asks the callback to open the editor with no existing entry, while a row
        // tap passes the tapped entry.
        this.getCallback().openEditWorkExp((ProfessionalBackgroundItemModel.PBSubItemModel) null);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof ProfessionalBackgroundItemModel;
    }

    protected SubListAdapter createSubListAdapter(ProfessionalBackgroundItemModel item) {
        // The section's children become rows through PBSubRenderer, built with this renderer's
        // context and callback.
        return new SubListAdapter(item.getChildren(), getContext()) {
            @Override
            protected BaseRecyclerAdapter createDefaultItem() {
                return new PBSubRenderer(ProfessionalBackgroundRenderer2.this.getContext(),
                        ProfessionalBackgroundRenderer2.this.getCallback());
            }
        };
    }

    /**
     * Static nested class, so it keeps no reference to the outer renderer and gets the context and
     * callback passed in explicitly.
     */
    private static class PBSubRenderer extends AbsBossInfoRenderer.AbsInfoRenderer {
        public PBSubRenderer(Context context, BossInfoCallback renderCallback) {
            super(context, renderCallback);
        }

        @Override
        public AbsBossInfoHolder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof ProfessionalBackgroundItemModel.PBSubItemModel;
        }

        public AbsBossInfoHolder<ProfessionalBackgroundItemModel.PBSubItemModel> createHolder(ViewGroup parent) {
            return new H(inflate(R.layout.item_boss_professional_bg, parent, false));
        }

        private class H extends AbsBossInfoHolder<ProfessionalBackgroundItemModel.PBSubItemModel> {
            private final MTextView companyNameView;
            private final MTextView positionView;
            private final MTextView workingTimeView;
            private final MTextView jobContentView;

            public H(View itemView) {
                super(itemView);
                companyNameView = itemView.findViewById(R.id.companyNameText);
                positionView = itemView.findViewById(R.id.positionText);
                workingTimeView = itemView.findViewById(R.id.workingTimeText);
                jobContentView = itemView.findViewById(R.id.jobContentText);
                // Tapping the description expands it to its full length
                jobContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Integer.MAX_VALUE lifts any line limit, including the eight-line cap
                        // applied in setItem.
                        jobContentView.setMaxLines(Integer.MAX_VALUE);
                    }
                });
            }

            @Override
            public void setItem(ProfessionalBackgroundItemModel.PBSubItemModel item) {
                super.setItem(item);
                companyNameView.setText(item.company);
                positionView.setText(item.positionName);
                workingTimeView.setText(DateRangeFormatter.format(LText.getInt(item.startDate), LText.getInt(item.endDate)));
                // The description starts capped at eight lines until the tap listener set in the
                // constructor lifts the cap.
                jobContentView.setTextWithMaxLines(item.workDescription, 8);
            }

            @Override
            public void onClick(View v) {
                // A row tap opens the entry where adding is allowed (the owner outside preview),
                // full or not; elsewhere the tap does nothing.
                if (PBSubRenderer.this.getCallback().isAddAllowed()) {
                    // getItem returns the entry that the last setItem bound to this holder.
                    PBSubRenderer.this.getCallback().openEditWorkExp(getItem());
                }
            }
        }
    }
}
