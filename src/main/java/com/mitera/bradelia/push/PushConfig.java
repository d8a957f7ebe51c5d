package com.mitera.bradelia.push;

import com.mitera.bradelia.base.PushHandler;

/**
 * What PushManager needs to register with the push services: each vendor's keys and the handler
 * of arriving messages.
 */
public class PushConfig {
    public String oppoAppKey;
    public String oppoAppSecret;
    public String miAppKey;
    public String miAppId;
    public String meizuAppId;
    public String meizuAppKey;
    /** Handles the messages that arrive. */
    public PushHandler pushHandler;
}
