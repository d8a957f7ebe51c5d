/*
 * Wraps a named group of brand addresses as one adapter list entry; Gson fills the list from the
 * JSON key addressList, and the constructor keeps the list passed in.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandAddressGroup implements AdapterItem {

    public String name;
    @com.google.gson.annotations.SerializedName("addressList")
    public List<GetBrandInfoResponse.BrandAddress> addressList;

    public BrandAddressGroup(String name, List<GetBrandInfoResponse.BrandAddress> addressList) {
        this.name = name;
        this.addressList = addressList;
    }
}
