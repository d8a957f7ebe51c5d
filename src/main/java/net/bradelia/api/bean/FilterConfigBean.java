package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Nests itself through subFilterConfigModel to any depth. Treat a null or empty list as the last
 * level.
 */
public class FilterConfigBean extends BaseServerBean {
    public @Expose
    long code;
    public @Expose
    String name;
    public @Expose
    String paramName;
    /**
     * subFilterConfigModel
     * code	Long	筛选项编码
     * name	String	筛选项名称
     * paramName	String	入参名,仅当最末一级下入此空间
     * subFilterConfigModel	Object	后续筛选项,可以返回多个,依次类推
     * tip	String	tip,一般只用于最后一级
     */
    public @Expose
    List<FilterConfigBean> subFilterConfigModel;
    public @Expose
    String tip;
}
