/*
 * Renders each PositionItemModel as a hiring position row showing the job name, the salary text
 * and a label line built from the job's labels. The click listener is attached once, when the
 * holder is created, and reads the holder's current item only at tap time. A recycled holder
 * therefore reports the job it was bound to last. Clicks go to the OnPositionClickListener passed
 * in as the adapter's extra, carrying the item's ServerJobItemBean.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.boss.adapter.HiringPositionAdapter;
import com.mitera.bradelia.module.boss.model.PositionItemModel;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerJobItemBean;

public class BossPositionRenderer extends ExtraDataAdapter {
    public BossPositionRenderer(Context context, HiringPositionAdapter.OnPositionClickListener extra) {
        super(context, extra);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof PositionItemModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsHolder<PositionItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_hiring_position, parent, false));
    }

    private class Holder extends AbsHolder<PositionItemModel> {

        private final MTextView positionName;
        private final MTextView positionSalary;
        private final MTextView positionInfo;

        public Holder(View itemView) {
            super(itemView);
            // The listener can be set before the fields below are looked up because it only runs
            // on a later tap, after setItem has bound an item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HiringPositionAdapter.OnPositionClickListener) BossPositionRenderer.this.getExtra())
                            .onPositionClick(Holder.this.getItem().bean);
                }
            });
            positionName = itemView.findViewById(R.id.positionName);
            positionSalary = itemView.findViewById(R.id.positionSalary);
            positionInfo = itemView.findViewById(R.id.positionInfo);
        }

        @Override
        public void setItem(PositionItemModel item) {
            super.setItem(item);
            ServerJobItemBean jobItem = item.bean;
            positionName.setText(jobItem.jobName);
            positionSalary.setText(jobItem.salaryDesc);
            List<String> labelList = jobItem.jobLabels;
            // Writing an empty string clears labels left on the reused view by an earlier job.
            if (LList.isEmpty(labelList)) {
                positionInfo.setText("");
            } else {
                StringBuilder labelStr = new StringBuilder();
                int size = labelList.size();
                for (int i = 0; i < size; i++) {
                    String label = labelList.get(i);
                    // Null or empty labels are skipped, and the separator is added only when text
                    // already exists. So ["Remote", "", "Senior"] yields "Remote · Senior", with
                    // no doubled or trailing separator. If every label is empty, the line ends up
                    // blank.
                    if (!TextUtils.isEmpty(label)) {
                        if (labelStr.length() > 0) {
                            labelStr.append(" · ");
                            labelStr.append(label);
                        } else {
                            labelStr.append(label);
                        }
                    }
                }
                positionInfo.setText(labelStr.toString());
            }
        }
    }
}
