/*
 * A single-tab home item holding a title, a subtitle, one column card, its tab bean and a
 * FragmentManager, all set directly through public fields.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import androidx.fragment.app.FragmentManager;

public class HunterTargetTabModel implements HunterHomeItemModel {
    public String title;
    public String subtitle;

    public HunterTargetCustomerItemModel.HunterColumnCardItemBean columnCardItem;
    public FragmentManager fragmentManager;
    public HunterTabBean tabBean;
}
