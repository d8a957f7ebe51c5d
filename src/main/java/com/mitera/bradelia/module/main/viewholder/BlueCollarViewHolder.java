package com.mitera.bradelia.module.main.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.adapter.BlueCollarOptionsAdapter;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerPositionItemBean;

/**
 * The blue-collar services panel of the job seeker's list (inflated from its view stub).
 */
public class BlueCollarViewHolder {
    private final BlueCollarOptionsAdapter adapter;

    public BlueCollarViewHolder(Activity activity, View itemView) {
        GridView gridView = itemView.findViewById(R.id.gv_blue_collar_options);
        adapter = new BlueCollarOptionsAdapter(activity);
        gridView.setAdapter(adapter);
    }

    /**
     * Shows the services; with selectFirst the first service is marked picked (no service was
     * picked before), else the one the flag of the server marks.
     */
    public void bind(BlueCollarOptionBean optionBean, BlueCollarOptionsAdapter.OnOptionClickListener listener,
                     boolean selectFirst) {
        if (optionBean == null) {
            return;
        }
        long selected = 0;
        if (selectFirst) {
            ServerPositionItemBean first = LList.getElement(optionBean.data, 0);
            selected = first == null ? 0 : first.code;
        } else if (optionBean.data != null) {
            for (ServerPositionItemBean item : optionBean.data) {
                if (item != null && item.isSelect()) {
                    selected = item.code;
                }
            }
        }
        adapter.setOnOptionClickListener(listener);
        adapter.setData(optionBean.data, selected);
    }
}
