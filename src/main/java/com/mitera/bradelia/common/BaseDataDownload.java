package com.mitera.bradelia.common;

import com.google.gson.annotations.Expose;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.HttpError;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * Downloads one base data file from the API and hands its JSON to the receiver off the main
 * thread. The reply's fields are read from its body as they come (inside "zpData" when the
 * server wraps them), whatever they are.
 */
final class BaseDataDownload {
    /** Receives the downloaded data. */
    interface Receiver {
        void onData(JSONObject data);
    }

    private BaseDataDownload() {
    }

    /** Downloads from the url, with the given identity (or none, when null). */
    static void get(final String url, Integer identity, final Receiver receiver) {
        DataRequest request = new DataRequest(url, new ApiRequestCallback<DataResponse>() {
            private JSONObject body;

            @Override
            public HttpResponse2<DataResponse> parseResponse(Response response) throws IOException, AbsRequestException {
                try {
                    JSONObject root = new JSONObject(response.peekBody(Long.MAX_VALUE).string());
                    JSONObject wrapped = root.optJSONObject("zpData");
                    body = wrapped != null ? wrapped : root;
                } catch (JSONException ignored) {
                    body = null;
                }
                return super.parseResponse(response);
            }

            @Override
            public void handleInChildThread(HttpResponse2<DataResponse> response) {
                if (body != null) receiver.onData(body);
            }

            @Override
            public void onSuccess(HttpResponse2<DataResponse> response) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.identity = identity;
        HttpExecutor.execute(request);
    }

    /** The reply; its data is read from the body itself. */
    static class DataResponse extends HttpResponse {
        private static final long serialVersionUID = 1L;
    }

    /** A GET of the data at the url. */
    static class DataRequest extends BaseApiRequest<DataResponse> {
        private final transient String url;
        @Expose
        public Integer identity;

        DataRequest(String url, HttpCallback<DataResponse> callback) {
            super(callback);
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public RequestMethod getMethod() {
            return RequestMethod.GET;
        }
    }
}
