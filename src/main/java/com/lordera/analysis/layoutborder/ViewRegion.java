/*
 * Window-coordinate rectangle of a bordered view, with its stats; touches are tested against left
 * to left+width and top to top+height, edges included.
 */
package com.lordera.analysis.layoutborder;

/**
 * 扎点的长宽以及位置
 *
 */
public class ViewRegion {

    public int left;
    public int top;
    public int width;
    public int height;

    public SelectorNode.ElementStats stats;

    public ViewRegion(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setStats(SelectorNode.ElementStats stats) {
        this.stats = stats;
    }

}
