/*
 * Reminder card with a title, content lines, and a type that decides what itemId refers to.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerRemindGeekExpBean extends BaseServerBean {
    public String title;
    public int itemType; // 展示类型，1：推动捡漏， 2：快速刷新的前置过期牛人推动
    /**
     * Meaning follows itemType: for 1 it is a resume id, for 2 a job id.
     */
    public long itemId; // 捡漏：简历id，前置过渡：职位id
    public List<String> content;
}
