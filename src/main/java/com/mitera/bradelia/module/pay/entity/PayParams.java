package com.mitera.bradelia.module.pay.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * What the pay screen (PayActivity) sells: the category and item, the business it belongs to,
 * the job it is for and the request parameters, carried as a query string in url.
 */
public class PayParams extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** Item type of a call to a job seeker. */
    private static final int CATEGORY_GEEK_CALL = 8;
    /** Item type of a chat privilege. */
    private static final int CATEGORY_GEEK_CHAT_PRIVILEGE = 19;

    private long categoryId;
    private int category;
    private int business;
    private long jobId;
    private String extraData;
    private String url;

    public long getCategoryId() {
        return categoryId;
    }

    public int getCategory() {
        return category;
    }

    public int getBusiness() {
        return business;
    }

    public long getJobId() {
        return jobId;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Buying a call to a job seeker; params are the call's request parameters.
     */
    public static PayParams handleGeekCallParams(long itemId, String params) {
        return create(CATEGORY_GEEK_CALL, itemId, params);
    }

    /**
     * Buying a chat privilege; params are the chat's request parameters.
     */
    public static PayParams handleGeekChatPrivilegeParams(long itemId, String params) {
        return create(CATEGORY_GEEK_CHAT_PRIVILEGE, itemId, params);
    }

    private static PayParams create(int category, long itemId, String params) {
        PayParams payParams = new PayParams();
        payParams.category = category;
        payParams.categoryId = itemId;
        payParams.url = params;
        Map<String, String> map = decodePayParams(params);
        String jobId = map.get("jobId");
        if (!TextUtils.isEmpty(jobId)) {
            try {
                payParams.jobId = Long.parseLong(jobId);
            } catch (NumberFormatException ignored) {
                // A job id that is not a number leaves jobId 0.
            }
        }
        return payParams;
    }

    /**
     * The parameters of a query string ("a=1&b=2"); empty for null or empty text.
     */
    public static Map<String, String> decodePayParams(String params) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        for (String pair : params.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            map.put(Uri.decode(key), Uri.decode(value));
        }
        return map;
    }

    /**
     * The parameters as a query string, each key and value encoded.
     */
    public static String encodePayParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return builder.toString();
    }
}
