// Stand-in for WeBank's HTTP client (com.webank.mbank.wehttp, not served by Maven Central): an
// OkHttp 3 client with WeBank-style settings (timeouts and log level).
package com.webank.mbank.wehttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Holds the client settings; client() builds the OkHttp client from them. */
public class WeOkHttp {

    private final WeConfig config = new WeConfig();

    public WeConfig config() {
        return config;
    }

    /** An OkHttp client with the configured timeouts (seconds). */
    public OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .build();
    }

    /** Timeouts in seconds and the log level. */
    public static class WeConfig {
        long connectTimeout = 10;
        long readTimeout = 10;
        long writeTimeout = 10;
        WeLog.Level level = WeLog.Level.NONE;

        public WeConfig timeout(long connect, long read, long write) {
            this.connectTimeout = connect;
            this.readTimeout = read;
            this.writeTimeout = write;
            return this;
        }

        public WeConfig log(WeLog.Level level) {
            this.level = level;
            return this;
        }

        public WeLog.Level logLevel() {
            return level;
        }
    }
}
