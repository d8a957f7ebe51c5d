package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 行业配置，接口返回的JSON结构：
 * "content": [{
 * "code": 100010,
 * "name": "互联网",
 * "subLevelModelList": [{
 * "code": 130000,
 * "name": "IT硬件·网络·通信"
 * }, {
 * ...
 * }]
 * }, {
 * "code": 140000,
 * "name": "公共事业",
 * "subLevelModelList": [{
 * "code": 130430,
 * "name": "律师·法务·合规"
 * }, {
 * ...
 * }]
 * }, ...]
 */
public class IndustryConfigBean extends BaseServerBean {
    public @Expose
    long code;
    public @Expose
    String name;
    /**
     * Only two levels are kept: children are CodeAndNameBean, so Gson drops any deeper nesting in
     * the reply.
     */
    public @Expose
    List<CodeAndNameBean> subLevelModelList;
}
