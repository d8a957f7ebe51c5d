/*
 * Renders the educational background section of the boss profile editor: a titled block with an
 * add entry, and below it one row per education record. The nested EBSubRenderer and
 * EducationItemHolder draw each row from an EBSubItemModel. Both the add entry and row taps go to
 * BossEditCallback.onEduExpClick: the add entry passes null, a row passes its own record.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.module.boss.callback.BossEditCallback;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.zalsara.lbase.util.LText;

public class EducationalBackgroundRenderer extends AbsBossHomeEditInfoRenderer<EducationalBackgroundItemModel> {
    public EducationalBackgroundRenderer(Context context, BossEditCallback bossEditCallback) {
        super(context, bossEditCallback);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.string_boss_educational_background);
    }

    @Override
    protected void onAddClick() {
        // Passes null where a row click passes the tapped record, so the callback gets no record
        // to show when the add entry is used.
        getExtra().onEduExpClick((EducationalBackgroundItemModel.EBSubItemModel) null);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof EducationalBackgroundItemModel;
    }

    @Override
    protected SubListAdapter createSubAdapter(EducationalBackgroundItemModel model) {
        // The model's children become the rows, each drawn by EBSubRenderer with the same edit
        // callback.
        return new SubListAdapter(model.getChildren(), getContext()) {
            @Override
            protected BaseRecyclerAdapter createDefaultItem() {
                return new EBSubRenderer(EducationalBackgroundRenderer.this.getContext(),
                        EducationalBackgroundRenderer.this.getExtra());
            }
        };
    }

    @Override
    protected String getAddText() {
        return "添加教育背景";
    }

    private static class EBSubRenderer extends AbsHolderRenderer {
        public EBSubRenderer(Context context, BossEditCallback callback) {
            super(context, callback);
        }

        @Override
        public AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> createViewHolder(ViewGroup parent) {
            return new EducationItemHolder(inflate(R.layout.item_boss_educational_background2, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof EducationalBackgroundItemModel.EBSubItemModel;
        }

        private class EducationItemHolder extends AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> {
            private final MTextView universityNameView;
            private final MTextView majorView;
            private final MTextView learningTimeView;

            public EducationItemHolder(View view) {
                super(view);
                universityNameView = view.findViewById(R.id.universityNameText);
                majorView = view.findViewById(R.id.majorText);
                learningTimeView = view.findViewById(R.id.learningTimeText);
            }

            @Override
            public void setItem(EducationalBackgroundItemModel.EBSubItemModel data) {
                super.setItem(data);

                universityNameView.setText(data.school);
                // Major and degree name are joined by " · " into one line, for example "Physics ·
                // Master".
                majorView.setText(StringUtils2.join(" · ", new String[]{data.major, data.degreeName}));

                // Start and end dates are parsed as whole years with LText.getInt. EducateExpUtil
                // then formats the two years as one range.
                int startYear = LText.getInt(data.startDate);
                int endYear = LText.getInt(data.endDate);

                learningTimeView.setText(EducateExpUtil.formatYearRange(startYear, endYear));
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);

                ((BossEditCallback) EBSubRenderer.this.getExtra()).onEduExpClick(getItem());
            }
        }
    }
}
