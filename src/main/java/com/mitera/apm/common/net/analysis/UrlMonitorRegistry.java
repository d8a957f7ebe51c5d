/*
 * Tells OkHttp requests apart for traffic reporting, either as batch requests found through a
 * request header or as requests whose URL contains a configured segment. getBatchTag reads the
 * header named by traceIdKey and looks its value up in batchTags, which is filled only by
 * registerBatchTag. findRegisteredSegment scans monitorUrls, which only refreshConfig fills, by
 * copying the list from ContentManager's public config. Until refreshConfig has run with content
 * holding a non-empty list, no URL matches. The single instance is shared by every caller, so the
 * header key, tags and URL list are global state.
 */
package com.mitera.apm.common.net.analysis;

import com.mitera.apm.common.util.StringUtil2;
import com.mitera.apm.config.content.ContentManager;
import com.mitera.apm.config.content.bean.Content;
import com.mitera.apm.config.content.bean.pub.PublicConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class UrlMonitorRegistry {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static UrlMonitorRegistry instance = new UrlMonitorRegistry();

    public static UrlMonitorRegistry getInstance() {
        return instance;
    }

    // 读写锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 使用 Map 来存储 requestTag（traceId）和实际的请求信息（URL）的对应关系
    private final Map<String, String> batchTags = new ConcurrentHashMap<>();

    // 使用列表来存储所有注册的 URL 或其片段
    private final List<String> monitorUrls = new CopyOnWriteArrayList<>();

    // 用于存储请求中携带的 traceId 的 key
    private String traceIdKey = "traceId";

    private UrlMonitorRegistry() {

    }

    /**
     * Restores the header key to "traceId" and reloads the URL list in the same step.
     */
    public void resetTraceIdKey() {
        refreshConfig("traceId");
    }

    /**
     * The header key is set before any null check, so it changes even when there is no content. A
     * missing or empty list keeps the previous list rather than clearing it. A null argument makes
     * getBatchTag return null for every request.
     */
    public void refreshConfig(String traceId) {
        traceIdKey = traceId;

        Content content = ContentManager.getInstance().getContent();
        if (content == null) {
            return;
        }
        PublicConfig pubConfig = content.pub_config;
        if (pubConfig == null) {
            return;
        }

        List<String> urls = pubConfig.monitorUrls;
        if (urls != null && urls.size() > 0) {
            // Replaced under the write lock, so a lookup never sees the list between clear and addAll.
            lock.writeLock().lock();
            try {
                monitorUrls.clear();
                monitorUrls.addAll(urls);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    // 更新批量请求的 requestTag（traceId） 和具体的请求信息（URL）
    public void registerBatchTag(String requestTag, String url) {
        // ConcurrentHashMap rejects null keys and values, so a null tag or URL throws
        // NullPointerException. Registering the same tag again replaces its URL.
        batchTags.put(requestTag, url);
    }

    // 判断是否是批量请求
    public boolean isBatchRequest(Request request) {
        // True only when the request carries the header and its value was registered through
        // registerBatchTag.
        return getBatchTag(request) != null;
    }

    // 获取批量请求的 TAG
    public String getBatchTag(Request request) {
        if (traceIdKey == null) {
            return null;
        }

        String traceId = request.header(traceIdKey);
        if (traceId == null) {
            return null;
        }

        return batchTags.get(traceId);
    }

    // 判断 URL 是否被注册
    public boolean isMonitoredUrl(Request request) {
        String registeredUrl = findRegisteredSegment(request);
        return !StringUtil2.isEmpty(registeredUrl);
    }

    // 返回匹配的注册 URL 或其片段
    public String findRegisteredSegment(Request request) {
        String endPoint = null;
        HttpUrl url = request.url();
        if (url != null) {
            String urlString = url.toString();
            try {
                // Waits at most one second for the read lock. On timeout the scan is skipped and
                // null is returned, so the request counts as unmonitored rather than blocking the
                // call path.
                if (lock.readLock().tryLock(1, TimeUnit.SECONDS)) {
                    try {
                        for (String urlSegment : monitorUrls) {
                            if (!urlSegment.startsWith("Batch|") && urlString.contains(urlSegment)) {
                                endPoint = urlSegment;
                                break;
                            }
                        }
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (InterruptedException ignored) {
                // Re-sets the interrupt flag that tryLock cleared, so callers further up can still
                // see the interrupt.
                Thread.currentThread().interrupt();
            }
        }

        return endPoint;
    }

}
