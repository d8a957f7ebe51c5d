/*
 * Builds one analytics event, stores it in a local table and uploads stored events in batches on
 * one background thread. A caller chains create(), one of the with* methods (which sets the action
 * and writes the reserved "p" JSON payload), any addParam calls, then submit(). submit encodes the
 * parameter map into a stored row and, if the insert succeeds, queues an upload. The upload takes
 * up to 100 rows, deletes them, sends them as one JSON array and inserts them again when the
 * request fails or the response is not successful.
 */
package com.mitera.apm.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.apm.Apm;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.net.Reporter;
import com.mitera.apm.common.net.analysis.ApmDataQuery;
import com.mitera.apm.common.storage.ApmDatabaseHolder;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.Crypto;
import com.mitera.apm.common.util.EventStore;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.common.util.ParamCodec;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计客户端事件：组装参数后入库，并在后台线程批量上报
 */
@SuppressWarnings({"unused"})
public class ApmAnalyzer {

    // A single shared worker serves every instance and flush(), so upload tasks run one after
    // another.
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "Analyzer"));

    private final Map<String, String> params = new HashMap<>();
    private String action;
    private String type;

    private ApmAnalyzer() {
    }

    public static ApmAnalyzer create() {
        return new ApmAnalyzer();
    }

    public ApmAnalyzer withAction(String action) {
        return withActionAndType(action, null);
    }

    /**
     * 提供事件统计时间戳回调
     *
     * @param action 事件标识
     * @param eventTimeSupplier 时间戳
     * @return ApmAnalyzer
     */
    public ApmAnalyzer withActionAndCallback(@NonNull String action, @Nullable Supplier<Long> eventTimeSupplier) {
        return withActionTypeAndCallback(action, null, eventTimeSupplier);
    }

    public ApmAnalyzer withActionAndType(String action, String type) {
        return withActionTypeAndCallback(action, type, null);
    }

    // Calling this again replaces action and type and rebuilds "p"; entries added under other keys
    // are kept.
    public ApmAnalyzer withActionTypeAndCallback(@NonNull String action, String type,
                                                 @Nullable Supplier<Long> eventTimeSupplier) {
        this.action = action;
        this.type = type;
        buildPayload(eventTimeSupplier);
        return this;
    }

    // Any exception, such as a null user id supplier, is logged and swallowed, leaving "p" unset
    // or at its earlier value; the event can still be stored.
    private void buildPayload(Supplier<Long> eventTimeSupplier) {
        try {
            JSONObject pObj = new JSONObject();
            Supplier<Long> userSupplier = Apm.getInstance().getConfig().getUserIdSupplier();
            String encryptUserId = Crypto.getInstance().encrypt(String.valueOf(userSupplier.get()));
            pObj.put("userId", encryptUserId);

            Supplier<Integer> identitySupplier = Apm.getInstance().getConfig().getVersionSupplier();
            if (identitySupplier != null) {
                pObj.put("identity", identitySupplier.get());
            }
            String userId = Apm.getInstance().getConfig().getSecretKey();
            pObj.put("appKey", userId);
            // Without a supplier the time goes in as a number of milliseconds; with one it goes in
            // as the supplier's value turned into a string.
            pObj.put("time", eventTimeSupplier == null ? System.currentTimeMillis() : String.valueOf(eventTimeSupplier.get()));
            pObj.put("version", AppInfo.getVersionName());

            if (!TextUtils.isEmpty(type)) {
                pObj.put("type", type);
            }
            params.put("p", pObj.toString());
        } catch (Exception e) {
            Logger.e("ApmAnalyzer", e.getMessage());
        }
    }

    public ApmAnalyzer addParam(String key, String value) {
        checkKey(key);
        params.put(key, value);
        return this;
    }

    // Index 2 gives key "p2"; no index can produce the bare "p", so this path never trips
    // checkKey.
    public ApmAnalyzer addIndexedParam(int paramIdx, String value) {
        addParam("p" + paramIdx, value);
        return this;
    }

    // Keeps caller data from overwriting the "p" entry written by buildPayload.
    private void checkKey(String key) {
        if ("p".equals(key)) {
            throw new IllegalArgumentException("SDK保留的key：" + key + "，有效key从p2开始");
        }
    }

    @Deprecated
    public void sendEvent() {
        // Throws IllegalArgumentException when no with* method has run, and nothing is stored.
        checkAction();
        saveEvent(action, params);
    }

    public void submit() {
        sendEvent();
    }

    private void checkAction() {
        if (action == null) {
            throw new IllegalArgumentException("需要设置action");
        }
    }

    private void saveEvent(String action, Map<String, String> params) {
        insertEvent(action, params);
    }

    // Encoding or storage failures are logged and the event is dropped; each stored event queues
    // one upload.
    private synchronized void insertEvent(String action, Map<String, String> params) {
        ApmAnalyzerBean analyzer = new ApmAnalyzerBean();
        analyzer.action = action;
        try {
            analyzer.params = ParamCodec.encode(params);
            if (EventStore.insert(analyzer)) {
                scheduleUpload();
            }
        } catch (Exception e) {
            Logger.e("ApmAnalyzer", e.getMessage());
        }
    }

    /** Uploads the stored events now, on the analyzer's thread. */
    public static void flush() {
        // A throwaway instance is used only to reach scheduleUpload; its fields play no part.
        new ApmAnalyzer().scheduleUpload();
    }

    private void scheduleUpload() {
        // Once the executor is shut down, no upload is queued and stored rows stay in the table.
        if (EXECUTOR.isShutdown()) {
            return;
        }
        EXECUTOR.submit(this::uploadPending);
    }

    private void uploadPending() {
        ApmDataQuery query = ApmDatabaseHolder.getInstance().getDaoSession();
        if (query == null) return;
        List<ApmAnalyzerBean> list = query.queryBuilder(ApmAnalyzerBean.class)
                .limit(100)
                .list();
        if (list == null || list.size() == 0) {
            return;
        }
        // Rows are deleted before the request so that a later task on this thread does not pick
        // them up again; the failure paths below insert the same list back.
        query.getApmAnalyzerBeanDao()
                .deleteInTx(list);

        JSONArray array = new JSONArray();
        for (ApmAnalyzerBean bean : list) {
            if (bean != null && !TextUtils.isEmpty(bean.action)) {
                // Clearing the id lets a later insertAll store the row under a new autoincrement
                // id.
                bean.setId(null);
                JSONObject object = new JSONObject();
                try {
                    object.put("action", bean.action);

                    // Each decoded entry becomes a top-level field beside "action", e.g.
                    // {"action":"open","p":"{...}","p2":"home"}; rows with an empty action or
                    // params that decode to null are left out of the body.
                    Map<String, String> map = ParamCodec.decode(bean.params);
                    if (map == null) {
                        continue;
                    }
                    for (Map.Entry<String,String> entry : map.entrySet()) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                    array.put(object);
                } catch (JSONException e) {
                    Logger.d("ApmAnalyzer", e.getMessage());
                }
            }
        }
        Reporter.report(array.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The whole batch is stored again, including rows that were left out of the body.
                EventStore.insertAll(list);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status also restores the batch; the response is closed in either
                    // case to free the connection.
                    if (!response.isSuccessful()) {
                        EventStore.insertAll(list);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
