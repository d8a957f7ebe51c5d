package com.mitera.bradelia.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the app's servers are. No address is built in: each comes from a setting, read once when
 * this class loads, so a run or test sets it first.
 * <ul>
 * <li>API server: system property {@value #PROPERTY_API_HOST} (or environment variable
 * {@value #ENV_API_HOST}), e.g. "http://127.0.0.1:8080"; default {@link #DEFAULT_API_HOST}.
 * An entry may have its own "api.host.NAME" (NAME = online, pre, qa, local).</li>
 * <li>chat server: {@value #PROPERTY_CHAT_HOST} / {@value #ENV_CHAT_HOST} ("host:port"),
 * default {@link #DEFAULT_CHAT_HOST}.</li>
 * <li>video call server: {@value #PROPERTY_RTC_HOST} (default: the API address) and its app key
 * {@value #PROPERTY_RTC_APP_KEY}.</li>
 * <li>which entry is current: {@value #PROPERTY_ADDR} (online, pre, qa, local), default local.</li>
 * </ul>
 */
public class HostConfig {

    public static final String PROPERTY_API_HOST = "api.host";
    public static final String ENV_API_HOST = "API_HOST";
    public static final String PROPERTY_CHAT_HOST = "chat.host";
    public static final String ENV_CHAT_HOST = "CHAT_HOST";
    public static final String PROPERTY_RTC_HOST = "rtc.host";
    public static final String PROPERTY_RTC_APP_KEY = "rtc.appkey";
    public static final String PROPERTY_ADDR = "api.addr";

    /** This machine, where the API stand-in listens unless told otherwise. */
    public static final String DEFAULT_API_HOST = "http://127.0.0.1:8080";
    /** This machine, where the chat stand-in listens unless told otherwise. */
    public static final String DEFAULT_CHAT_HOST = "127.0.0.1:1883";

    /**
     * The server environments the debug screen can switch between. Every one reads its address
     * from the settings above.
     */
    public enum Addr {
        LOCAL(1, "local", "本机"),
        ONLINE(2, "online", "线上"),
        PRE(3, "pre", "预发"),
        QA(4, "qa", "测试");

        private final int type;
        private final String key;
        private final String name;

        Addr(int type, String key, String name) {
            this.type = type;
            this.key = key;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /** The API address, without a trailing slash. */
        public String getApiAddr() {
            String own = setting(PROPERTY_API_HOST + "." + key, null);
            String addr = own != null ? own : setting(PROPERTY_API_HOST, ENV_API_HOST);
            return trimSlash(addr != null ? addr : DEFAULT_API_HOST);
        }

        /** The chat server as "host:port". */
        public String getMqttAddr() {
            String own = setting(PROPERTY_CHAT_HOST + "." + key, null);
            String addr = own != null ? own : setting(PROPERTY_CHAT_HOST, ENV_CHAT_HOST);
            return addr != null ? addr : DEFAULT_CHAT_HOST;
        }
    }

    /** The entry in use, from {@value #PROPERTY_ADDR}; LOCAL when unset or unknown. */
    public static final Addr currentAddr = resolveCurrent();

    private HostConfig() {
    }

    public static List<Addr> getAddrList() {
        return new ArrayList<>(Arrays.asList(Addr.values()));
    }

    /** The video call server, from {@value #PROPERTY_RTC_HOST}; the API address by default. */
    public static String getRtcHost() {
        String host = setting(PROPERTY_RTC_HOST, null);
        return host != null ? host : currentAddr.getApiAddr();
    }

    /** The video call app key, from {@value #PROPERTY_RTC_APP_KEY}; "local" by default. */
    public static String getRtcAppKey() {
        String key = setting(PROPERTY_RTC_APP_KEY, null);
        return key != null ? key : "local";
    }

    private static Addr resolveCurrent() {
        String name = setting(PROPERTY_ADDR, null);
        if (name != null) {
            for (Addr addr : Addr.values()) {
                if (addr.key.equalsIgnoreCase(name.trim()) || addr.name().equalsIgnoreCase(name.trim())) {
                    return addr;
                }
            }
        }
        return Addr.LOCAL;
    }

    /** A system property, else an environment variable (when named), else null. */
    static String setting(String property, String env) {
        String value = System.getProperty(property);
        if ((value == null || value.trim().isEmpty()) && env != null) {
            value = System.getenv(env);
        }
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static String trimSlash(String addr) {
        String result = addr;
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
