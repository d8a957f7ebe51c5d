/*
 * Subscribes to the process-wide MessageBus when constructed and checks each notification against
 * its own key list. Plain String keys go to onKeyFired and BusEvent keys with a payload go to
 * onKeyValueFired; both are empty hooks for subclasses to override. dispose detaches from the bus
 * and stops every task returned by getTasks, which is empty unless overridden.
 */
package com.mitera.hunter.foundation.logic;

import com.mitera.hunter.foundation.utils.ChangeListener;
import com.mitera.hunter.foundation.utils.ChangeNotifier;
import com.techwolf.lib.tlog.TLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 关注特定数据变化的容器
 *
 */
class BaseRepository implements ChangeListener {
    //监听数据变化的标识
    protected List<String> keys = new ArrayList<>(1);

    public BaseRepository(List<String> keys) {
        TLog.debug("BaseRepository", "BaseRepository: [%s]", this);

        // addAll copies the elements, so later changes to the caller's list do not affect which
        // keys this repository reacts to.
        this.keys.addAll(keys);
        MessageBus.getInstance().addObserver(this);
    }

    public BaseRepository(String key) {
        this(Arrays.asList(key));
    }

    /**
     * 得到通知，只处理所关注的key
     *
     * @param observable 被监听的对象
     * @param data       key，或带数据的事件
     */
    @Override
    public void onChange(ChangeNotifier observable, Object data) {
        if (data instanceof MessageBus.BusEvent) {
            //广播消息有数据
            MessageBus.BusEvent busEvent = (MessageBus.BusEvent) data;
            if (keys.contains(busEvent.getKey())) {
                Object value = busEvent.getValue();
                onKeyValueFired(busEvent.getKey(), value);
            }
        } else {
            //广播消息无数据
            if (keys.contains(data)) {
                // contains only matches an element equal to one of the String keys, so data is a
                // String whenever this line runs.
                onKeyFired((String) data);
            }
        }
    }

    /**
     * 无数据的key触发时回调
     */
    protected void onKeyFired(String key) {

    }

    /**
     * 带数据的key触发时回调
     */
    protected void onKeyValueFired(String key, Object value) {

    }

    public List<PollingTask> getTasks() {
        return Collections.emptyList();
    }

    public void dispose() {
        MessageBus.getInstance().removeObserver(this);

        for (PollingTask pollingTask : getTasks()) {
            pollingTask.stop();
        }
    }
}
