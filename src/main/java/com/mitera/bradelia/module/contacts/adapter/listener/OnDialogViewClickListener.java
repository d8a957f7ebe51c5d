/*
 * Hands the stored content string to ZPProtocolRouter when the dialog is tapped, and the router
 * decides where to go. A new router is built for each tap using the captured activity.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.manager.ZPProtocolRouter;

/**
 * comment: 信息弹窗点击之后的跳转
 */
public class OnDialogViewClickListener implements View.OnClickListener {
    private Activity activity;
    private String content;

    public OnDialogViewClickListener(Activity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        new ZPProtocolRouter(activity, content).handleProtocol();
    }
}
