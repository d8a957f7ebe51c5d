/*
 * Response to an upgrade and basic data check: app upgrade details, a day count for the position
 * list, a city code, and several float version numbers for separate data sets.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HBasicDataUpgradeCheckResponse extends HttpResponse {
    public float basicDataVersion;//b端基础数据版本号
    public String lastVersionName;//最新APK版本号
    public String lastVersion;//最新APK版本安装序号
    public String upgradeMessage;//最新版本的更新内容
    public int appUpgrade;//是否强制升级(0-否；1-是)
    public String upgradeUrl;//升级的url

    public int cycleDay;//获取岗位列表的天数

    public long positionCityCode;
    public float positionVersion;
    public float skillWordsVersion;
    public float subwayVersion;
    public float distanceFilterVersion;
    public float breakSilenceVersion;
    public float businessDistrictVersion;

}
