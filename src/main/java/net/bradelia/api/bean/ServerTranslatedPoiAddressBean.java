/*
 * A job's address resolved to a map point: coordinates, city code and names, street, area, title
 * and address lines. The title and address feed the first and second lines of a list item.
 */
package net.bradelia.api.bean;

public class ServerTranslatedPoiAddressBean extends BaseServerBean {
    public long jobId;
    public double poiLongitude; // 经度
    public double poiLatitude; // 纬度
    public int poiCityCode; // 地理信息中的城市code
    public String poiCity; // 地理信息中的城市
    public String poiStreet; // 地理信息中的街道
    public String poiArea; // 地理信息中的地区（通常是区，县另说）
    public String poiTitle; // 地理信息中的标题，通常作为侧滑列表的第一名
    public String poiAddress; // 地理信息中的地址提示，通常作为侧滑列表的第二行
    public String poiProvince; // 地理信息中省
    public String poiType; // 地图邮编
}
