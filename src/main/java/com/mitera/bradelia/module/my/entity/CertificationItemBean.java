/*
 * Tree node for a certification choice, where a node with no children is a leaf holding the
 * checked flag. Branch nodes do not count their own flag: counting sums the checked leaves
 * recursively through subList.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class CertificationItemBean extends BaseEntity {
    public int type;
    public String name;
    public String parentName;
    public boolean isChecked;

    public List<CertificationItemBean> subList;

    /**
     * A null or empty subList both make this node a leaf.
     */
    public boolean isLeafNode() {
        return LList.isEmpty(subList);
    }

    /**
     * 获取分支下已选中的叶子节点总数
     *
     * @return 分支下已选中的叶子节点总数
     */
    public int getSelectedCount() {
        if (isLeafNode()) {
            return isChecked ? 1 : 0;
        }
        int count = 0;
        // For example, a branch with one checked leaf and one branch holding two checked leaves
        // returns 1 + 2 = 3.
        for (CertificationItemBean itemBean : subList) {
            count += itemBean.getSelectedCount();
        }

        return count;
    }
}
