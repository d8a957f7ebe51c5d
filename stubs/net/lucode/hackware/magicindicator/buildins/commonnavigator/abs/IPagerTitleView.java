// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// one tab of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title; told when it is selected and how far it is entering or leaving the selection. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes 0 to 1 as the tab stops being the selected one. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes 0 to 1 as the tab becomes the selected one. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
