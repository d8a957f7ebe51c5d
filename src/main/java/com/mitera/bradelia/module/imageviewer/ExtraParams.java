package com.mitera.bradelia.module.imageviewer;

import com.mitera.bradelia.module.main.AxisBean;

import java.io.Serializable;

/**
 * Where the image viewer opens: the index of the first image shown, and where that image's
 * thumbnail sits on the calling screen (null when not known).
 */
public class ExtraParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int index;
    public final AxisBean axis;

    public ExtraParams(int index, AxisBean axis) {
        this.index = index;
        this.axis = axis;
    }
}
