/*
 * Runs a real-name face verification with one of three face SDK variants and reports the outcome
 * through a caller-supplied callback. The caller passes an Activity, a FaceVerifyConfig and a
 * FaceVerifyCallback to the constructor, then calls start, which picks the variant from
 * config.mode. Each variant packs the config into an InputData bundle and initialises its SDK with
 * a login listener. Only after login succeeds does it launch the verification screen, whose finish
 * listener maps the SDK result to onTencentFaceResult. onShowProgress(true) is raised before login
 * and lowered as soon as login succeeds or fails.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.HostConfig;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.e;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.WeOkHttp;

/**
 * Keeps only the constructor arguments; each start method reads the config fields when it runs, so
 * fields changed after construction but before start take effect.
 */
public class FaceVerifyHandler {
    private FaceVerifyConfig config;
    private FaceVerifyCallback callback;
    private WeOkHttp http = new WeOkHttp();
    private Activity activity;

    public FaceVerifyHandler(Activity activity, FaceVerifyConfig config, FaceVerifyCallback callback) {
        this.config = config;
        this.callback = callback;
        this.activity = activity;
        configureHttp();
    }

    private void configureHttp() {
        // Sets the three timeouts of the WeOkHttp client to 20 each and turns on logging at BODY
        // level, once, at construction.
        http.config().timeout(20, 20, 20).log(WeLog.Level.BODY);
    }

    public void start() {
        // Mode 0 selects the faceaction SDK, 1 the facenum SDK, and any other value, negatives
        // included, the facelight SDK.
        if (config.mode == 0) startFaceVerify();
        else if (config.mode == 1) startFaceNumVerify();
        else startFaceLightVerify();
    }

