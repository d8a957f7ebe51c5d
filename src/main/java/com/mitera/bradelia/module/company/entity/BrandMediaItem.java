/*
 * Carries a brand's video list and picture list together as one adapter list entry, so both kinds
 * of media share a single row; the constructor keeps both lists as passed.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandMediaItem implements AdapterItem {
    public List<GetBrandInfoResponse.BrandVideo> videos;
    public List<GetBrandInfoResponse.BrandPicture> pictures;

    public BrandMediaItem(List<GetBrandInfoResponse.BrandVideo> videos,
                          List<GetBrandInfoResponse.BrandPicture> pictures) {
        this.videos = videos;
        this.pictures = pictures;
    }
}
