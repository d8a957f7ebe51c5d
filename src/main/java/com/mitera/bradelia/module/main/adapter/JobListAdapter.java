/*
 * Shows a list of objects through a BaseAdapter and draws each FindJobBean entry as a job preview
 * row built from item_preview_job. Items are copied once in the constructor, and nothing here
 * replaces them later. getView reuses a recycled row when given one and fills its four text views,
 * with the description joining city, experience and degree by " · ".
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.FindJobBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview list of jobs (FindJobBean): name, salary, company and the place, experience and
 * degree asked for.
 */
public class JobListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Typed Object so a mixed list can be passed; only FindJobBean entries are drawn.
     */
    private final List<Object> items = new ArrayList<>();

    public JobListAdapter(Context context, List<Object> list) {
        this.context = context;
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not follow an item if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated with parent for layout params but
        // not attached, since the list view attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_preview_job, parent, false);
        }
        Object item = getItem(position);
        // Rows for other objects come back without any text being set.
        if (item instanceof FindJobBean) {
            FindJobBean job = (FindJobBean) item;
            ((MTextView) convertView.findViewById(R.id.tv_preview_job_name)).setText(job.jobName);
            ((MTextView) convertView.findViewById(R.id.tv_preview_job_salary)).setText(job.salaryDesc);
            ((MTextView) convertView.findViewById(R.id.tv_preview_job_company)).setText(job.brandName);
            ((MTextView) convertView.findViewById(R.id.tv_preview_job_desc)).setText(
                    StringUtils2.join(" · ", job.cityName, job.experienceName, job.degreeName));
        }
        return convertView;
    }
}
