/*
 * Wraps one SharedPreferences file, named after the package and opened with MODE_MULTI_PROCESS, as
 * a lazily built singleton. Any process may read it. Each write method first calls checkApply,
 * which drops the write and reports it to the crash reporter unless the instance was created in
 * the main process. Writes use apply, so they are queued asynchronously. Doubles are kept as
 * strings and parsed back through LText.getDouble. reload swaps in a fresh instance, and dump
 * lists every entry.
 */
package com.zalsara.lbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsara.lbase.LBase;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.util.process.ProcessNames;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SP {

    /**
     * This is evaluated when the class is first loaded, so LBase.getApplication() must already
     * return the Application before SP is first touched.
     */
    private static final String SP_NAME = LBase.getApplication().getPackageName();

    /**
     * 标识是否是主要进程
     * 只有主进程才允许对sp进行修改
     */
    private boolean isMainProcess;

    private SharedPreferences sp;
    private static volatile SP instance;

    private SP(Context context){
        if(context == null){
            throw new NullPointerException("初始化"+ SP.class.getName()+"类时Context实例不能为空");
        }

        isMainProcess = ProcessNames.isMainProcess(context);
        sp = context.getSharedPreferences(SP_NAME,Context.MODE_MULTI_PROCESS);
    }

    /**
     * 创建单例
     */
    public static SP get(){
        // Both null checks run under the class lock, so at most one instance is built even when
        // several threads race on the first call.
        synchronized (SP.class) {
            if(instance == null){
                synchronized (SP.class) {
                    if(instance == null){
                        instance = new SP(LBase.getApplication().getApplicationContext());
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 判断是否允许进行修改
     */
    private boolean checkApply(String key){
        // Only the process check decides the result. Errors from logging or reporting are
        // swallowed, so a write from another process is still refused without propagating.
        boolean yes = true;
        if(!isMainProcess){
            try {
                L.e("SP",key);
                CrashReport.postCatchedException(new RuntimeException("Other process modification sp files!!!"));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            yes = false;
        }
        return yes;
    }

    /**
     * 添加数据
     */
    public void putString(String k,String v){
        if(!checkApply(k)){
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(k,v);
        edit.apply();
    }

    /**
     * 获取数据
     */
    public String getString(String k){
        return getString(k,"");
    }
    /**
     * 获取数据
     */
    public String getString(String k,String defaultValue){
        // A key stored under another type, e.g. through putInt, makes this throw
        // ClassCastException.
        return sp.getString(k,defaultValue);
    }

    /**
     * 添加数据
     */
    public void putInt(String k,int v){
        if(!checkApply(k)){
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(k,v);
        edit.apply();
    }
    /**
     * 获取数据
     */
    public int getInt(String k){
        return getInt(k,0);
    }
    /**
     * 获取数据
     */
    public int getInt(String k,int defaultValue){
        return sp.getInt(k,defaultValue);
    }

    /**
     * 添加数据
     */
    public void putFloat(String k, float v){
        if(!checkApply(k)){
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(k,v);
        edit.apply();
    }
    /**
     * 获取数据
     */
    public float getFloat(String k){
        return getFloat(k,0);
    }
    /**
     * 获取数据
     */
    public float getFloat(String k,float defaultValue){
        return sp.getFloat(k,defaultValue);
    }

    /**
     * 添加数据
     */
    public void putDouble(String k, double v){
        if(!checkApply(k)){
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        // The value is stored as a String, so reading this key with getFloat or getLong throws
        // ClassCastException.
        edit.putString(k,""+v);
        edit.apply();
    }
    /**
     * 获取数据
     */
    public double getDouble(String k){
        return getDouble(k,0);
    }
    /**
     * 获取数据
     */
    public double getDouble(String k, double defaultValue){
        // A missing key falls back to the default's text, e.g. "1.5", which parses back to 1.5. A
        // stored non-numeric string yields 0 rather than the default.
        return LText.getDouble(sp.getString(k,""+defaultValue));
    }

    /**
     * 添加数据
     */
    public void putLong(String k,long v){
        if(!checkApply(k)){
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(k,v);
        edit.apply();
    }
    /**
     * 获取数据
     */
    public long getLong(String k){
        return getLong(k,0);
    }
    /**
     * 获取数据
     */
    public long getLong(String k,long defaultValue){
        return sp.getLong(k,defaultValue);
    }

    /**
     * 添加数据
     */
    public void putBoolean(String k,boolean v){
        if(!checkApply(k)){
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(k,v);
        edit.apply();
    }
    /**
     * 获取数据
     */
    public boolean getBoolean(String k){
        return getBoolean(k,false);
    }
    /**
     * 获取数据
     */
    public boolean getBoolean(String k, boolean defaultValue){
        return sp.getBoolean(k,defaultValue);
    }

    /**
     * 添加数据
     */
    public Set<String> putStringSet(String k, Set<String> v){
        // Outside the main process the write is dropped. It returns the same set it
        // was given.
        if(!checkApply(k)){
            return v;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putStringSet(k,v);
        edit.apply();
        return v;
    }

    /**
     * 获取数据
     */
    public Set<String> getStringSet(String k){
        // A new empty HashSet is passed as the default on each call, so a missing key returns a
        // fresh set.
        return getStringSet(k,new HashSet<String>());
    }
    /**
     * 获取数据
     */
    public Set<String> getStringSet(String k, Set<String> defaultValue){
        return sp.getStringSet(k,defaultValue);
    }

    /**
     * 移除key-value对
     */
    public void remove(String k){
        if(!checkApply(k)){
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(k);
        edit.apply();
    }

    /**
     * 重新加载配置文件
     */
    public static void reload(){
        synchronized (SP.class) {
            // The volatile write makes later get calls see the new instance. Code still holding
            // the old SP object keeps using its old state.
            instance = new SP(LBase.getApplication().getApplicationContext());
        }
    }

    /**
     * 导出配置文件为字符串
     */
    public static synchronized String dump(){
        StringBuilder sb = new StringBuilder();
        // Goes through get, so calling dump first creates the singleton. dump and get share the
        // SP.class lock, which is reentrant.
        SharedPreferences sp = SP.get().sp;
        if(sp == null){
            return sb.toString();
        }
        Map<String, ?> all = sp.getAll();
        // Writes one "key:value;\r\n" line per entry, e.g. "count:3;\r\n", in the map's iteration
        // order, using each value's toString.
        for (String s : all.keySet()){
            sb.append(s).append(":").append(all.get(s)).append(";\r\n");
        }
        return sb.toString();
    }
}
