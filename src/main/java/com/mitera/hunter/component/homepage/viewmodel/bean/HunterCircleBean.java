/*
 * Describes one ring segment and its legend row: where the arc starts, how far it sweeps, its
 * colour and its city label. Both angles are in degrees, as Canvas.drawArc takes them.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import com.mitera.bradelia.base.BaseEntity;

public class HunterCircleBean extends BaseEntity {

    //独有的字段
    public int startRadian;//这一段的起始角度
    /**
     * Passed to drawArc as the sweep, not as an end angle: a start of 90 and a value of 45 draw
     * the arc from 90° to 135°.
     */
    public int endRadian;//这一段所占的角度
    public int color;//弧环的颜色
    public String cityName;//城市名称

    public void setColor(int color) {
        this.color = color;
    }

    public void setStartRadian(int startRadian) {
        this.startRadian = startRadian;
    }

    public void setEndRadian(int endRadian) {
        this.endRadian = endRadian;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}
