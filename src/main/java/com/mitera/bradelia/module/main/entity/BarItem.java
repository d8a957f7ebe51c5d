package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * One entry of the dynamic bars on the "my" tab (zpuser.dynamicBar.get): what it shows, where a
 * click leads and the marks (red dot, notice count) it carries.
 */
public class BarItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Plain row with a title and a secondary text. */
    public static final int TYPE_NORMAL = 1;
    /** Row showing a banner picture. */
    public static final int TYPE_BANNER = 2;
    /** Grid cell with a small icon. */
    public static final int TYPE_GRID = 7;

    /** The bar id, sent back when the bar is clicked. */
    public long id;
    /** The group the bar belongs to; bars of one group are shown together. */
    public int groupId;
    /** How the bar is shown, one of the TYPE_ values. */
    public int type;
    public String title;
    /** Text shown at the end of the row. */
    public String subTitle;
    public String iconImgUrl;
    public String bannerImgUrl;
    /** The protocol URL a click opens. */
    public String url;
    /** 1 when the bar shows a red dot. */
    public int hasRedDot;
    /** Unread notices of the bar, counted into the app badge. */
    public int noticeCount;

    public boolean showRedDot() {
        return hasRedDot == 1;
    }
}
