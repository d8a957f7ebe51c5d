/*
 * One wallet record from the server, with an integer amount and a direction flag compared against
 * INCOME and EXPEND.
 */
package com.mitera.hunter.component.mine.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HWalletRecordBean extends BaseServerBean {

    public final static int INCOME = 0;
    public final static int EXPEND = 1;

    public String title;
    public String timeStr;
    public int amount;
    public int incomeExpend;// 0 收入 1支出

}
