/*
 * A job strategy topic node whose subList nests children of the same type, forming a tree. It also
 * carries parent and grandparent titles, a protocol URL and a read flag; the inherited level
 * decides its row type.
 */
package net.bradelia.api.bean;

import java.util.List;

public class JobStrategyBean extends JobStrategyBaseBean {

    public int id;
    public int iconType;
    public int parentId;
    public String parentTitle;
    public String grandParentTitle;
    public String protocolUrl;
    public String sort;
    public String topicId;
    public String topicSubtitle;
    public String topicTitle;

    public boolean read;

    public List<JobStrategyBean> subList;

    /**
     * Prints subList through each child's toString, recursing down the tree. iconType, read, level
     * and the parent titles are left out.
     */
    @Override
    public String toString() {
        return "JobStrategyBean{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", sort='" + sort + '\'' +
                ", topicId='" + topicId + '\'' +
                ", topicSubtitle='" + topicSubtitle + '\'' +
                ", topicTitle='" + topicTitle + '\'' +
                ", subList=" + subList +
                '}';
    }
}
