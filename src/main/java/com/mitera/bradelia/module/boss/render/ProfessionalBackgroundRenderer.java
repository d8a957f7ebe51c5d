/*
 * Renders the professional background section of the editable boss profile as a titled block with
 * an add action and a nested list of work-experience entries. The base AbsBossHomeEditInfoRenderer
 * supplies the layout and asks this class for the title, the add label, the add action and the sub
 * adapter. The sub adapter lists the item's children through PBSubRenderer, which shares this
 * renderer's context and BossEditCallback. Both adding and tapping an entry go to the callback's
 * onWorkExpClick: null for adding, the tapped entry otherwise.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.module.boss.callback.BossEditCallback;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.format.DateRangeFormatter;
import com.zalsara.lbase.util.LText;

public class ProfessionalBackgroundRenderer extends AbsBossHomeEditInfoRenderer<ProfessionalBackgroundItemModel> {

    public ProfessionalBackgroundRenderer(Context context, BossEditCallback renderCallback) {
        super(context, renderCallback);
    }

    @Override
    protected String getTitle() {
        return this.getContext().getString(R.string.string_boss_professional_background);
    }

    @Override
    protected void onAddClick() {
        // The cast gives the null argument the entry type; a row tap passes its own entry here
        // instead, which lets the callback tell adding apart from opening an entry.
        this.getExtra().onWorkExpClick((ProfessionalBackgroundItemModel.PBSubItemModel) null);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof ProfessionalBackgroundItemModel;
    }

    @Override
    protected SubListAdapter createSubAdapter(ProfessionalBackgroundItemModel item) {
        // Each child of the section becomes a row; createDefaultItem supplies the renderer for
        // those rows, built with the outer renderer's context and callback.
        return new SubListAdapter(item.getChildren(), getContext()) {
            @Override
            protected BaseRecyclerAdapter createDefaultItem() {
                return new PBSubRenderer(ProfessionalBackgroundRenderer.this.getContext(),
                        ProfessionalBackgroundRenderer.this.getExtra());
            }
        };
    }

    @Override
    protected String getAddText() {
        return "添加职业背景";
    }

    /**
     * Static nested class, so it holds no reference to the outer renderer and receives the context
     * and callback through its constructor.
     */
    private static class PBSubRenderer extends AbsBossHomeEditInfoRenderer.AbsHolderRenderer {
        public PBSubRenderer(Context context, BossEditCallback renderCallback) {
            super(context, renderCallback);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof ProfessionalBackgroundItemModel.PBSubItemModel;
        }

        public AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> createHolder(ViewGroup parent) {
            // The same row layout is used by the entry renderer in
            // ProfessionalBackgroundRenderer2.
            return new H(inflate(R.layout.item_boss_professional_bg, parent, false));
        }

        private class H extends AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> {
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
            }

            @Override
            public void setItem(ProfessionalBackgroundItemModel.PBSubItemModel item) {
                super.setItem(item);
                companyNameView.setText(item.company);
                positionView.setText(item.positionName);
                // startDate and endDate go through LText.getInt to become the int arguments that
                // DateRangeFormatter.format takes.
                workingTimeView.setText(DateRangeFormatter.format(LText.getInt(item.startDate), LText.getInt(item.endDate)));
                // The description shows at most eight lines; this holder sets no tap that lifts
                // the cap.
                jobContentView.setTextWithMaxLines(item.workDescription, 8);
            }

            /**
             * Any tap on the row reports this holder's current entry, with no permission check,
             * after casting getExtra to BossEditCallback, the type given to the constructor.
             */
            @Override
            public void onClick(View v) {
                ((BossEditCallback) PBSubRenderer.this.getExtra()).onWorkExpClick(getItem());
            }
        }
    }
}
