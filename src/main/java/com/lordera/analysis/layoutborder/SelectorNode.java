/*
 * One step of an element selector path: a view class name and which same-class sibling it is, plus
 * the stats of the element whose path the step belongs to.
 */
package com.lordera.analysis.layoutborder;

/**
 * 选择器节点信息
 *
 */
public class SelectorNode {

    public String name;
    /**
     * Zero-based position among siblings that share the same canonical class name.
     */
    public int index;
    public ElementStats stats;

    public SelectorNode(String name, int index) {
        this.name = name;
        this.index = index;
    }

    //辅助内部类：封装了控件统计的信息
    static class ElementStats {
        public long pv;          //元素展示数量
        public long uv;           //元素展示人数
        /**
         * Rate texts shown in brackets after PV and UV; when empty or null, no bracket is shown.
         */
        public String pvRate;
        public String uvRate;
        public String color;      //显示颜色

        public ElementStats(long pv, long uv, String pvRate,String uvRate, String color) {
            this.pv = pv;
            this.uv = uv;
            this.pvRate = pvRate;
            this.uvRate = uvRate;
            this.color = color;
        }
    }

}
