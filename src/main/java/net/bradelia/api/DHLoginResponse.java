/*
 * Plain data holder for a login reply: account, region and captcha values at the top level, with
 * the session details in the nested LoginInfoBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of DHLoginRequest.
 */
public class DHLoginResponse extends HttpResponse {
    public boolean newUser;
    public String safeAccount;
    public String regionCode;
    public String encryptedData;
    public boolean security;
    public String startCaptcha;
    public String phone;
    /**
     * Declared through the outer class name, but this is the same nested LoginInfoBean defined
     * below.
     */
    public DHLoginResponse.LoginInfoBean loginInfo;

    /**
     * Nested part of DHLoginResponse.
     */
    public static class LoginInfoBean extends BaseServerBean {
        public long uid;
        public int identity;
        public String t;
        public String wt;
        public String secretKey;
        public String account;
    }
}