    /**
     * Public, so it can also be called directly, bypassing the mode check in start.
     */
    public void startFaceVerify() {
        // When e.d(App.get()) returns true, the flow stops before any progress is shown and the
        // callback gets failure with the fixed code "-1".
        if (e.d(App.get())) {
            callback.onTencentFaceResult(false, "-1");
            return;
        }
        callback.onShowProgress(true);

        //腾讯ID
        String wbAppId = AppConfig.TENCENT_FACE_APP_ID;
        // Only the ONLINE and PRE hosts keep the configured app id; every other host address
        // switches to the test business id.
        if (HostConfig.currentAddr != HostConfig.Addr.ONLINE && HostConfig.currentAddr != HostConfig.Addr.PRE)
            wbAppId = "TEST_APP_ID_PLACEHOLDER"; //测试环境的业务号

        //刷脸信息数据,用于传递刷脸所需的订单和api版本等基本信息
        Bundle bundle = new Bundle();
        // The SDK reads this bundle under the key inputData. The arguments are positional, so
        // their order must match the InputData constructor. This variant passes Mode.MIDDLE.
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                config.orderNo, //本次姓名身份证校验订单号
                "01", //接口版本号
                config.userName, //姓名
                config.idNo, //身份证
                "ip=xxx.xxx.xxx.xxx", //用户ip
                "lgt=xxx,xxx;lat=xxx.xxx", //用户经纬度
                wbAppId, //腾讯云后台注册应用ID
                "1.0.0", //APP应用版本
                config.sign, //刷脸服务签名
                config.userId,  //用户帐号ID
                config.extra,  //可选参数传入
                false,  //昵称验证
                FaceVerifyStatus.Mode.MIDDLE, //业务逻辑
                AppConfig.FACE_COMPARE_OPTION  //比对后是否返回给APP底片
        ));
        //步骤2: 初始化sdk,调用刷脸核心能力，首先进行登录授权验证。
        WbCloudFaceVerifySdk.getInstance().init(activity, bundle, new WbCloudFaceVerifySdk.FaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() { //刷脸SDK授权登录成功
                Log.i("TencentFaceHandler", "onLoginSuccess");
                // Progress is hidden here, before the verification screen opens, so it covers only
                // the login round trip.
                callback.onShowProgress(false);

                //步骤3: 开始刷脸认证
                WbCloudFaceVerifySdk.getInstance().startActivityForSecurity(new WbCloudFaceVerifySdk.FaceVerifyResultForSecureListener() {
                    @Override
                    public void onFinish(int errorCode, boolean succ, String faceCode, String faceMsg, String sign, Bundle signBundle) {
                        // liveRate and similarity stay null when signBundle is null; they are only
                        // logged and never passed to the callback.
                        String liveRate = null;
                        String similarity = null;
                        if (signBundle != null) {
                            liveRate = signBundle.getString("liveRate");
                            similarity = signBundle.getString("similiraty");
                        }

                        // Any nonzero errorCode counts as failure, and succ is not read. For
                        // example, errorCode 10000 with faceCode 66660004 logs that the image is
                        // still available, then reports failure with rawCode "10000".
                        if (errorCode != 0) { // 刷脸失败
                            if (errorCode == 10000) {
                                Log.d("TencentFaceHandler", "后台对比失败! liveRate=" + liveRate + "; similarity=" + similarity);
                                if (faceCode.equals("66660004")) {
                                    Log.d("TencentFaceHandler", "但是还是可以拿到刷脸图片!");
                                } else {
                                    Log.d("TencentFaceHandler", "拿不到刷脸图片！");
                                }
                            } else {
                                Log.d("TencentFaceHandler", "前端失败！");
                            }

                            //刷脸失败，回调结果
                            callback.onTencentFaceResult(false, "" + errorCode);
                        } else {
                            String info = "刷脸成功！可以拿到刷脸照片！errorCode=" + errorCode + " ;faceCode=" + faceCode + "; faceMsg=" + faceMsg + "; liveRate=" + liveRate + "; similarity=" + similarity;
                            Log.d("TencentFaceHandler", info);

                            // Success always carries an empty rawCode.
                            callback.onTencentFaceResult(true, "");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(String code, String msg) {
                Log.i("TencentFaceHandler", "onLoginFailed!");
                callback.onShowProgress(false);
                // Login failure forwards the SDK's code string unchanged as rawCode; msg is not
                // used.
                callback.onTencentFaceResult(false, code);
            }
        });
    }

    /**
     * Same flow as startFaceVerify but against the facenum SDK with Mode.ADVANCED. The fully
     * qualified names keep it apart from the faceaction classes of the same simple name imported
     * above.
     */
    public void startFaceNumVerify() {
        if (e.d(App.get())) {
            callback.onTencentFaceResult(false, "-1");
            return;
        }
        callback.onShowProgress(true);

        //腾讯ID
        String wbAppId = AppConfig.TENCENT_FACE_APP_ID;
        if (HostConfig.currentAddr != HostConfig.Addr.ONLINE && HostConfig.currentAddr != HostConfig.Addr.PRE)
            wbAppId = "TEST_APP_ID_PLACEHOLDER"; //测试环境的业务号

        //刷脸信息数据,用于传递刷脸所需的订单和api版本等基本信息
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", new com.webank.facenum.tools.WbCloudFaceVerifySdk.InputData(
                config.orderNo, //本次姓名身份证校验订单号
                "01", //接口版本号
                config.userName, //姓名
                config.idNo, //身份证
                "ip=xxx.xxx.xxx.xxx", //用户ip
                "lgt=xxx,xxx;lat=xxx.xxx", //用户经纬度
                wbAppId, //腾讯云后台注册应用ID
                "1.0.0", //APP应用版本
                config.sign, //刷脸服务签名
                config.userId,  //用户帐号ID
                config.extra,  //可选参数传入
                false,  //昵称验证
                com.webank.facenum.ui.FaceVerifyStatus.Mode.ADVANCED, //业务逻辑
                AppConfig.FACE_COMPARE_OPTION  //比对后是否返回给APP底片
        ));
        //步骤2: 初始化sdk,调用刷脸核心能力，首先进行登录授权验证。
        com.webank.facenum.tools.WbCloudFaceVerifySdk.getInstance().init(activity, bundle, new com.webank.facenum.tools.WbCloudFaceVerifySdk.FaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() { //刷脸SDK授权登录成功
                Log.i("TencentFaceHandler", "onLoginSuccess");
                callback.onShowProgress(false);

                //步骤3: 开始刷脸认证
                com.webank.facenum.tools.WbCloudFaceVerifySdk.getInstance().startActivityForSecurity(new com.webank.facenum.tools.WbCloudFaceVerifySdk.FaceVerifyResultForSecureListener() {
                    @Override
                    public void onFinish(int errorCode, boolean succ, String faceCode, String faceMsg, String sign, Bundle signBundle) {
                        String liveRate = null;
                        String similarity = null;
                        if (signBundle != null) {
                            liveRate = signBundle.getString("liveRate");
                            similarity = signBundle.getString("similiraty");
                        }
                        if (errorCode != 0) { // 刷脸失败
                            // On this path every failure first logs errorCode, faceCode and
                            // faceMsg together, before the 10000 split.
                            Log.d("TencentFaceHandler", "刷脸失败！errorCode=" + errorCode + " ;faceCode=" + faceCode + "; faceMsg=" + faceMsg);
                            if (errorCode == 10000) {
                                Log.d("TencentFaceHandler", "后台对比失败! liveRate=" + liveRate + "; similarity=" + similarity);
                                if (faceCode.equals("66660004")) {
                                    Log.d("TencentFaceHandler", "但是还是可以拿到刷脸图片!");
                                } else {
                                    Log.d("TencentFaceHandler", "拿不到刷脸图片！");
                                }
                            } else {
                                Log.d("TencentFaceHandler", "前端失败！");
                            }

                            //刷脸失败，回调结果
                            callback.onTencentFaceResult(false, "" + errorCode);
                        } else {//刷脸成功的情况
                            String info = "刷脸成功！可以拿到刷脸照片！errorCode=" + errorCode + " ;faceCode=" + faceCode + "; faceMsg=" + faceMsg + "; liveRate=" + liveRate + "; similarity=" + similarity;
                            Log.d("TencentFaceHandler", info);
                            callback.onTencentFaceResult(true, "");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(String errorCode, String msg) {
                Log.i("TencentFaceHandler", "onLoginFailed!" + msg);
                callback.onShowProgress(false);

                // Passes the login error code unchanged; msg goes only to the log.
                callback.onTencentFaceResult(false, errorCode);

            }
        });
    }

    /**
     * Uses the facelight SDK, which reports results as WbFaceVerifyResult and WbFaceError objects
     * rather than integer codes. Its InputData takes no nickname-check flag and uses
     * Mode.REFLECTION.
     */
    public void startFaceLightVerify() {
        callback.onShowProgress(true);

        //腾讯ID
        String wbAppId = AppConfig.TENCENT_FACE_APP_ID;
        if (HostConfig.currentAddr != HostConfig.Addr.ONLINE && HostConfig.currentAddr != HostConfig.Addr.PRE)
            wbAppId = "TEST_APP_ID_PLACEHOLDER"; //测试环境的业务号

        //刷脸信息数据,用于传递刷脸所需的订单和api版本等基本信息
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", new com.webank.facelight.tools.WbCloudFaceVerifySdk.InputData(
                config.orderNo, //本次姓名身份证校验订单号
                "01", //接口版本号
                config.userName, //姓名
                config.idNo, //身份证
                "ip=xxx.xxx.xxx.xxx", //用户ip
                "lgt=xxx,xxx;lat=xxx.xxx", //用户经纬度
                wbAppId, //腾讯云后台注册应用ID
                "1.0.0", //APP应用版本
                config.sign, //刷脸服务签名
                config.userId,  //用户帐号ID
                config.extra,  //可选参数传入
                com.webank.facelight.ui.FaceVerifyStatus.Mode.REFLECTION, //业务逻辑
                AppConfig.FACE_COMPARE_OPTION  //比对后是否返回给APP底片
        ));
        //步骤2: 初始化sdk,调用刷脸核心能力，首先进行登录授权验证。
        com.webank.facelight.tools.WbCloudFaceVerifySdk.getInstance().init(activity, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() { //刷脸SDK授权登录成功
                Log.i("TencentFaceHandler", "onLoginSuccess");
                callback.onShowProgress(false);

                //步骤3: 开始刷脸认证
                com.webank.facelight.tools.WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(activity, new WbCloudFaceVeirfyResultListener() {

                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                        // When the result, or a failed result's error, is null, only a log line is
                        // written and onTencentFaceResult is not called for that attempt.
                        if (wbFaceVerifyResult != null) {
                            if (wbFaceVerifyResult.isSuccess()) { // SDK刷脸成功
                                Log.d("TencentFaceHandler", "刷脸成功! liveRate=" + wbFaceVerifyResult.getLiveRate() + "; similarity=" + wbFaceVerifyResult.getSimilarity());
                                callback.onTencentFaceResult(true, "");
                            } else { // SDK刷脸失败
                                WbFaceError wbFaceError = wbFaceVerifyResult.getError();
                                if (wbFaceError != null) {
                                    Log.d("TencentFaceHandler", "刷脸失败！domain=" + wbFaceError.getDomain() + " ;code= " + wbFaceError.getCode() + " ;desc=" + wbFaceError.getDesc() + ";reason=" + wbFaceError.getReason());

                                    // Errors in the WBFaceErrorDomainCompareServer domain also log
                                    // liveRate and similarity; every non-null error then reports
                                    // failure with its code string.
                                    if (wbFaceError.getDomain().equals("WBFaceErrorDomainCompareServer")) { //后台接口对比失败
                                        Log.d("TencentFaceHandler", "对比失败，liveRate=" + wbFaceVerifyResult.getLiveRate() + "; similarity=" + wbFaceVerifyResult.getSimilarity());
                                    }
                                    //刷脸失败，回调结果
                                    callback.onTencentFaceResult(false, wbFaceError.getCode());
                                } else {
                                    Log.e("TencentFaceHandler", "sdk返回error为空！");
                                }
                            }
                        } else {
                            Log.e("TencentFaceHandler", "sdk返回结果为空！");
                        }
                    }

                });
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                Log.i("TencentFaceHandler", "onLoginFailed!");
                callback.onShowProgress(false);

                // A null login error hides progress but sends no result to the callback.
                if (wbFaceError != null) {
                    Log.d("TencentFaceHandler", "登录失败！domain=" + wbFaceError.getDomain() + " ;code= " + wbFaceError.getCode() + " ;desc=" + wbFaceError.getDesc() + ";reason=" + wbFaceError.getReason());
                    // The parameter domain and every other domain report the same way, failure
                    // with the error code; the branch only separates the two cases.
                    if (wbFaceError.getDomain().equals("WBFaceErrorDomainParams")) {
                        //传入参数有误
                        callback.onTencentFaceResult(false, wbFaceError.getCode());
                    } else {//登录时或获取faceId时,网络异常
                        callback.onTencentFaceResult(false, wbFaceError.getCode());
                    }
                } else {
                    Log.e("TencentFaceHandler", "sdk返回error为空！");
                }
            }
        });
    }

    //----------------- model ------------------
    public interface FaceVerifyCallback {
        /**
         * Called with true before SDK login and with false once login succeeds or fails; the "-1"
         * pre-check exit never calls it.
         */
        void onShowProgress(boolean show);
        /**
         * result is true only for a successful verification, with rawCode empty. On failure
         * rawCode is "-1" from the pre-check or the SDK's error code as a string.
         */
        void onTencentFaceResult(boolean result, String rawCode);
    }

    /**
     * Plain field holder read by the start methods; nothing here checks the fields, so values
     * reach the SDK exactly as set.
     */
    public static class FaceVerifyConfig {
        public int mode; //0、1或其他值分别选择不同的刷脸SDK
        public String userName; //用户姓名
        public String idNo; // 身份证
        public String userId; //用户帐号ID
        public String orderNo; //本次刷脸唯一订单号(刷脸核身流水号)
        public String sign; // 计算出来的签名值
        public String extra; //参数透传
    }
}
