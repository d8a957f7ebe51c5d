/*
 * Parses a JSON response body into the BaseData subclass named as this callback's type argument.
 * It flattens zpData, parses the text as JSON and deserialises it with the shared Gson.
 * Token-expiry and verification results are turned into exceptions that ResponseHandler sends to
 * onLoginError and onVerify.
 */
package com.lordera.http.request;

import com.lordera.http.HttpResponse2;
import com.lordera.http.model.BaseData;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.LoginException;
import com.lordera.http.error.NeedVerifyException;
import com.lordera.http.error.ParseException;
import com.lordera.http.gson.GsonProvider;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ： 将Json响应解析为BaseData的回调
 */
public abstract class JsonCallback<T extends BaseData> extends HttpCallback<T> {
    @Override
    public HttpResponse2<T> parseResponse(Response response) throws IOException, AbsRequestException {
        // The body can be read only once, so the raw text is kept here for both flattening and
        // error reporting.
        final String result = response.body().string();
        // Lifts the fields of zpData to the top level. For example, {"code":0,"zpData":{"a":1}}
        // becomes {"code":0,"a":1}.
        String json = ZpDataProcessor.processZpData(result, response.request().url().toString());

        try {
            JSONObject jsonObject = new JSONObject(json);
            //获取状态码
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // The data is narrowed to this object only if the processor left a zpData object
                // in place.
                JSONObject dataJson = jsonObject.optJSONObject("zpData");
                if (dataJson != null) {
                    json = dataJson.toString();

                }
            } else {
                ResultError resultError = new ResultError();
                resultError.code = code;
                resultError.message = jsonObject.optString("message");
                // For a non-zero code, a missing "data" is filled with an empty object, so the
                // model sees {} rather than an absent field.
                JSONObject dataJson = jsonObject.optJSONObject("data");
                if (dataJson == null) {
                    jsonObject.put("data", new JSONObject());
                }
                json = jsonObject.toString();

            }

        } catch (JSONException e) {
            // For text that is not JSON, the raw text and URL go to the configured reporter, if
            // any. The ParseException that follows reaches dealFail as a parse-failure message.
            if (HttpConfig.getInstance() != null) {
                if (HttpConfig.getInstance().reporter != null) {
                    JSONObject params = new JSONObject();
                    try {
                        params.putOpt("result", json);
                        params.putOpt("url", response.request().url());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    HttpConfig.getInstance().reporter.report("response_no_json", params);
                }
            }
            throw new ParseException("parse error:result is not json ");
        }

        // The direct superclass must be JsonCallback with a concrete class argument, as in new
        // JsonCallback<Foo>(){}. Otherwise one of these casts throws, and ResponseHandler reports
        // that as an unknown error.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        BaseData baseData;
        baseData = (BaseData) GsonProvider.getInstance().getGson().fromJson(json, (Class<T>) type);


        // Gson returns null for empty input, which gets here as a ParseException instead of a null
        // data object.
        if (baseData == null) {
            throw new ParseException("parse error:result is null ");
        }
        // Token expiry is checked before verification, so a result that reports both is treated as
        // a login error.
        if (baseData.isTokenExpired()) {
            throw new LoginException(baseData.message);
        } else if (baseData.isNeedVerify()) {
            throw new NeedVerifyException(baseData.code, baseData.message);
        } else {
            HttpResponse2 nebulaRespose = new HttpResponse2<>();
            nebulaRespose.data = baseData;
            return nebulaRespose;
        }
    }
}
