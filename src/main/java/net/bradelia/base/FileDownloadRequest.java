/*
 * Download request that adds only a User-Agent header, with no HeaderInjector values or trace id;
 * the constructor requires a BaseFileDownloadCallback, so failures also get its network logging.
 */
package net.bradelia.base;

import com.zalsara.lbase.LBase;
import com.lordera.http.api.DownloadRequest;
import com.lordera.http.config.RequestHeaders;

public class FileDownloadRequest extends DownloadRequest {


    public FileDownloadRequest(String url, String filePath, String fileName, BaseFileDownloadCallback callback) {
        super(url, filePath, fileName, callback);
    }

    @Override
    public RequestHeaders createHeaders() {
        RequestHeaders headers = new RequestHeaders();
        headers.put("User-Agent", LBase.getFullUserAgent());
        return headers;
    }

}
