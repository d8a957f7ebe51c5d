package com.mitera.bradelia.module.company.circle.bean;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The size of a picture of a circle post.
 */
public class CircleImage extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String url;
    public int width;
    public int height;
}
