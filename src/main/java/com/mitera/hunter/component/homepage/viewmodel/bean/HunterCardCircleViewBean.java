/*
 * Input for HunterCircleCardView: the ring segments to draw, plus the text placed in the ring's
 * middle.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import com.mitera.bradelia.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class HunterCardCircleViewBean extends BaseEntity {
    public final List<HunterCircleBean> circleItemInfoList = new ArrayList<>();
    public String circleCenterText;
}
