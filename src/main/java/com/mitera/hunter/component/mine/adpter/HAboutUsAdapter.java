/*
 * Puts a list of setting beans into a RecyclerView, one HAbloutUsViewHolder row per bean, all
 * inflated from one layout. A row's view type is its bean's settingType. A type 4 row that holds a
 * version-update bean shows the current version as its description and, when an upgrade is
 * offered, the new version as a red subtitle with a dot icon. Any other row shows only its title
 * and description. Clicking any bound row calls the bean's doAction with the activity.
 */
package com.mitera.hunter.component.mine.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.component.mine.bean.HSettingVersionUpdateBean;
import com.mitera.hunter.component.mine.bean.HSettingsBaseBean;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HAboutUsAdapter extends RecyclerView.Adapter<HAbloutUsViewHolder> {

    private Activity activity;
    private List<HSettingsBaseBean> settingList;

    public interface ActionCallback {
        void onAction();
    }

    public HAboutUsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public HAbloutUsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    /**
     * viewType is ignored here because every row uses the same layout; the differences between
     * types are applied in bindItem.
     */
    public HAbloutUsViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.hunter_item_about_us, viewGroup, false);
        return new HAbloutUsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HAbloutUsViewHolder itemViewHolder, int position) {
        bindItem(itemViewHolder, position);
    }

    public void bindItem(@NonNull HAbloutUsViewHolder holder, int position) {
        HSettingsBaseBean item = getItem(position);
        // A null bean returns early, so a recycled row keeps its earlier texts and click listener.
        if (item == null) {
            return;
        }
        // The instanceof check guards the cast: a bean that reports type 4 but is not a
        // version-update bean falls to the plain branch. For example, a current version of 3.2
        // gives the description "V 3.2".
        if (getItemViewType(position) == 4 && (item instanceof HSettingVersionUpdateBean)) {
            HSettingVersionUpdateBean versionUpdateBean = (HSettingVersionUpdateBean) item;
            String versionText = "V " + versionUpdateBean.currentVersionName;
            holder.bindWithSubTitle(item.settingTitle, versionText,
                    versionUpdateBean.showUpgrade ? versionUpdateBean.newVersionName : "");
            holder.subTitleView.setTextColor(ContextCompat.getColor(activity, R.color.app_red));
            holder.subTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_dot_new, 0, 0, 0);
        } else {
            holder.bind(item.settingTitle, item.getSettingDesc());
        }
        // The listener is set again on every bind, so a recycled holder acts on the bean now at
        // its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.doAction(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(settingList);
    }

    @Override
    public int getItemViewType(int position) {
        HSettingsBaseBean item = getItem(position);
        // With no bean, the row falls back to the RecyclerView.Adapter default view type of 0.
        return item == null ? super.getItemViewType(position) : item.settingType;
    }

    public void setItems(List<HSettingsBaseBean> beanList) {
        // Stores the reference only. The caller must call a notify method afterwards for the list
        // to redraw.
        this.settingList = beanList;
    }

    private HSettingsBaseBean getItem(int position) {
        return LList.getElement(settingList, position);
    }
}
