/*
 * Declares a single no-argument callback for signalling a group chat action.
 */
package com.mitera.bradelia.module.group.chat;

/**
 * 群聊操作回调接口
 */
public interface GroupActionCallback {

    void onAction();

}
