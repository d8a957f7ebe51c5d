/*
 * Holds the parsed banner reply: icon, title, guide text, a click-through URL, a type code, the
 * remaining validity in seconds, and a list of ItemBannerBean jobs. The nested BannerBean carries
 * the same seven values, but it is filled through its constructor.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * 【牛人】装扮置顶banner信息
 */
public class GetItemBannerResponse extends HttpResponse {
    //	icon图片地址
    public String iconUrl;
    //	标题
    public String title;
    //	引导语
    public String guideWord;
    //	点击跳转链接
    public String url;
    /**
     * 类型
     * 默认:	0
     */
    public int type;
    /**
     * 剩余有效时间(单位秒)
     * 默认:	0
     */
    public int leftSeconds;
    //	工作职位列表
    public List<ItemBannerBean> jobList;

    /**
     * The four text fields are final, so they are fixed at construction. type, leftSeconds and
     * jobList stay mutable and can be changed afterwards.
     */
    public static class BannerBean extends BaseServerBean {
        //	icon图片地址
        public final String iconUrl;
        //	标题
        public final String title;
        //	引导语
        public final String guideWord;
        //	点击跳转链接
        public final String url;
        /**
         * 类型
         * 默认:	0
         */
        public int type;
        /**
         * 剩余有效时间(单位秒)
         * 默认:	0
         */
        public int leftSeconds;
        //	工作职位列表
        public List<ItemBannerBean> jobList;

        /**
         * Stores each argument as given, with no checks, so null strings or a null jobList are
         * kept as passed. leftSeconds counts seconds: for example, 3600 means one hour is left.
         */
        public BannerBean(String iconUrl, String title, String guideWord, String url, int type, int leftSeconds, List<ItemBannerBean> jobList) {
            super();
            this.iconUrl = iconUrl;
            this.title = title;
            this.guideWord = guideWord;
            this.url = url;
            this.type = type;
            this.leftSeconds = leftSeconds;
            this.jobList = jobList;
        }
    }
}
