// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.facelight, not served by
// Maven Central): the verification modes.
package com.webank.facelight.ui;

/** Face verification progress; Mode picks the kind of check. */
public class FaceVerifyStatus {

    /** Kinds of check. */
    public enum Mode {
        GRADE,
        MIDDLE,
        ADVANCED,
        REFLECTION
    }
}
