// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.faceaction, not served by
// Maven Central): the verification modes.
package com.webank.faceaction.ui;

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
