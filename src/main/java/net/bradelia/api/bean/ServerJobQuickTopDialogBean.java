/*
 * Holds the texts, image and link for a quick-top dialog, plus integer flags that pick its
 * variant. quickTopab and successPubShowAb are test-group values, and quickCardLimitHour is an
 * hour count.
 */
package net.bradelia.api.bean;

public class ServerJobQuickTopDialogBean extends BaseServerBean {

    public int quickTopType;
    public String quickTopImgUrl;
    public String quickTopUrl; // 限时免费/活跃销售
    public String hotTitle;
    public String progressText;
    public String highWord;
    public String buttonText; // 活跃销售竞价
    public int quickTopab;
    public int successPubShowAb; // 展示限时免费的AB
    public int quickSmallFlag; // 用于区分点亮数，
    // 进度、提升、好牛人
    public int quickCardLimitHour;
    public String quickTopText;
    public String quickTopMainText;
    public String quickTopSubText;

}
