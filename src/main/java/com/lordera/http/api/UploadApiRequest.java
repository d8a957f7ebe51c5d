package com.lordera.http.api;

import com.lordera.http.request.HttpCallback;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * An upload: sent as multipart/form-data, each @Expose File field (or each file of an @Expose
 * collection of files) as a file part (named after the field, with the file's name) and every
 * other parameter as a text part.
 */
public abstract class UploadApiRequest extends ApiRequest<Object> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    @SuppressWarnings({"unchecked", "rawtypes"})
    public UploadApiRequest(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected RequestBody createRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Object> entry : exposedValues(this).entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else if (isFileCollection(entry.getValue())) {
                for (Object item : (java.util.Collection<?>) entry.getValue()) {
                    File file = (File) item;
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
                }
            }
        }
        return builder.build();
    }
}
