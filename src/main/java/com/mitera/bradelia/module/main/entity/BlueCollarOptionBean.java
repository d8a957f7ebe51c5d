package com.mitera.bradelia.module.main.entity;

import net.bradelia.api.bean.ServerPositionItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The blue-collar services offered at the top of the job seeker's list: one option per position
 * class.
 */
public class BlueCollarOptionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ServerPositionItemBean> data;

    public BlueCollarOptionBean() {
    }

    public BlueCollarOptionBean(List<ServerPositionItemBean> data) {
        this.data = data;
    }
}
