/*
 * Holds share data: a URL, text, image URL and securityId. parseJson builds an instance from a
 * JSONObject through the shared Gson, so JSON keys map to these field names. getShareTextBean
 * reads shareText as JSON text and turns it into a ShareTextBean.
 */
package net.bradelia.api.bean.geek;

import android.text.TextUtils;

import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

import net.bradelia.api.bean.BaseServerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerGeekCommonBizInfoBean extends BaseServerBean {

    public String shareUrl;
    public String shareText;
    public String securityId;
    public String shareImgUrl;

    /**
     * Both shareUrl and shareText must be non-empty; shareImgUrl is not required.
     */
    public boolean canShare() {
        return !TextUtils.isEmpty(this.shareUrl) && !TextUtils.isEmpty(this.shareText);
    }

    /**
     * A null input returns null. Otherwise the object is turned back into a string and parsed by
     * Gson, so fields with no matching key keep their defaults.
     */
    public static ServerGeekCommonBizInfoBean parseJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        return GsonUtils.getGson().fromJson(jsonObject.toString(), ServerGeekCommonBizInfoBean.class);
    }

    /**
     * Returns null when shareText is empty or is not valid JSON. A parse error is only logged
     * through MException, never thrown, so callers must check for null.
     */
    public ShareTextBean getShareTextBean() {
        ShareTextBean shareTextBean = null;
        if (!LText.empty(shareText)) {
            JSONObject json = null;
            try {
                json = new JSONObject(shareText);
            } catch (JSONException e) {
                MException.printError(e);
            }
            if (null != json) {
                shareTextBean = new ShareTextBean();
                shareTextBean.parseJson(json);
            }
        }
        return shareTextBean;
    }
}
