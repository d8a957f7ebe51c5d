/*
 * Holds the data for buying job exposure and has no logic of its own: a salesperson's name and
 * icon, two logo strings, a list of history strings, the exposure packages with their description
 * list (sent together as one set), a job list that may hold more than one job, a tip string and an
 * order id used when reading payment results.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.buy.HDescBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobExposureMealBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HJobExposureResponse extends HttpResponse {

    /**
     * 销售名称
     */
    public String name;

    /**
     * 销售头像
     */
    public String icon;

    /**
     * ka商家作战icon
     */
    public String vipLogo;

    /**
     * 岗位推荐ka商家作战logo
     */
    public String vipPlaceLogo;

    /**
     * 岗位曝光历史列表
     */
    public List<String> sellHistory;

    /***************
     * 套餐、描述，成套的
     ***************/

    /**
     * 岗位曝光套餐
     */
    public List<HJobExposureMealBean> setMeals;

    /**
     * 描述套餐服务详情
     */
    public List<HDescBean> descs;

    /*************************
     * 职位信息，如果多个岗位，请做好兼容
     *************************/

    /**
     * 职位信息
     */
    public List<HJobBean> jobInfo;

    /**
     * 提示，仅在支付完成后存在
     */
    public String tipDesc;


    /********* 以下参数是在获取支付结果和已购买套餐信息时使用的 **************/

    /**
     * 支付结果数据：订单号
     */
    public String lid;

}
