/*
 * Holds discount display text: main and tip descriptions, plus a bottom description and icon.
 */
package com.mitera.hunter.net.bean.buy;

import com.mitera.hunter.common.bean.HBaseServerBean;

public class HDiscountBean extends HBaseServerBean {
    public String discountDesc;
    public String tipDesc;
    public String bottomDiscountDesc;
    public String bottomIcon;
}
