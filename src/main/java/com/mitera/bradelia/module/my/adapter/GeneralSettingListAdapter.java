/*
 * Renders a list of settings rows in a RecyclerView, with each bean's settingType doubling as its
 * view type. onCreateViewHolder turns that type into a logout button, a DAC switch, an AB switch,
 * an empty placeholder or the general title row. onBindViewHolder then fills the row. It reads
 * live state from static helpers and managers for the red dots and tips, and it routes every click
 * to the bean's doAction with the host activity. The adapter holds only the activity and the list
 * reference handed in through setSettingList.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.GeekVirtualCallAuthorizeActivity;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.mitera.bradelia.module.my.adapter.holder.GeneralSettingsViewHolder;
import com.mitera.bradelia.module.my.entity.settings.SettingABSwitchBean;
import com.mitera.bradelia.module.my.entity.settings.SettingAboutUsBean;
import com.mitera.bradelia.module.my.entity.settings.SettingDACSwitchBean;
import com.mitera.bradelia.module.my.entity.settings.SettingVersionUpdateBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.ClientUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.lordera.startup.AnalysisInitializer;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GeneralSettingListAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes compared against settingType. 100, 17 and 19 select dedicated layouts, and
     * 200 is what getItemViewType returns when no bean exists at a position.
     */
    private static final int TYPE_OUT_VIEW = 100;
    private static final int TYPE_OUT_AB_SWITCH_VIEW = 19;
    private static final int TYPE_OUT_DAC_SWITCH_VIEW = 17;
    private static final int TYPE_EMPTY = 200;

    private Activity activity;

    private List<SettingsBaseBean> settingList;

    public GeneralSettingListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the reference is stored and nothing notifies the RecyclerView here, so rows already on
     * screen change only after the caller triggers a notify.
     */
    public void setSettingList(List<SettingsBaseBean> settingList) {
        this.settingList = settingList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == TYPE_OUT_VIEW){
            View v = LayoutInflater.from(activity).inflate(R.layout.item_general_setting_logout_view, parent, false);
            return new LogoutSettingViewHolder(v);
        } else if(viewType == TYPE_OUT_DAC_SWITCH_VIEW){
            View v = LayoutInflater.from(activity).inflate(R.layout.item_general_setting_dac_switch, parent, false);
            return new DACSettingViewHolder(v);
        } else if(viewType == TYPE_OUT_AB_SWITCH_VIEW){
            View v = LayoutInflater.from(activity).inflate(R.layout.item_general_setting_ab_switch, parent, false);
            return new ABSettingViewHolder(v);
        } else if(viewType == TYPE_EMPTY){
            // A bare View with no content, so a position without a bean takes up an empty row.
            return new EmptyViewHolder(new View(activity));
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_setting_list, parent, false);
            return new GeneralSettingsViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For a non-null bean this equals settingBean.settingType, because getItemViewType reads
        // that field, so the branches below test the bean's own type.
        int type = getItemViewType(position);
        SettingsBaseBean settingBean = getItem(position);

        // A missing bean only reaches here with type 200, and its empty holder needs no binding.
        if(settingBean == null){
            return;
        }

        if(holder instanceof GeneralSettingsViewHolder){
            GeneralSettingsViewHolder item = (GeneralSettingsViewHolder) holder;

            item.showGroup(settingBean.needShowGroup);

            // Each dotted branch sets both the shown and hidden state because holders are
            // recycled. Setting only one state would let a dot left from an earlier row stay
            // visible.
            if (type == 1) {
                if (WechatGuideSettingsActivity.needShowDot() == true) {
                    item.dotView.show();
                } else {
                    item.dotView.hide(false);
                }
                item.setTitle(settingBean.settingTitle);

            } else if (type == 18) {
                if (!UserGrayFeatureManager.getInstance().isBossVipManagerClicked()) {
                    item.dotView.show();
                } else {
                    item.dotView.hide(false);
                }
                item.setTitle(settingBean.settingTitle);

            } else if (type == 21) {

                // The on/off label reflects authorization at bind time, so it updates on screen
                // only when this row is rebound.
                String tipText = ClientUtils.isVirtualCallAuthorized() ? "已开启" : "已关闭";

                if (!GeekVirtualCallAuthorizeActivity.isDotDismissed()) {
                    item.dotView.show();
                } else {
                    item.dotView.hide(false);
                }
                item.setTitleAndTip(settingBean.settingTitle, tipText);

            } else if (type == 14) {

                UserBean userBean = UserManager.getLoginUser();
                // Each link is null-checked. The tip is the hidden-resume label only when
                // resumeStatus equals 1, and is empty otherwise.
                String tipText = userBean != null && userBean.geekInfo != null && userBean.geekInfo.resumeStatus == 1 ? "已隐藏在线简历" : "";
                item.setTitleAndTip(settingBean.settingTitle, tipText);

            } else if (type == 7 && settingBean instanceof SettingAboutUsBean) {

                SettingAboutUsBean aboutUsBean =  (SettingAboutUsBean) settingBean;

                item.setTitle(settingBean.settingTitle);
                if (aboutUsBean.showUpgrade) {
                    item.dotView.show();
                } else {
                    item.dotView.hide(false);
                }

            } else if (type == 8) {

                String tipText = UserManager.isBoss() ? "Boss" : "牛人";
                item.setTitleAndTip(settingBean.settingTitle, tipText);

            } else if(type == 5 && settingBean instanceof SettingVersionUpdateBean) {

                SettingVersionUpdateBean versionUpdateBean =  (SettingVersionUpdateBean)settingBean;

                item.setTitleAndTip(settingBean.settingTitle, versionUpdateBean.currentVersionName);
                if(versionUpdateBean.showUpgrade){
                    item.dotView.show();
                } else {
                    item.dotView.hide(false);
                }

            } else {
                item.setTitle(settingBean.settingTitle);
            }

            // The listener is replaced on every bind and captures this position's bean, so a
            // recycled row always calls doAction on the bean it currently shows.
            item.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settingBean.doAction(activity);
                }
            });
        } else if(holder instanceof LogoutSettingViewHolder){
            LogoutSettingViewHolder logoutSettingViewHolder = (LogoutSettingViewHolder) holder;
            logoutSettingViewHolder.logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settingBean.doAction(activity);
                }
            });
        } else if(holder instanceof DACSettingViewHolder){
            DACSettingViewHolder dacSettingViewHolder = (DACSettingViewHolder) holder;

            // This cast is unchecked, so any bean whose settingType is 17 must be a
            // SettingDACSwitchBean or binding throws ClassCastException. The first icon comes from
            // the bean's switchOn, not from the stored switch.
            SettingDACSwitchBean settingBeanTemp = (SettingDACSwitchBean) settingBean;
            dacSettingViewHolder.setSwitchOn(settingBeanTemp.switchOn);

            dacSettingViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored switch is read before doAction runs and the icon is drawn as its
                    // inverse. For example, a stored true draws the off icon, and only then is
                    // doAction called.
                    boolean switchIsOpen = AnalysisInitializer.getInstance().getSwitch("DAC_SWITCH_KEY");
                    dacSettingViewHolder.setSwitchOn(!switchIsOpen);
                    settingBean.doAction(activity);
                }
            });

        } else if(holder instanceof ABSettingViewHolder){
            ABSettingViewHolder abSettingViewHolder = (ABSettingViewHolder) holder;

            // Same unchecked-cast rule as the DAC row: settingType 19 must belong to a
            // SettingABSwitchBean.
            SettingABSwitchBean settingBeanTemp = (SettingABSwitchBean) settingBean;
            abSettingViewHolder.setSwitchOn(settingBeanTemp.switchOn);

            abSettingViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the DAC click, but the current value comes from the
                    // shared-preference key instead of AnalysisInitializer.
                    boolean switchIsOpen = SP.get().getBoolean("AB_SWITCH_KEY");
                    abSettingViewHolder.setSwitchOn(!switchIsOpen);
                    settingBean.doAction(activity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(settingList);
    }

    private SettingsBaseBean getItem(int position) {
        return LList.getElement(settingList, position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null from getItem becomes TYPE_EMPTY, which keeps onCreateViewHolder and
        // onBindViewHolder consistent for positions that have no bean.
        SettingsBaseBean item = getItem(position);
        if(item != null){
            return item.settingType;
        }else {
            return TYPE_EMPTY;
        }
    }

    static class LogoutSettingViewHolder extends RecyclerView.ViewHolder {

        ZPUIRoundButton logoutButton;

        LogoutSettingViewHolder(View view) {
            super(view);
            logoutButton = view.findViewById(R.id.btn_logout);
        }
    }

    /**
     * The whole contentLayout takes the click, not switchImage. setSwitchOn only swaps between the
     * on and off mipmaps.
     */
    static class DACSettingViewHolder extends RecyclerView.ViewHolder {

        ImageView switchImage;
        ConstraintLayout contentLayout;

        DACSettingViewHolder(View view) {
            super(view);
            switchImage = view.findViewById(R.id.iv_switch_dac);
            contentLayout = view.findViewById(R.id.cl_content);
        }

        public void setSwitchOn(boolean switchOn){
            if(switchOn) {
                switchImage.setImageResource(R.mipmap.ic_online_switch_on);
            }else {
                switchImage.setImageResource(R.mipmap.ic_online_switch_off);
            }
        }
    }

    static class ABSettingViewHolder extends RecyclerView.ViewHolder {

        ImageView switchImage;
        ConstraintLayout contentLayout;

        ABSettingViewHolder(View view) {
            super(view);
            switchImage = view.findViewById(R.id.iv_switch_ab);
            contentLayout = view.findViewById(R.id.cl_content);
        }

        public void setSwitchOn(boolean switchOn){
            if(switchOn) {
                switchImage.setImageResource(R.mipmap.ic_online_switch_on);
            }else {
                switchImage.setImageResource(R.mipmap.ic_online_switch_off);
            }
        }
    }
}
