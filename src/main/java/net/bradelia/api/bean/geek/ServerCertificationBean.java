/*
 * Certificate name and status code. Only status 1 counts as certified; 2, 3 and 4 return false.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerCertificationBean extends BaseServerBean {
    /**
     * 1 已认证
     * 2 已上传
     * 3 认证中
     * 4 认证失败
     */
    public int certStatus;
    public String certName;

    public boolean isCertified() {
        return certStatus == 1;
    }
}
