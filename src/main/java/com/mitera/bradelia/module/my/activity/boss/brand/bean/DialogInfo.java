package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The dialog the server asks for before the boss changes the company: a title, a text and the
 * two buttons' texts.
 */
public class DialogInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
}
