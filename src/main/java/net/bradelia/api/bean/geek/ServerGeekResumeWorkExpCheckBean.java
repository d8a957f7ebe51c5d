/*
 * One résumé check result: a type code, a description, an index, chat text, an experience id and a
 * first tip. toString prints all six fields.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerGeekResumeWorkExpCheckBean extends BaseServerBean {

    public int type;    // 标签类型 1.不完善 2.优化建议
    public String desc; // 校验项描述
    public int index;
    public String chatDesc; // 跳转到对话页面需要的文案
    public int tipId;   // 经历的某个id
    public String firstTip;// 优先显示的标签

    @Override
    public String toString() {
        // desc and chatDesc are printed inside quotes, but firstTip is not.
        return "ServerGeekResumeWorkExpCheckBean{" +
                "type=" + type +
                ", desc='" + desc + '\'' +
                ", index=" + index +
                ", chatDesc='" + chatDesc + '\'' +
                ", tipId=" + tipId +
                ", firstTip=" + firstTip +
                '}';
    }
}
