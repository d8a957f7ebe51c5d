/*
 * Shows the settings list with two row kinds. A HSettingDACSwitchBean gets view type 1 and the
 * switch layout. Any other setting gets the default type and the general row layout.
 * bindViewHolder branches on the same instanceof check, so the layout and the binding always
 * agree. Every row's click calls the setting's doAction with the Activity given to the
 * constructor.
 */
package com.mitera.hunter.component.mine.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.component.mine.bean.HSettingDACSwitchBean;
import com.mitera.hunter.component.mine.bean.HSettingsBaseBean;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;
import com.lordera.startup.AnalysisInitializer;

import java.util.List;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public class HMySettingAdapter extends RecyclerView.Adapter {

    private List<HSettingsBaseBean> settings;
    private Activity activity;

    public HMySettingAdapter(Activity act) {
        activity = act;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((HMySettingsViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createSettingViewHolder(viewGroup, viewType);
    }

    public HMySettingsViewHolder createSettingViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is returned only for DAC switch beans; the default type 0 from
        // RecyclerView.Adapter selects the general layout.
        int resId = viewType == 1 ? R.layout.hunter_item_general_setting_dac_switch : R.layout.hunter_item_my_setting;
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new HMySettingsViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // This indexes the list directly, unlike getItem, so a non-null list is needed whenever
        // rows exist.
        if (settings.get(position) instanceof HSettingDACSwitchBean) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void bindViewHolder(HMySettingsViewHolder holder, int position) {
        final HSettingsBaseBean setting = getItem(position);
        if (setting == null) return;
        if (setting instanceof HSettingDACSwitchBean) {
            final HSettingDACSwitchBean switchBean = ((HSettingDACSwitchBean) setting);
            final ImageView switchImage = holder.itemView.findViewById(R.id.iv_switch_dac);
            View contentView = holder.itemView.findViewById(R.id.cl_content);
            // When bound, the icon follows the bean's switchOn value.
            if (switchBean.switchOn) {
                switchImage.setImageResource(R.drawable.ic_online_switch_on);
            } else {
                switchImage.setImageResource(R.drawable.ic_online_switch_off);
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is set to the opposite of the "DAC_SWITCH_KEY" value read here,
                    // before doAction runs; for example, if the value is false, the icon turns on.
                    if (!AnalysisInitializer.getInstance().getSwitch("DAC_SWITCH_KEY")) {
                        //设置为开
                        switchImage.setImageResource(R.drawable.ic_online_switch_on);
                    } else {
                        //设置为关
                        switchImage.setImageResource(R.drawable.ic_online_switch_off);
                    }
                    setting.doAction(activity);
                }
            });
        } else {
            // The arrow is drawn as a right compound drawable, and 0 clears all four, so a
            // recycled row loses an arrow it showed before.
            if (setting.isShowArrow) {
                holder.desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hunter_icon_gray_arrow_right, 0);
            } else {
                holder.desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The divider is GONE rather than INVISIBLE, so rows without a group take no divider
            // space.
            holder.divider.setVisibility(setting.needShowGroup ? View.VISIBLE : View.GONE);
            holder.setTitleAndDesc(setting.settingTitle, setting.getSettingDesc());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this row's setting, and re-binding replaces it.
                    setting.doAction(activity);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return LList.getCount(settings);
    }

    public void setSettings(List<HSettingsBaseBean> settings) {
        // The list is stored as given and no change is notified; a list set after the adapter is
        // attached appears only once the caller notifies.
        this.settings = settings;
    }

    private HSettingsBaseBean getItem(int position) {
        return LList.getElement(settings, position);
    }


}
