package com.mitera.bradelia.views.cycle.viewpager;

import java.io.Serializable;

/**
 * One banner of a {@link CycleViewPager}: its picture and the object handed back on a tap.
 */
public class CycleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The picture's url. */
    public String photoUrl;

    /** What the banner stands for; given back to the click listener. */
    public Object tag;
}
