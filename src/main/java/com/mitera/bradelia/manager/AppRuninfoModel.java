package com.mitera.bradelia.manager;

import java.util.List;

/**
 * The run-environment facts RuninfoReporter sends to the server as JSON: blacklisted apps found,
 * the device security token, root and hook flags (1 yes, 0 no) and a found key-spirit tool.
 */
public class AppRuninfoModel {

    /** Package names of installed blacklisted apps. */
    public List<String> blackApkNameList;
    /** Device security token. */
    public String dzt;
    public int isRoot;
    public int isHook;
    public KeySpiritInfo keySpiritInfo;

    /** A key-spirit (automation) tool found on the device. */
    public static class KeySpiritInfo {
        public String key;
        public String info;
    }
}
