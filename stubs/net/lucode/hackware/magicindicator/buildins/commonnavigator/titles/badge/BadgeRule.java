// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// where a tab badge goes on one axis.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** The badge's start edge sits at the anchor plus offset pixels. */
public class BadgeRule {

    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        mAnchor = anchor;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }
}
