package com.mitera.bradelia.module.main.fragment.contacts.listener;

/**
 * 联系人更新回调接口
 */
public interface ContactUpdateListener {
    /**
     * 通知更新
     */
    void onContactUpdated(String geekId, long chatTime);
}
