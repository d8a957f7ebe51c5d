/*
 * Pairs a tab name with one ring chart data bean.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import com.mitera.bradelia.base.BaseEntity;

public class HunterTabBean extends BaseEntity {
    public String tabName;
    public HunterCardCircleViewBean cardCircleViewBean;
}
