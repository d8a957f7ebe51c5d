package net.bradelia.api.bean;

/**
 * 场景化
 */
public class ServerSceneCardBean extends BaseServerBean {

    public String imgUrl;                      //图片url
    public String mainContentText;             //主要文案区域文案
    public ServerHighlightDescBean titleText;  //标题文案
    public ServerHighlightDescBean subContentText; //正文文案
    public String buttonText;                  //按钮文案
    public String buttonUrl;                   //按钮链接
    public long jobId;                         //职位id
    /**
     * An int, so an unset value reads as 0, the same as the "not set" case.
     */
    public int prolongType;                    //续费算法后续逻辑需要的type 岗位好牛人场景化A类 -1 申请自动优化 或  0 未设置
}
