/*
 * Announces that a resume was clicked by sending one intent carrying the security id and expect
 * id, first through ReceiverUtils and then as an ordinary broadcast restricted to this app's
 * package.
 */
package com.mitera.bradelia.module.resume.broadcast;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;

public class ResumeBroadcaster {
    /**
     * Extra keys are prefixed with the package name; receivers must read the extras with these
     * constants.
     */
    public static final String expectIdKey = ConfigKeys.packageName + "resume_expect_id";
    public static final String securityIdKey = ConfigKeys.packageName + "resume_security_id";

    public static void sendResumeBroadcast(String securityId,long expectId){
        Intent intent = new Intent(ConfigKeys.receiverResumeAlreadyClicked);
        intent.putExtra(securityIdKey,securityId);
        intent.putExtra(expectIdKey,expectId);
        //同时发送本地广播和全局广播
        ReceiverUtils.sendLocalBroadcast(App.get().getContext(),intent);
        intent.setPackage(App.get().getContext().getPackageName());
        App.get().getContext().sendBroadcast(intent);
    }
}
