/*
 * Adapter item holding a title and a URL, both set by direct assignment.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class LinkItemModel implements AdapterItem {

    public String title;

    public String url;
}
