/*
 * Loads a cached list of MQTT and MQTT-over-HTTP endpoints and turns them into socket addresses.
 * This happens once, when the eagerly created singleton is constructed on first use of the class.
 * The constructor reads a JSON string from a PrefStore, parses it as MqttIpResponse, and builds an
 * IpModel only when at least one list has entries. IpModel converts each host:port string through
 * parseAddress and silently drops any entry that fails to parse.
 */
package com.mitera.bradelia.config.custom;

import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.L;
import com.lordera.util.GsonUtils;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.bradelia.api.MqttIpResponse;

public class MqttIpManager {

    private PrefStore cache;
    private static MqttIpManager instance = new MqttIpManager();
    private AtomicBoolean initialized;
    private IpModel ipModel;

    private MqttIpManager() {
        cache = PrefStores.get(App.get(), "");
        initialized = new AtomicBoolean(false);
        String json = cache.getString("");
        if (!TextUtils.isEmpty(json)) {
            try {
                MqttIpResponse response = GsonUtils.getGson().fromJson(json, MqttIpResponse.class);
                // && binds tighter than ||, so the model is built when either list is non-empty.
                // Malformed JSON, or a null parse result, is caught below and leaves ipModel null.
                if (response.mqttIps != null && response.mqttIps.size() > 0
                        || response.mqttHttpIps != null && response.mqttHttpIps.size() > 0) {
                    ipModel = new IpModel(response.mqttIps, response.mqttHttpIps);
                    L.d("test","====1==ipmodel 1:"+ipModel.getMqttHttpIps().size()+" 2:"+ipModel.getMqttIps().size());
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void clearCache() {
        // Removes only the stored string; an IpModel already built in memory stays as it is.
        cache.remove("");
    }

    public static MqttIpManager getInstance() {
        return instance;
    }

    public static class IpModel {
        private List<InetSocketAddress> mqttIps;
        private List<InetSocketAddress> mqttHttpIps;

        /**
         * After construction both lists are non-null but may be empty, for example when the input
         * is null or no entry parsed.
         */
        public IpModel(List<String> mqttIps, List<String> mqttHttpIps) {
            this.mqttIps = new ArrayList<>();
            this.mqttHttpIps = new ArrayList<>();
            if (mqttIps != null && mqttIps.size() > 0) {
                for (String mqttIp : mqttIps) {
                    InetSocketAddress address = parseAddress(mqttIp);
                    if (address != null) {
                        this.mqttIps.add(address);
                    }
                }
            }

            if (mqttHttpIps != null && mqttHttpIps.size() > 0) {
                for (String mqttIp : mqttHttpIps) {
                    InetSocketAddress address = parseAddress(mqttIp);
                    if (address != null) {
                        this.mqttHttpIps.add(address);
                    }
                }
            }
        }

        public List<InetSocketAddress> getMqttIps() {
            return mqttIps;
        }

        public List<InetSocketAddress> getMqttHttpIps() {
            return mqttHttpIps;
        }

        private InetSocketAddress parseAddress(String mqttIp) {
            InetSocketAddress address = null;
            try {
                String[] p = mqttIp.split(":");
                String host = p[0];
                String port = p[1];
                String[] ip = host.split("\\.");
                if (ip.length == 4) { //确保ip为4段
                    address = new InetSocketAddress(InetAddress.getByName(host), Integer.valueOf(port));
                }

            } catch (Exception ignore) {
            }
            return address;
        }


    }
}
