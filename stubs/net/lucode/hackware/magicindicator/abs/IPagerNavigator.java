// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// what a MagicIndicator hands the pager's events to.
package net.lucode.hackware.magicindicator.abs;

/** A tab strip shown inside a MagicIndicator, following a pager. */
public interface IPagerNavigator {

    /** Called when set on a MagicIndicator: builds the tabs. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the tabs from the adapter. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
