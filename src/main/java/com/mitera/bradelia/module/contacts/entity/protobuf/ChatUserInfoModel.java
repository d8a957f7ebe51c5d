package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;

/**
 * Display facts of a chat participant: id, name, avatar (URL and default picture index),
 * company and gender.
 */
public class ChatUserInfoModel extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String name;
    public String avatar;
    /** Index of the default avatar picture, used when there is no avatar URL. */
    public int headDefaultImageIndex;
    public String company;
    /** Gender: 1 male, 0 female. */
    public int sex;
}
