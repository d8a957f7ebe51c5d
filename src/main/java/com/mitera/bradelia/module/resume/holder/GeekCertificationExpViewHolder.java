/*
 * Shows a candidate's certifications as chips in a flow layout with an expand link when they
 * overflow. bindCertifications rebuilds one ResumeEditCertificationItemView per bean, and the flow
 * layout's beyond-max-line callback reveals the expand text with the total count; tapping that
 * text raises the line limit and hides it again.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.module.resume.views.ResumeEditCertificationItemView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.geek.ServerCertificationBean;

public class GeekCertificationExpViewHolder extends RecyclerView.ViewHolder {
    FlowLayout flowLayout;
    MTextView expandText;

    private Activity activity;

    public GeekCertificationExpViewHolder(Activity context, View itemView) {
        super(itemView);
        this.activity = context;
        flowLayout =  itemView.findViewById(R.id.flow_layout);
        expandText = itemView.findViewById(R.id.tv_expand);
    }

    public void bindCertifications(final List<ServerCertificationBean> certifications) {
        // An empty or null list only hides the layout; a non-empty list shows it again below.
        if (LList.isEmpty(certifications)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }

        flowLayout.setVisibility(View.VISIBLE);
        // Old chips are removed first so a reused holder does not keep the previous row's
        // certifications.
        flowLayout.removeAllViews();
        for (ServerCertificationBean certification : certifications) {
            ResumeEditCertificationItemView itemView = new ResumeEditCertificationItemView(activity);
            // Each chip gets the certificate name and whether it is certified.
            itemView.setCertification(certification.certName, certification.isCertified());
            flowLayout.addView(itemView);
        }

        flowLayout.setBeyondMaxLineCallBack(new FlowLayout.BeyondMaxLineCallBack() {
            @Override
            public void beyondMaxLine() {
                // The count is the full list size, e.g. 12 certifications show 12 even when only
                // part of them fit in the visible lines.
                expandText.setText(activity.getString(R.string.string_expand_all_certification, LList.getCount(certifications)));
                expandText.setVisibility(View.VISIBLE);
            }
        });

        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising the limit to 100 lines lets every chip show for any list needing fewer
                // lines than that.
                flowLayout.setMaxLine(100);
                expandText.setVisibility(View.GONE);
            }
        });
    }
}
