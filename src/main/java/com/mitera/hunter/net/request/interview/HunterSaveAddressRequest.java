/*
 * Describes a POST to the interviewAddressUpdate URL carrying city, address text, door plate,
 * float coordinates, an addressId and a proxyComId, and returns HunterSaveAddessResponse.
 */
package com.mitera.hunter.net.request.interview;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.interview.HunterSaveAddessResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterSaveAddressRequest extends BaseApiRequest<HunterSaveAddessResponse> {
    @Expose
    public String city;
    /**
     * A long id that stays 0 unless it is set.
     */
    @Expose
    public long addressId;
    @Expose
    public String address;
    @Expose
    public String doorPlate;
    /**
     * Stored as float, so only about seven significant digits survive; a longitude like 116.397128
     * keeps only about five decimals.
     */
    @Expose
    public float latitude;
    @Expose
    public float longitude;
    @Expose
    public long proxyComId;

    public HunterSaveAddressRequest(HttpCallback<HunterSaveAddessResponse> cb) {
        super(cb);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.interviewAddressUpdate;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
