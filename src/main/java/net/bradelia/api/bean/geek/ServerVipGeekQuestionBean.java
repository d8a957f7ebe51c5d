/*
 * Wraps the top-level list of question categories.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerVipGeekQuestionBean extends BaseServerBean {
    public List<ServerVipGeekQAItemBean> questList; //问题主列表
}
