/*
 * Runs the chat connection for the service lifecycle: start creates a ConnectController, routes
 * parsed messages to the chat repository, sets the chat service's message sender as listener and
 * connects; stop detaches the message listener, disconnects and drops the controller. getStatus
 * exposes the connection state, or an empty LiveData while stopped.
 */
package com.mitera.hunter.foundation.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.foundation.logic.ConnectController;
import com.mitera.hunter.foundation.logic.message.MessageParser;

public final class MessageStatusService extends ServiceBase {

    private ConnectController logic;

    MessageStatusService() {

    }

    @Override
    void onStartService() {
        MessageParser.MessageListener messageReceiver = ServiceManager.getInstance().getChatService().getChatRepository();
        logic = new ConnectController();
        logic.getDataHandler().setListener(messageReceiver);
        logic.setListener(ServiceManager.getInstance().getChatService().getMessageSender());
        logic.connect();
    }

    @Override
    void onStopService() {
        // onStopService needs a prior onStartService, since logic is used without a null check.
        logic.getDataHandler().setListener((MessageParser.MessageListener) null);
        logic.disconnect();
        logic = null;
    }

    /**
     * 获取服务连接状态
     */
    public LiveData<Byte> getStatus() {
        ConnectController logic = this.logic;
        return logic != null ? logic.getStatus() : new MediatorLiveData<>();
    }

}
