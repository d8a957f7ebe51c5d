package com.mitera.hunter.common.view.emotion;

import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

/**
 * 表情分组数据源接口
 */
public interface EmotionGroupSource {
    /**
     * 设置表情分组数据
     */
    void setGroups(List<ServerEmotionGroupBean> groups);

    /**
     * 获取表情分组数据
     */
    List<ServerEmotionGroupBean> getGroups();
}
