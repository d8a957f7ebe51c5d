// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// the edges a tab badge can be placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Edges of the tab (LEFT...) or of its text (CONTENT_LEFT...), or its centre lines. */
public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y
}
