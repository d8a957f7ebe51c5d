/*
 * Batch reply whose fields Gson fills from the dotted keys named in @SerializedName, one per
 * sub-result of GetContactTipBarBatchRequest; a key absent from the JSON leaves its field null.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetContactTipBarBatchResponse extends HttpResponse {

    @SerializedName("zprelation.friend.getF2TopBar")
    public GetF2TopBarResponse topBarResponse;

    @SerializedName("zpblock.vip.fiendfilter.get.recover")
    public GetF2VIPFriendFilterResponse f2VIPFriendFilterResponse;

    @SerializedName("zpitem.experiment.getF2JobTopBanner")
    public GetF2JobTopBannerResponse bannerResponse;

    @SerializedName("interact.high.geek")
    public InteractHighGeekResponse highGeekResponse;
}
