// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.facelight, not served by
// Maven Central): the result of the SDK login.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

/** Told whether the SDK login worked. */
public interface WbCloudFaceVeirfyLoginListner {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
