/*
 * Keeps server-controlled feature switches as bits of one long, switchCode. refresh fetches the
 * value, stores it in SP and notifies every registered SwitchListener. The isSwitchNEnabled
 * methods test bit N, loading the stored value from SP on first use if no fetch has arrived yet.
 * The named methods at the end return constants and don't read switchCode.
 */
package com.mitera.bradelia.common;

import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.HashSet;
import java.util.Set;

import net.bradelia.api.GetSwitchRequest;
import net.bradelia.api.GetSwitchResponse;

/**
 * 功能开关管理器
 * 后台通过1, 2, 4, 8, 16的值可以生成功能部分灰度的开关控制
 */
public class SwitchManager {
    /**
     * -999 marks "not loaded yet"; getSwitchBit replaces it with the SP value, or 0 when nothing
     * was stored, which leaves every bit switch off.
     */
    private static long switchCode = -999;

    /**
     * Iterated under its own lock. Listeners run synchronously inside notifyListeners while that
     * lock is held, so a listener that blocks holds up the rest.
     */
    private static Set<SwitchListener> listeners = new HashSet<>();

    private static void notifyListeners() {
        synchronized (listeners) {
            for (SwitchListener listener : listeners) {
                listener.onSwitchChanged();
            }
        }
    }

    /**
     * 刷新开关状态
     */
    public static void refresh() {
        fetchSwitches();
    }

    private static void fetchSwitches() {
        HttpExecutor.execute(new GetSwitchRequest(new ApiRequestCallback<GetSwitchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetSwitchResponse> data) {
                // A successful fetch overwrites both the in-memory and the stored code before
                // listeners are told; a failed fetch leaves both as they were.
                switchCode = data.data.switchCode;
                SP.get().putLong("com.mitera.bradelia.SWITCH_LIST", switchCode);
                SwitchManager.notifyListeners();
            }

            @Override
            public void onFailed(HttpError data) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    // 首次使用时从本地读取开关值，返回对应位的掩码
    private static long getSwitchBit(int bitNum) {
        if (switchCode == -999) {
            switchCode = SP.get().getLong("com.mitera.bradelia.SWITCH_LIST", 0);
        }
        // The long literal 1L keeps bits 32 to 48 reachable. With an int 1 the shift count would
        // be taken mod 32, so 1 << 32 would give 1. Example: bit 7 gives 128.
        return 1L << bitNum;
    }

    public static boolean isSwitch7Enabled(){
        final long bit = getSwitchBit(7);
        // A switch is on when its bit is set: switchCode 130 (128 + 2) turns switch 7 on and
        // leaves switch 16 off.
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch16Enabled(){
        final long bit = getSwitchBit(16);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch24Enabled(){
        final long bit = getSwitchBit(24);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch25Enabled(){
        final long bit = getSwitchBit(25);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch35Enabled(){
        final long bit = getSwitchBit(35);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch29Enabled(){
        final long bit = getSwitchBit(29);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch32Enabled(){
        final long bit = getSwitchBit(32);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch37Enabled(){
        final long bit = getSwitchBit(37);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch39Enabled(){
        final long bit = getSwitchBit(39);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch42Enabled(){
        final long bit = getSwitchBit(42);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch43Enabled(){
        final long bit = getSwitchBit(43);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch44Enabled(){
        final long bit = getSwitchBit(44);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch46Enabled(){
        final long bit = getSwitchBit(46);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch47Enabled(){
        final long bit = getSwitchBit(47);
        return (switchCode & bit) == bit;
    }

    public static boolean isSwitch48Enabled(){
        final long bit = getSwitchBit(48);
        return (switchCode & bit) == bit;
    }

    /**
     * The named switches below belong to another version of the server's switch list, which has
     * no bit for them: each reads as off.
     */
    public static boolean isVipMode() {
        return false;
    }

    public static boolean isChatFilterHidden() {
        return false;
    }

    public static boolean isNewGreetingEnabled() {
        return false;
    }

    public static boolean isOnlyUnreadEnabled() {
        return false;
    }

    public static boolean isNewShareEnabled() {
        return false;
    }

    /**
     * Returns true unconditionally and, like the other named methods, never triggers the SP load.
     */
    public static boolean isAlwaysOn() {
        return true;
    }

    /**
     * Called with no arguments after each successful refresh; implementations read the new state
     * through the static getters.
     */
    public interface SwitchListener {
        void onSwitchChanged();
    }

}
