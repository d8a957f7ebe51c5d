/*
 * Holds the SDK's settings. They are set once through Builder and exposed only by getters, with no
 * setters. build checks the required values and throws IllegalArgumentException on the first one
 * that is missing or invalid, so every ApmConfig that exists passed those checks. Most values are
 * Suppliers that are read later, when the SDK needs them, not at build time. getClientInfoSupplier
 * derives a further supplier from deviceIdSupplier.
 */
package com.mitera.apm.config;

import android.os.Build;
import android.text.TextUtils;

import com.mitera.apm.common.Supplier;

import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmConfig {

    public String getAuthority() {
        return authority;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getIvParameter() {
        return ivParameter;
    }

    /**
     * Returns the Interceptor given to Builder.httpClient. It is optional and may be null.
     */
    public Interceptor getHttpClient() {
        return httpClient;
    }

    /**
     * Holds whatever Builder.userRoleSupplier stored. It is optional and may be null.
     */
    public Supplier<Integer> getVersionSupplier() {
        return versionSupplier;
    }

    public Supplier<Long> getUserIdSupplier() {
        return userIdSupplier;
    }

    /**
     * Never null after build. It may be the device id supplier itself when none was set before
     * deviceIdSupplier was called.
     */
    public Supplier<String> getUniqueIdSupplier() {
        return uniqueIdSupplier;
    }

    public Supplier<String> getDeviceIdSupplier() {
        return deviceIdSupplier;
    }

    public Supplier<String> getTinkerIdSupplier() {
        return tinkerIdSupplier;
    }

    public Supplier<String> getNewTinkerIdSupplier() {
        return newTinkerIdSupplier;
    }

    /**
     * May be null: the SDK's requests then have no host.
     */
    public Supplier<String> getHostSupplier() {
        return hostSupplier;
    }

    /**
     * Client details sent with each report: device id, model and Android version as a JSON
     * object; null without a device id supplier.
     */
    public Supplier<String> getClientInfoSupplier() {
        if (deviceIdSupplier == null) {
            return null;
        }
        // Each time the returned supplier runs, it calls deviceIdSupplier.get() again, so the
        // value is current. JSONObject.put with a null value removes the key, so a null device id
        // leaves "deviceId" out. The JSONException is swallowed, so a partial object can be
        // returned. Output shape: {"deviceId":"<id>","model":"<model>","os":"Android <release>"}.
        return () -> {
            JSONObject info = new JSONObject();
            try {
                info.put("deviceId", deviceIdSupplier.get());
                info.put("model", Build.MODEL);
                info.put("os", "Android " + Build.VERSION.RELEASE);
            } catch (JSONException ignore) {
            }
            return info.toString();
        };
    }

    private String authority;
    private String secretKey;
    private String ivParameter;

    private Interceptor httpClient;

    private Supplier<Integer> versionSupplier;
    private Supplier<Long> userIdSupplier;
    private Supplier<String> uniqueIdSupplier;
    private Supplier<String> deviceIdSupplier;
    private Supplier<String> tinkerIdSupplier;
    private Supplier<String> newTinkerIdSupplier;
    private Supplier<String> hostSupplier;

    /**
     * Copies each builder field, so changing the builder later does not affect a config that was
     * already built.
     */
    private ApmConfig(Builder builder) {
        this.authority = builder.authority;
        this.secretKey = builder.secretKey;
        this.ivParameter = builder.ivParameter;
        this.httpClient = builder.httpClient;
        this.versionSupplier = builder.versionSupplier;
        this.userIdSupplier = builder.userIdSupplier;
        this.uniqueIdSupplier = builder.uniqueIdSupplier;
        this.deviceIdSupplier = builder.deviceIdSupplier;
        this.tinkerIdSupplier = builder.tinkerIdSupplier;
        this.newTinkerIdSupplier = builder.newTinkerIdSupplier;
        this.hostSupplier = builder.hostSupplier;
    }

    /**
     * Returns a fresh Builder with every field null.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String authority;
        private String secretKey;
        private String ivParameter;

        private Interceptor httpClient;

        private Supplier<Integer> versionSupplier;
        private Supplier<Long> userIdSupplier;
        private Supplier<String> uniqueIdSupplier;
        private Supplier<String> deviceIdSupplier;
        private Supplier<String> tinkerIdSupplier;
        private Supplier<String> newTinkerIdSupplier;
        private Supplier<String> hostSupplier;

        private Builder() {
        }

        /** The APM server address, e.g. "http://127.0.0.1:8080"; the SDK's requests go there. */
        public Builder hostSupplier(Supplier<String> hostSupplier) {
            this.hostSupplier = hostSupplier;
            return this;
        }

        /**
         * Stores the value as authority, which build requires to be non-empty.
         */
        public Builder fileProviderAuthorities(String authority) {
            this.authority = authority;
            return this;
        }

        /**
         * Stores the value as secretKey. build accepts it only if it is exactly 16 characters
         * long, so a 15- or 17-character key throws.
         */
        public Builder appKey(String sKey) {
            this.secretKey = sKey;
            return this;
        }

        /**
         * Stores the value as ivParameter. build requires it to be non-empty but does not check
         * its length.
         */
        public Builder appSecret(String ivParameter) {
            this.ivParameter = ivParameter;
            return this;
        }

        public Builder httpClient(Interceptor httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        /**
         * Stores the value in versionSupplier, which getVersionSupplier returns.
         */
        public Builder userRoleSupplier(Supplier<Integer> versionSupplier) {
            this.versionSupplier = versionSupplier;
            return this;
        }

        public Builder userIdSupplier(Supplier<Long> userIdSupplier) {
            this.userIdSupplier = userIdSupplier;
            return this;
        }

        public Builder uniqueIdSupplier(Supplier<String> uniqueIdSupplier) {
            this.uniqueIdSupplier = uniqueIdSupplier;
            return this;
        }

        /** The device id; it also stands for the unique id unless uniqueIdSupplier sets one. */
        public Builder deviceIdSupplier(Supplier<String> deviceIdSupplier) {
            this.deviceIdSupplier = deviceIdSupplier;
            // Call order matters. If uniqueIdSupplier is called after this method, it replaces the
            // copied supplier. If uniqueIdSupplier was already set, this method leaves it alone.
            // Calling deviceIdSupplier a second time does not update the unique id, because
            // uniqueIdSupplier is no longer null.
            if (uniqueIdSupplier == null) {
                uniqueIdSupplier = deviceIdSupplier;
            }
            return this;
        }

        public Builder tinkerIdSupplier(Supplier<String> tinkerIdSupplier) {
            this.tinkerIdSupplier = tinkerIdSupplier;
            return this;
        }

        public Builder newTinkerIdSupplier(Supplier<String> newTinkerIdSupplier) {
            this.newTinkerIdSupplier = newTinkerIdSupplier;
            return this;
        }

        /**
         * Required: authority, secretKey, ivParameter, userIdSupplier, uniqueIdSupplier (set
         * directly or through deviceIdSupplier), tinkerIdSupplier and newTinkerIdSupplier.
         * Optional: httpClient, userRoleSupplier, deviceIdSupplier and hostSupplier. The checks
         * run in this order, and only the first failure is reported.
         */
        public ApmConfig build() {
            if (TextUtils.isEmpty(authority)) {
                throw new IllegalArgumentException("invalid authority: " + authority);
            }
            if (TextUtils.isEmpty(secretKey) || secretKey.length() != 16) {
                throw new IllegalArgumentException("invalid sKey: " + secretKey);
            }
            if (TextUtils.isEmpty(ivParameter)) {
                throw new IllegalArgumentException("invalid ivParameter: " + ivParameter);
            }
            if (userIdSupplier == null) {
                throw new IllegalArgumentException("userIdSupplier can't be null");
            }
            if (uniqueIdSupplier == null) {
                throw new IllegalArgumentException("uniqueIdSupplier can't be null");
            }
            if (tinkerIdSupplier == null) {
                throw new IllegalArgumentException("tinkerIdSupplier can't be null");
            }
            if (newTinkerIdSupplier == null) {
                throw new IllegalArgumentException("newTinkerIdSupplier can't be null");
            }

            return new ApmConfig(this);
        }
    }

}
