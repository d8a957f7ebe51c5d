/*
 * Holds several RelateBean entries as one adapter list entry; the list stays null until assigned.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class RelateBeanItem implements AdapterItem {
    public List<RelateBean> relateBeans;
}
