/*
 * Adapter item bundling a title, a code, a fragment manager, a hunter tab and one column card from
 * TargetCustomerItemModel; every field is public and null until assigned.
 */
package com.mitera.bradelia.module.boss.entity;

import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterTabBean;

public class HunterItemModel implements AdapterItem {

    public String title;

    public String code;

    public FragmentManager fragmentManager;

    public HunterTabBean tab;

    public TargetCustomerItemModel.HunterColumnCardItemBean columnCard;
}
