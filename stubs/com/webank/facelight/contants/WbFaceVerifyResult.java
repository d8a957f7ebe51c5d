// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.facelight, not served by
// Maven Central): the result of a verification.
package com.webank.facelight.contants;

import java.io.Serializable;

/** Success flag, scores and, on failure, the error. */
public class WbFaceVerifyResult implements Serializable {

    private boolean success;
    private String liveRate;
    private String similarity;
    private WbFaceError error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public void setLiveRate(String liveRate) {
        this.liveRate = liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public WbFaceError getError() {
        return error;
    }

    public void setError(WbFaceError error) {
        this.error = error;
    }
}
