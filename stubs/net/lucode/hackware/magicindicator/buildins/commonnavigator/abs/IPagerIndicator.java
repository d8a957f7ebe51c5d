// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// the mark drawn under the selected tab of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** Follows the pager between the tab positions it is given. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of every tab, given after the tabs are laid out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
