package com.mitera.bradelia.module.webview.jsi;

public interface JsActionHandler {

    /**
     * 处理接收到的 JavaScript Action
     *
     * @param message 消息内容
     */
    void handle(PostMessage message);
}
