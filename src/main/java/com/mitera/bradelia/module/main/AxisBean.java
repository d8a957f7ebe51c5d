package com.mitera.bradelia.module.main;

import java.io.Serializable;

/**
 * Where a view is on the screen, in pixels: its left and top corner and its size. A preview
 * opened from the view grows out of this place.
 */
public class AxisBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int x;
    public int y;
    public int width;
    public int height;
}
