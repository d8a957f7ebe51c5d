package net.bradelia.api.bean;

/**
 * is_show stays 0, off, when the server omits it.
 */
public class CtrBallBean extends BaseServerBean {
    /**
     *  接口名称：获取ctr球显示开关
     *   返回参数	    参数说明
     *   is_show	Int	是否展示开关, 0:关闭，1:开启
     */

    public int is_show;
}
