/*
 * Persists upgrade info as one JSON string in shared preferences: save writes all six fields under
 * a single key and newInstance reads them back into a new bean, so newInstance sees whatever the
 * last save wrote.
 */
package com.lordera.upgrade;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;

import java.io.Serializable;

import org.json.JSONObject;

public class AppVersionBean implements Serializable {

    /**
     * UpgradeHelper skips the prompt on 0, shows it at most once per session and per showTime days
     * on 1, and shows it on each check on 2.
     */
    @Expose
    public int status;
    @Expose
    public int showTime;
    @Expose
    public String url;
    @Expose
    public String message;
    @Expose
    public String newVersionCode;
    @Expose
    public String newVersionName;

    public AppVersionBean(int status, int showTime, String url, String message, String newVersionCode, String newVersionName){
        this.status = status;
        this.showTime = showTime;
        this.url = url;
        this.message = message;
        this.newVersionCode = newVersionCode;
        this.newVersionName = newVersionName;
    }

    /**
     * Failures are logged and swallowed; the caller gets no signal.
     */
    public void save(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", this.status);
            jsonObject.put("showTime", this.showTime);
            jsonObject.put("url", this.url);
            jsonObject.put("message", this.message);
            jsonObject.put("newVersionCode", this.newVersionCode);
            jsonObject.put("newVersionName", this.newVersionName);

            SP.get().putString(ConfigKeys.spAppUpgradeVersionBeanKey2, jsonObject.toString());
        } catch (Exception e) {
            L.i("upgrade" , "AppVersionBean save error.", e);
        }
    }

    /**
     * Returns null when the stored string doesn't parse as a JSON object, since the parse throws
     * and the catch sets null.
     */
    public static AppVersionBean newInstance(){
        AppVersionBean versionBean ;
        try {
            String stringJson = SP.get().getString(ConfigKeys.spAppUpgradeVersionBeanKey2);
            JSONObject jsonObject = new JSONObject(stringJson);
            // Keys missing from the JSON fall back to optInt's 0 and optString's empty string, so
            // a partial record still yields a bean, with status 0 if that key is absent.
            versionBean = new AppVersionBean(jsonObject.optInt("status"), jsonObject.optInt("showTime"),jsonObject.optString("url")
                    ,jsonObject.optString("message") ,jsonObject.optString("newVersionCode"), jsonObject.optString("newVersionName"));

        } catch (Exception e) {
            versionBean = null;
            e.printStackTrace();
        }
        return versionBean;
    }
}
