/*
 * Resolves host names to IP lists through the MSDK HTTP DNS resolver, but only in the online and
 * pre-release host configurations. init must run first; before it does, or in other environments,
 * resolveHost returns an empty list. Successful lookups go into a shared static map, guarded by
 * synchronizing on the map itself, which logCachedResults dumps as JSON.
 */
package com.mitera.bradelia.common.dns;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.config.HostConfig;
import com.zalsara.lbase.util.L;
import com.tencent.beacon.event.UserAction;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.techwolf.lib.tlog.TLog;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpDnsHelper {

    /**
     * Stays null unless init ran in an online or pre-release environment.
     */
    private static MSDKDnsResolver resolver;
    /**
     * Public and written by resolveHost; other code that touches it should synchronize on the same
     * map.
     */
    public static Map<String, List<String>> cache = new HashMap<>();

    /**
     * 初始化MSDKDns
     */
    public static void init(Context context) {
        if (HostConfig.currentAddr != HostConfig.Addr.ONLINE && HostConfig.currentAddr != HostConfig.Addr.PRE) { //仅线上和预发环境使用
            return;
        }
        resolver = MSDKDnsResolver.getInstance();
        resolver.init(context);
        UserAction.initUserAction(context);
    }

    /**
     * 解析域名
     *
     * @param host 域名
     * @return 解析结果
     */
    public static List<String> resolveHost(String host) {
        List<String> ipList = new ArrayList<>();
        try {
            String info;
            // info is assigned inside the condition, so the resolver is queried only after the
            // environment and null checks pass; an empty answer skips parsing and caching.
            if ((HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE) && resolver != null && !TextUtils.isEmpty(info = resolver.getAddrByName(host))) {
                String[] addrArray = info.split(";");
                if (addrArray != null && addrArray.length > 0) {
                    for (String ip : addrArray) {
                        if (ip.length() > 1) {
                            ipList.add(ip);
                        }
                    }
                }
                L.i("dns_parse", "host:" + host + "  parse result:" + (info == null ? "null" : info));

                synchronized (cache) {
                    // Replaces any earlier list for the host; the same list object is also
                    // returned to the caller.
                    cache.put(host, ipList);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and reported, and the method still returns the list, which
            // may be partly filled.
            TLog.info("dns_parse", "getIpListFromDnspod exception is :[%s]", e.toString());
            ApmAnalyzer.create()
                    .withActionAndType("action_net_error", "type_http_dns_failed")
                    .addParam("p9", "getIpListFromDnspod exception is :" + e.toString()).sendEvent();
        }
        return ipList;
    }

    public static void logCachedResults() {
        synchronized (cache) {
            for (Map.Entry entry : cache.entrySet()) {
                TLog.info("dns_parse_error", "%s:%s", entry.getKey(), GsonUtils.getGson().toJson(entry.getValue()));
            }
        }
    }
}
