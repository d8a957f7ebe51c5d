package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;

import net.bradelia.api.BossGetItemMallF3Response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The employer part of the signed-in user.
 */
public class BossInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Company name and the employer's position title there. */
    public String company;
    public String positionDesc;
    /** Certification state; 3 means certified. */
    public int certification;
    /** Index of the default avatar picture, used when there is no avatar URL. */
    public int headDefaultImageIndex;
    /** The employer's jobs. */
    public List<JobBean> jobList;
    /** The company brands; the first one is the employer's own. */
    public List<BrandInfoBean> brandList;
    /** Share texts and link of the employer's page. */
    public ShareTextBean shareText;
    public String wapShareUrl;
    public String activeTimeDesc;
    public String medalUrl;
    public String companyActiveUrl;
    public String introUrl;
    public List<String> couponListUrl;
    /** Interviews waiting for the employer. */
    public int interviewCount;
    public String weixin;
    public String receiveResumeEmail;
    /** The employer's quick replies in chat. */
    public List<NewQuickReplyBean> quickReplyList;
    /** The mall items and dynamic bars shown on the "my" tab. */
    public List<BossGetItemMallF3Response.ItemListBean> mallItemList;
    public Map<Integer, List<BarItem>> dynamicBarsList;
}
