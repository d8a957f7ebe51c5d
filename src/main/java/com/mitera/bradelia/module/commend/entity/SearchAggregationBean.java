package com.mitera.bradelia.module.commend.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class SearchAggregationBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
