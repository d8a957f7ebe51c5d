/*
 * Holds one chart point: an X-axis label and index, a Y value, and a reference value.
 */
package net.bradelia.api.bean;

public class ServerChartItemBean extends BaseServerBean {

    /**
     * 具体X轴的标志点
     */
    public String date;
    /**
     * X轴的index下标
     */
    public int index;
    /**
     * Y轴方向下标
     */
    public int count;
    /**
     * 参考点的数字
     */
    public int referenceCount;
}
