package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * WeChat notification settings of the account detail responses. The app only carries the
 * object; none of its fields is read.
 */
public class WxNotifySetting implements Serializable {
    private static final long serialVersionUID = 1L;
}
