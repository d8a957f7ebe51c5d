/*
 * Data holder for a title, a list of item strings and a page size, with no table mapping and no
 * custom toString.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

public class ChatCustomerFlingList extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;                        // 文案
    public List<String> items;
    public int pageSize;
}
