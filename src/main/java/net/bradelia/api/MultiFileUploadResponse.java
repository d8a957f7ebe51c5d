/*
 * Reply that holds one list of image address beans after an upload.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of MultiFileUploadRequest.
 */
public class MultiFileUploadResponse extends HttpResponse {
    /**
     * One entry per returned address; may be null.
     */
    public List<ImageUrlBean> urlList;
}
