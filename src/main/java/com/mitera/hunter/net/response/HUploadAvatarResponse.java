package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:上传头像结果
 */
public class HUploadAvatarResponse extends HttpResponse {

    /**
     * result : true
     */

    public boolean result;

}
