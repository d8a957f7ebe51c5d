/*
 * Shows job filter options in a sectioned list, with each section made of a header row followed by
 * option rows. It keeps at most one chosen option per filter type in a map keyed by type. A tap
 * goes through toggleFilter, which updates the map and rebinds every row. bindItem then marks a
 * row selected when its code matches the stored choice for its type; when the type has no choice,
 * it selects the option whose code is "-1". A header that carries extra options can expand or
 * collapse them in place, right after the section's current options.
 */
package com.mitera.hunter.component.job.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.entity.JobFilter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HJobFilterAdapter extends BaseSectionQuickAdapter<HJobFilterAdapter.JobSectionEntity, HBaseViewHolder> {
    /**
     * Keyed by JobSectionEntity.type. A missing key means the type is at its "-1" default, so the
     * map's size counts the types that have a real choice.
     */
    Map<Integer, JobSectionEntity> selectedFilters = new HashMap<>();

    public HJobFilterAdapter(List<JobSectionEntity> data) {
        super(R.layout.hunter_item_job_filter_content, R.layout.hunter_item_job_filter_title, data);
    }

    public void setSelectedFilters(Map<Integer, JobSectionEntity> selectedFilters) {
        // Keeps the caller's map itself, so later toggles and clears change that same map.
        this.selectedFilters = selectedFilters;
    }

    public Map<Integer, JobSectionEntity> getSelectedFilters() {
        return selectedFilters;
    }

    public void toggleFilter(JobSectionEntity filter) {
        // Choosing the "-1" option resets the type by dropping its entry. Any other option
        // replaces what was stored for the type: picking code "5" and then "7" for type 2 leaves
        // only "7".
        if (LText.equal("-1", filter.t.code)) {
            selectedFilters.remove(filter.type);
        } else {
            selectedFilters.put(filter.type, filter);
        }
        // A full rebind is needed because the row that was selected before for the same type must
        // also be redrawn as unselected.
        notifyDataSetChanged();
    }

    public void clearFilters() {
        selectedFilters.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convertHead(HBaseViewHolder modelHBaseViewHolder, JobSectionEntity modelJobSectionEntity) {
        bindHeader(modelHBaseViewHolder, modelJobSectionEntity);
    }

    @Override
    protected void convert(HBaseViewHolder modelHBaseViewHolder, JobSectionEntity modelSectionEntity) {
        bindItem(modelHBaseViewHolder, modelSectionEntity);
    }

    protected void bindHeader(HBaseViewHolder holder, JobSectionEntity filter) {
        holder.setText(R.id.tv_filter_title, filter.header);
        // Passes true only when the header has extra options attached.
        holder.setGone(R.id.tv_filter_more, !LList.isEmpty(filter.mMoreJobFilters));
        holder.setText(R.id.tv_filter_more, (filter.isExpand ? "部分收起" : "展开更多"));
        TextView tvFilter = holder.getView(R.id.tv_filter_more);
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, filter.isExpand ? R.drawable.arrow_up : R.drawable.arrow_down, 0);
    }

    protected void bindItem(HBaseViewHolder holder, JobSectionEntity filter) {
        holder.setText(R.id.tv_selector, filter.t.name);
        TextView tvFilter = holder.getView(R.id.tv_selector);
        // For example, if type 2 maps to an option with code "7", only the type-2 row with code
        // "7" is selected. With nothing stored for type 2, the "-1" row is the selected one.
        if (selectedFilters.get(filter.type) != null) {
            tvFilter.setSelected(LText.equal(selectedFilters.get(filter.type).t.code, filter.t.code));
        } else {
            tvFilter.setSelected(LText.equal("-1", filter.t.code));
        }

    }

    public int getSelectedCount() {
        return selectedFilters.size();
    }

    /**
     * Collapsing removes the extra options from the list by equality and announces the removal at
     * the position right after the section's visible options. Expanding inserts them at that same
     * position, found by scanning from the header to the next header. The header row is then
     * rebound to flip its label and arrow.
     */
    @Override
    public int expand(int position) {
        JobSectionEntity jobSectionEntity = getItem(position);
        if (jobSectionEntity != null) {
            if (jobSectionEntity.isExpand()) {
                jobSectionEntity.setExpand(false);
                // The extra rows are removed first, so the scan below stops at the end of the
                // options that remain, which is where the removed block began.
                mData.removeAll(jobSectionEntity.getMoreJobFilters());
                notifyItemRangeRemoved(getMoreInsertIndex(position), jobSectionEntity.getMoreJobFilters().size());
            } else {
                jobSectionEntity.setExpand(true);
                // Inserted at the next header's position, or at the list end for the last section,
                // so the extra options follow the visible ones.
                addData(getMoreInsertIndex(position), jobSectionEntity.getMoreJobFilters());
            }
            notifyItemChanged(position);
        }
        return position;
    }

    private int getMoreInsertIndex(int headerPosition) {
        int index = headerPosition + 1;
        // Stops at the first header after headerPosition or at the list size. For example, a
        // header at 0 with three options and the next header at 4 gives 4.
        while (index < mData.size() && !mData.get(index).isHeader) {
            index++;
        }
        return index;
    }

    /**
     * One row of the filter list: either a header with a title, or an option that wraps a
     * JobFilter together with its filter type. Headers also hold their extra options and their
     * expand state.
     */
    public static class JobSectionEntity extends SectionEntity<JobFilter> {

        public JobSectionEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public int type;

        public JobSectionEntity(int type, JobFilter jobFilter) {
            super(jobFilter);
            this.type = type;
        }

        private List<JobSectionEntity> mMoreJobFilters;

        public List<JobSectionEntity> getMoreJobFilters() {
            return mMoreJobFilters;
        }

        /**
         * Stores the given list itself along with an index value; expand later adds and removes
         * exactly these entries.
         */
        public void setMoreJobFilters(List<JobSectionEntity> moreJobFilters, int index) {
            this.mMoreJobFilters = moreJobFilters;
            this.index = index;
        }

        private int index;

        public int getIndex() {
            return index;
        }

        private boolean isExpand;

        public void setExpand(boolean expand) {
            this.isExpand = expand;
        }

        public boolean isExpand() {
            return this.isExpand;
        }
    }
}
