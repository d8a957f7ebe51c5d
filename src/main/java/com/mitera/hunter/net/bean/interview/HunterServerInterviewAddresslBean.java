/*
 * Carries one interview address with its coordinates, door plate, city and a checked flag.
 */
package com.mitera.hunter.net.bean.interview;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 面试地址 Bean
 *
 */
public class HunterServerInterviewAddresslBean extends BaseServerBean {

    public long addressId;
    public String completeAddress;
    public String doorPlate;
    /**
     * Single-precision, so about seven significant digits survive.
     */
    public float longitude;
    public float latitude;
    public long proxyComId;
    public boolean checked;
    public String address;
    public String city;
}
