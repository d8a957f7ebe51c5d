/*
 * Persistence contract that saves a whole list of server group beans and loads it back.
 */
package com.mitera.bradelia.module.contacts.emotion;

import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

public interface EmotionStore {
    void saveGroups(List<ServerEmotionGroupBean> groups);

    List<ServerEmotionGroupBean> loadGroups();
}
