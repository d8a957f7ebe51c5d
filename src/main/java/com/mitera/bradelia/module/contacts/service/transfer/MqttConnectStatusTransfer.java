package com.mitera.bradelia.module.contacts.service.transfer;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each status change to every registered observer on the main thread, since the
 * observers are screens.
 */
public class MqttConnectStatusTransfer implements IMqttConnectStatusTransfer {
    private final List<MqttConnectStatusObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void register(MqttConnectStatusObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(MqttConnectStatusObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers(final int status) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(status);
        } else {
            mainHandler.post(() -> dispatch(status));
        }
    }

    private void dispatch(int status) {
        for (MqttConnectStatusObserver observer : observers) {
            observer.onMqttConnectStatusChanged(status);
        }
    }
}
