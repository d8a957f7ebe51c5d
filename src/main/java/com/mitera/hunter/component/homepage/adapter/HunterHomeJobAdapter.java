/*
 * Quick adapter that shows home job positions in the hunter_item_home_position layout. bindBean
 * fills the job name, a description line and the salary text, and loads the logo URI into the
 * profile image.
 */
package com.mitera.hunter.component.homepage.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.hunter.HunterHomePositionBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

public class HunterHomeJobAdapter extends HBaseRvAdapter {
    public HunterHomeJobAdapter() {
        super(R.layout.hunter_item_home_position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindBean((HBaseViewHolder) holder, (HunterHomePositionBean) item);
    }

    protected void bindBean(HBaseViewHolder holder, HunterHomePositionBean item) {
        String jobDesc = item.jobDesc;
        // Without a description, the job labels are joined instead
        if (LText.isEmptyOrNull(jobDesc) && !LList.isEmpty(item.jobLabels)) {
            for (String label : item.jobLabels) {
                if (LText.isEmptyOrNull(jobDesc)) {
                    jobDesc = label;
                } else {
                    jobDesc = StringUtils2.join("  |  ", new String[]{jobDesc, label});
                }
            }
        }
        // When both the description and the labels are empty, the description text is set to that
        // empty or null value.
        holder.setText(R.id.tv_job_name, item.jobName)
                .setText(R.id.tv_job_desc, jobDesc)
                .setText(R.id.tv_salary, item.salaryDesc);
        SimpleDraweeView profileView = holder.getView(R.id.iv_hunter_profile);
        profileView.setImageURI(item.logo);
    }

}
