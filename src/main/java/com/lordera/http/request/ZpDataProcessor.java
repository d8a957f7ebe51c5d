/*
 * Flattens the "zpData" wrapper of a JSON response by copying its fields into the enclosing
 * object. For batch URLs it does the same inside each per-method entry. It returns the input
 * string unchanged when the text is not JSON or has no zpData object.
 */
package com.lordera.http.request;

import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * zpData 去层级工具
 */
public class ZpDataProcessor {

    /**
     * Public and mutable. While it is true, whole request and response bodies are written to
     * logcat.
     */
    public static boolean DEBUG = true;

    /**
     * 去掉 zpDta这一层
     * @param json 原数据
     * @param url 请求的url
     * @return 去层级后的数据
     */
    public static String processZpData(String json, String url) {
        try {
            final JSONObject jsonObject = new JSONObject(json);
            // Batch responses hold one object per method beside code and message, and each of
            // those objects can carry its own zpData.
            boolean isBatchMethods = !TextUtils.isEmpty(url) && url.contains("batch/batchRun");
            // Batch entries are flattened and the object is re-serialised only when the top level
            // had a zpData object.
            if (extractZpData(jsonObject, "zpData")) {
                if (DEBUG) {
                    Log.d("zpdata", "=====processZpData======url:" + url);
                    Log.d("zpdata", "process :" + json);
                }
                if (isBatchMethods) {
                    if (DEBUG) {
                        Log.d("zpdata", "=====isBatchMethods======");
                    }
                    Iterator<String> keyIterator = jsonObject.keys();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        try {
                            if (!key.equals("code") && !key.equals("message")) {
                                // A value that is not an object makes this cast throw. The catch
                                // below logs it and moves on to the next key.
                                JSONObject batchData = (JSONObject) jsonObject.opt(key);
                                if (extractZpData(batchData, "zpData")) {
                                    if (DEBUG) {
                                        Log.d("zpdata", "=====processZpData======key:" + key);
                                    }
                                }
                                //重新放回大json串中
                                jsonObject.put(key, batchData);
                            }
                        } catch (Exception e) {
                            Log.d("zpdata", "=====processZpData batch method error======key:" + key);

                        }
                    }

                }
                json = jsonObject.toString();
                if (DEBUG) {
                    Log.d("zpdata", "process result:" + json);
                }
            }

        } catch (JSONException e) {
            // On invalid JSON the original string is returned as it came in, and JsonCallback then
            // reports it as not JSON.
            e.printStackTrace();
        }

        return json;
    }

    /**
     * 去level
     *
     * @param jsonObject 数据
     * @param jsonKey zpData
     * @return true / false
     */
    private static boolean extractZpData(JSONObject jsonObject, String jsonKey) {
        try {
            // If the key holds a non-object, this cast throws before the remove, so the key is
            // kept and false is returned.
            final JSONObject jsonObject1 = (JSONObject) jsonObject.opt(jsonKey);
            jsonObject.remove(jsonKey);
            if (jsonObject1 != null) {
                Iterator<String> keyIterator = jsonObject1.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    final Object value = jsonObject1.get(key);
                    // Copied fields overwrite outer fields of the same name. For example,
                    // {"code":0,"zpData":{"code":5}} ends up with code 5.
                    jsonObject.put(key, value);

                }
                return true;
            }
        } catch (Exception e) {
            Log.d("zpdata", "=====extracJson error======e:" + e.toString());
        }
        return false;
    }


}
