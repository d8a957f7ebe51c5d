package com.mitera.apm.config;

import android.text.TextUtils;

import com.mitera.apm.common.Supplier;

import okhttp3.Interceptor;

/**
 * Created only through Builder, which validates the values; suppliers are kept by reference and
 * not called here.
 */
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
     * May be null: build() does not require an HTTP client.
     */
    public Interceptor getHttpClient() {
        return httpClient;
    }

    /**
     * May be null: build() does not check it.
     */
    public Supplier<Integer> getVersionSupplier() {
        return versionSupplier;
    }

    public Supplier<Long> getUserIdSupplier() {
        return userIdSupplier;
    }

    public Supplier<String> getUniqueIdSupplier() {
        return uniqueIdSupplier;
    }

    /**
     * May be null: build() does not check it.
     */
    public Supplier<String> getDeviceIdSupplier() {
        return deviceIdSupplier;
    }

    public Supplier<String> getTinkerIdSupplier() {
        return tinkerIdSupplier;
    }

    public Supplier<String> getNewTinkerIdSupplier() {
        return newTinkerIdSupplier;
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

    /**
     * Copies the builder fields, so later setter calls on the builder don't change this config.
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
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters accept any value and return the builder for chaining; all checks happen in build().
     */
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

        private Builder() {
        }

        public Builder setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder setSecretKey(String sKey) {
            this.secretKey = sKey;
            return this;
        }

        public Builder setIvParameter(String ivParameter) {
            this.ivParameter = ivParameter;
            return this;
        }

        public Builder setHttpClient(Interceptor httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setVersionSupplier(Supplier<Integer> versionSupplier) {
            this.versionSupplier = versionSupplier;
            return this;
        }

        public Builder setUserIdSupplier(Supplier<Long> userIdSupplier) {
            this.userIdSupplier = userIdSupplier;
            return this;
        }

        public Builder setUniqueIdSupplier(Supplier<String> uniqueIdSupplier) {
            this.uniqueIdSupplier = uniqueIdSupplier;
            return this;
        }

        public Builder setDeviceIdSupplier(Supplier<String> deviceIdSupplier) {
            this.deviceIdSupplier = deviceIdSupplier;
            return this;
        }

        public Builder setTinkerIdSupplier(Supplier<String> tinkerIdSupplier) {
            this.tinkerIdSupplier = tinkerIdSupplier;
            return this;
        }

        public Builder setNewTinkerIdSupplier(Supplier<String> newTinkerIdSupplier) {
            this.newTinkerIdSupplier = newTinkerIdSupplier;
            return this;
        }

        /**
         * Rules enforced: authority and ivParameter non-empty, secretKey exactly 16 characters,
         * and the userId, uniqueId, tinkerId and newTinkerId suppliers non-null. httpClient,
         * versionSupplier and deviceIdSupplier may stay null. Any failure throws
         * IllegalArgumentException.
         */
        public ApmConfig build() {
            if (TextUtils.isEmpty(authority)) {
                throw new IllegalArgumentException("invalid authority: " + authority);
            }
            // length() counts UTF-16 chars, not bytes, so a 16-char key with non-ASCII characters
            // passes here but is longer than 16 bytes in UTF-8.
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
