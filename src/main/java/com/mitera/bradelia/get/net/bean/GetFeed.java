package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class GetFeed implements Serializable {
    private static final long serialVersionUID = 1L;
}
