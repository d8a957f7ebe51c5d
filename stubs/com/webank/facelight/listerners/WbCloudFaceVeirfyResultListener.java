// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.facelight, not served by
// Maven Central): the result of a verification.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

/** Gets the verification result. */
public interface WbCloudFaceVeirfyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
