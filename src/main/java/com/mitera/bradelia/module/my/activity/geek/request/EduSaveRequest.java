package com.mitera.bradelia.module.my.activity.geek.request;

import android.app.Activity;
import android.text.TextUtils;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EduExpUpdateRequest;
import net.bradelia.api.EduExpUpdateResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * Saves one education entry of the geek's resume: the entry's fields go as the request's
 * parameters, and the saved entry's id with the new share data comes back to the callback.
 * Failures show the server's reason.
 */
public class EduSaveRequest {

    /** Told when the entry is saved. */
    public interface OnEduSavedListener {
        void onEduSaved(long eduId, String wapShareUrl, ShareTextBean shareText);
    }

    public void submit(final Activity activity, Map<String, String> params, final OnEduSavedListener listener) {
        EduExpUpdateRequest request = new EduExpUpdateRequest(new ApiRequestCallback<EduExpUpdateResponse>() {
            @Override
            public void onStart() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressDialog("正在保存");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<EduExpUpdateResponse> response) {
                EduExpUpdateResponse data = response.data;
                if (data == null || listener == null) {
                    return;
                }
                listener.onEduSaved(data.eduId, data.wapShareUrl, parseShareText(data.shareText));
            }

            @Override
            public void onComplete() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.extra_map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        HttpExecutor.execute(request);
    }

    /** The share texts of the reply, null when there are none or they do not parse. */
    private static ShareTextBean parseShareText(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ShareTextBean bean = new ShareTextBean();
            bean.parseJson(new JSONObject(json));
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
