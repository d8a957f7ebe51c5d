/*
 * Renders a FieldItemModel's text in a collapsible view. The text is cut to three lines with an
 * expand label and sized to the screen width minus side padding.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.FieldItemModel;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

/**
 * 工作的优势
 */
public class MyAdvantageRenderer extends BaseRenderer2 {
    @Override
    public AbsHolder<FieldItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.view_hunter_advantage, parent, false));
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof FieldItemModel;
    }

    /**
     * The constructor is protected, so only subclasses and classes in this package create it. The
     * base receives null for both the context and the extra.
     */
    protected MyAdvantageRenderer() {
        super(null, null);
    }

    private class Holder extends AbsHolder<FieldItemModel> {

        private final CollapseTextView2 advantageView;

        public Holder(View itemView) {
            super(itemView);

            advantageView = itemView.findViewById(R.id.mAdvantage);
            // The width is set once per holder: display width minus 40dp. For example, at density
            // 3 a 1080px screen minus 120px gives a 960px text width.
            advantageView.initWidth(App.get().getDisplayWidth()
                    - Scale.dip2px(App.getAppContext(), 40));
        }

        @Override
        public void setItem(FieldItemModel item) {
            super.setItem(item);
            // Each bind resets the collapse color resource, the three-line limit and the 展开 label
            // before passing the item's value.
            advantageView.setCollapseColor(R.color.app_green);
            advantageView.setMaxLines(3);
            advantageView.setExpandText("展开");
            advantageView.setCloseText(item.value);
        }
    }
}
