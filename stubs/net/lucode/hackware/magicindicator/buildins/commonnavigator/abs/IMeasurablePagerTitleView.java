// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// a tab that says where its content (text) lies within it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Content bounds in the tab's parent coordinates, for indicators that fit the text. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
