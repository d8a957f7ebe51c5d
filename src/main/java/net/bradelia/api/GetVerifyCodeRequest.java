/*
 * Requests a verification code for a phone number, sent by SMS or by voice call, with a GET to the
 * verify-code URL through the given callback. Callers fill phone, type and voice from the
 * constants below. The image-code and captcha fields are optional and stay null when unused.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetVerifyCodeRequest extends BaseApiRequest<GetVerifyCodeResponse> {
    @Expose
    public String phone;//手机号
    @Expose
    public String type;//校验码用途：0-注册；1-重置密码；2-更换手机号；3-登录；5-解绑手机号
    @Expose
    public String regionCode;//国家区号
    @Expose
    public String safePhone;//原手机号
    @Expose
    public String voice;//用于区分发送短信还是语音
    @Expose
    public String imgCode;//[可选],选填,图像验证码
    @Expose
    public String challenge;//[可选],选填,极验参数，服务器返回
    @Expose
    public String validate;//[可选],选填,极验参数，服务器返回
    @Expose
    public String seccode;//[可选],选填,极验参数，服务器返回

    /**
     * These are the values for type. They are strings, so compare them with equals. Besides the
     * purposes listed on the type field, they also cover third-party binding, resend, and login
     * codes 8 and 9.
     */
    public static final String REQUEST_TYPE_REGISTER = "0";
    public static final String REQUEST_TYPE_RESET_PASSWORD = "1";
    public static final String REQUEST_TYPE_CHANGE_MOBILE = "2";
    public static final String REQUEST_TYPE_LOGIN = "3";
    public static final String REQUEST_TYPE_THIRD_BIND = "4";
    public static final String REQUEST_TYPE_UNBIND = "5";
    public static final String REQUEST_TYPE_CODE_SEND_AGAIN = "6";


    public static final String REQUEST_TYPE_CODE_SEND_DZ_LOGIN = "8";//第一次申请短信验证码
    public static final String REQUEST_TYPE_CODE_SEND_DZ_LOGIN_AGAIN = "9";//申请短信验证码

    /**
     * These are the values for voice: "0" asks for an SMS and "1" for a voice call.
     */
    public static final String SEND_SMS = "0";
    public static final String SEND_VOICE = "1";

    /**
     * Prompt texts to show after sending, one for the SMS case and one for the voice case; choose
     * the one that matches voice.
     */
    public static final String REQUEST_FOR_SEND_SMS_CODE = "短信验证码正在发送，请注意查收";
    public static final String REQUEST_FOR_SEND_VOICE_CODE = "请等待接听验证码";

    public GetVerifyCodeRequest(HttpCallback<GetVerifyCodeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_VERIFY_CODE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
