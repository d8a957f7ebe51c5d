/*
 * One category title with its list of question items.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerQuestionItemBean;

public class ServerVipGeekQAItemBean extends BaseServerBean {
    public String categoryTitle;    //类目分类
    public List<ServerQuestionItemBean> geekQuestItems; //问题列表
}
