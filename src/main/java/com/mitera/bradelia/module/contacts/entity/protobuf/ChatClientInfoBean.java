/*
 * Carries the sending device's build, system, app, network and location facts as plain public
 * fields that callers set directly, and toString gives them as JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * The client description a presence packet carries.
 */
public class ChatClientInfoBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String version;
    public String system;
    public String systemVersion;
    public String model;
    public String uniqid;
    /** Network type as NetTypeReceiver gives it. */
    public int network;
    public int appId;
    public String platform;
    public String channel;
    public String ssid;
    public String bssid;
    /**
     * Coordinates are doubles, so an unset field stays 0.0 and looks the same as a real zero.
     */
    public double longitude;
    public double latitude;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
