package net.bradelia.api.bean;

/**
 * Holds address fields for a location; ints and doubles stay 0 unless set.
 */
public class ServerJobAddressAutoFillBean extends BaseServerBean {

    public String area;//区/县

    public String city;//城市

    public String province;//省

    public double latitude;//纬度

    public double longitude;//经度

    public String cityCode;//城市cityCode

    public String poiTitle;//当前地点名称

    public String address;//详细地址()

    public String adCode;//区域code

    public String cityName;//城市对应中文名

    public String district;//区县域

    /**
     * An int, so an unset area code reads as 0 rather than null.
     */
    public int jobAreaCode;//职位地区代码

    public String businessName;//商圈名称

    public String jobAreaCodeName;//区域名称

    /**
     * Decides whether the area shows two levels or only the city.
     */
    public int jobAreaShowType;//职位区域展示类型，目前有两种，段JobAreaForDisplayType代表展示两级，OnlyCityForDisplayType代表只展示一级

    /**
     * 岗位地址（老程序tinyAddress）
     * 第一行String形如：北京-房山区-良乡商圈（详细地址）
     * 即老程序中的：hero = jdAddr;//北京-区域
     * classString = "-" + jobArea; jobArea即商圈
     * classString += "（" + job.getAddress() + "）";Content.getAddress即第二行String（详细地址）
     * 即老程序中jdAddr的定义：jdAddr = classString + "（" + addr + "）";
     */
    public String jobLocationInfo;

    /**
     * 职位-包间费用信息
     */
    public String jobRoomInfo;
}
