/*
 * Holds one certificate entry: its name and an integer status code.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekCertificationBean extends BaseServerBean {
    public String certName;
    public int certStatus;
}
