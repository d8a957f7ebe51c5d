/*
 * Shows the result of a face verification and then ends it. onCreate reads the outcome, codes,
 * message, scores, sign and retry flag from the fragment arguments, and initContent builds the
 * success or failure screen from them. The buttons and back key then either report to the SDK
 * listener and finish the activity, or open the record fragment again for a retry. The finished
 * flag lets only the first of these actions take effect, so a double tap or a back press after a
 * button cannot act twice. onCreate runs before onCreateView, so the fields are set when
 * initContent reads them.
 */
package com.webank.facenum.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;
import com.webank.facenum.R;
import com.webank.facenum.tools.WbCloudFaceVerifySdk;
import com.webank.facenum.ui.FaceVerifyActivity;
import com.webank.normal.tools.WLogger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <pre>
 *     功能点：
 *          人脸识别结果-通过-失败-重试
 * </pre>
 */
public class FaceResultFragment extends BaseFragment2{


    private boolean verifySuccess;

    private ImageView successIcon;
    private ImageView failIcon;
    private TextView tipText;
    private LinearLayout reasonLayout;
    private TextView reasonText1;
    private TextView reasonText2;
    private TextView reasonText3;
    private TextView completeButton;
    private TextView retryButton;
    private TextView exitButton;
    private boolean finished;
    private WbCloudFaceVerifySdk sdk;
    /**
     * Stays 0 when the argument is missing, since getInt defaults to 0.
     */
    private int errorCode;
    private String faceCode;
    private String faceMsg;
    private String liveRate;
    private String similarity;
    private String sign;
    /**
     * The value "0" hides the retry button. showFailState calls equals on it, so a failure screen
     * needs this argument.
     */
    private String isRetry;

    @Override
    public void onClick(View v) {
        // Both aspect handlers run in finally blocks after the button logic, inner one first, so
        // they see the click even if that logic throws.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        try {
            try {
                // Only the retry branch uses this bundle.
                Bundle bundle = new Bundle();
                int i = v.getId();
                if (i == R.id.avd_complete_button) {
                    if (!finished) {
                        finished = true;
                        sdk.setIsFinishedVerify(true);
                        // Complete always sends liveRate and similarity, while exit sends them
                        // only when errorCode is 10000.
                        if (sdk.getFaceVerifyResultForSecureListener()!=null) {
                            Bundle result = new Bundle();
                            // 刷脸sdk提供的本地活体和比对分值
                            result.putString("liveRate", liveRate);
                            // The key is spelled similiraty, the same as in onCreate, and a
                            // receiver must use this exact key.
                            result.putString("similiraty", similarity);
                            // The second argument is false in every reporting call in this class.
                            sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false,faceCode, faceMsg, sign,result);
                        }
                        if (getActivity() !=null) {
                            getActivity().finish();
                        }
                    }
                } else if (i == R.id.avd_retry_button) {
                    // Retry reports nothing and does not call setIsFinishedVerify. It marks this
                    // fragment finished and asks the host, cast to FaceVerifyActivity, to show the
                    // record fragment with isTryAgain set to true.
                    if (!finished) {
                        finished = true;
                        bundle.putBoolean("isTryAgain", true);
                        ((FaceVerifyActivity) getActivity()).showFragment(FaceVerifyActivity.ActivityFragmentType.FaceRecordFragment, bundle);

                    }
                } else if (i == R.id.avd_exit_button) {
                    if (!finished) {
                        finished = true;
                        // finished is already set, so if the fragment is detached, nothing is
                        // reported and later presses are ignored.
                        if (getActivity() != null) {
                            sdk.setIsFinishedVerify(true);
                            // 刷脸sdk提供的本地活体和比对分值
                            Bundle result = new Bundle();
                            // For example, errorCode 10000 sends liveRate and similarity, while
                            // any other code sends an empty bundle.
                            if(10000 == errorCode){
                                result.putString("liveRate", liveRate);
                                result.putString("similiraty", similarity);
                            }
                            if (sdk.getFaceVerifyResultForSecureListener()!=null) {
                                sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign, result);
                            }
                            getActivity().finish();

                        }
                    }
                }
            } finally {
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            }
        } finally {
            ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
        }

    }

    /**
     * Looks up the result views after the layout is added, wires the three buttons to onClick,
     * then picks the success or failure screen from verifySuccess.
     */
    private void initTracing() {
        successIcon = findView(R.id.avd_verify_result_sucess);
        failIcon = findView(R.id.avd_verify_result_fail);
        tipText = findView(R.id.tip_type);
        reasonLayout = findView(R.id.avd_reasonLl);
        reasonText1 = findView(R.id.avd_reason);
        reasonText2 = findView(R.id.avd_reason2);
        reasonText3 = findView(R.id.avd_reason3);
        completeButton = findClickableView(R.id.avd_complete_button);
        retryButton = findClickableView(R.id.avd_retry_button);
        exitButton = findClickableView(R.id.avd_exit_button);

        if (verifySuccess) {
            showSuccessState();
        } else {
            showFailState();
        }
    }

    /**
     * Only the complete button is made visible; retry and exit keep the visibility the layout
     * gives them.
     */
    private void showSuccessState() {
        tipText.setText(R.string.wbcf_verify_success);
        successIcon.setVisibility(View.VISIBLE);
        reasonLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
    }

    private void showFailState() {
        tipText.setText(R.string.wbcf_verify_failed);
        failIcon.setVisibility(View.VISIBLE);
        // With isRetry "0", the exit button takes the filled look, white text and the quit text.
        // Any other value shows retry alongside exit.
        if(isRetry.equals("0")){ //不让重试
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        }else{
            retryButton.setVisibility(View.VISIBLE);
        }
        exitButton.setVisibility(View.VISIBLE);

        // faceCode "-200" replaces the message with a fixed request-failure text and hides the
        // other two lines.
        if(null != faceCode && faceCode.equals("-200")){
            WLogger.d("FaceResultFragment", "请求返回非200");
            reasonText1.setText(getResources().getString(R.string.wbcf_request_fail));
            reasonText2.setVisibility(View.GONE);
            reasonText3.setVisibility(View.GONE);
            return ;
        }



        // faceMsg is split on ';' into up to three lines. "a;b;c;d" gives a, b and "cd", because
        // any later semicolons are removed from the third part. "a;b" gives a and b, and "a" gives
        // a alone.
        if(null != faceMsg){
            if(faceMsg.contains(";")){
                int i = faceMsg.indexOf(";");
                String reason1 = faceMsg.substring(0,i);
                String temp = faceMsg.substring(i+1);
                WLogger.d("FaceResultFragment", "i=" + i+" ;reason1="+reason1 + " ;temp="+temp);
                if(temp.contains(";")){
                    i = temp.indexOf(";");
                    String reason2 = temp.substring(0,i);
                    temp = temp.substring(i+1);
                    WLogger.d("FaceResultFragment", "i=" + i+" ;reason2="+reason2 + " ;temp="+temp);

                    String reason3 = temp.replaceAll(";","");
                    WLogger.d("FaceResultFragment", "i=" + i+" ;reason3="+reason3);
                    reasonText1.setText(reason1);
                    reasonText2.setText(reason2);
                    reasonText3.setText(reason3);
                    // Returns here so the third line stays visible; every other path hides it.
                    return;
                }else{
                    WLogger.d("FaceResultFragment", "no more msg! reason2="+temp);
                    reasonText1.setText(reason1);
                    reasonText2.setText(temp);
                }
            }else{
                reasonText1.setText(faceMsg);
                reasonText2.setVisibility(View.GONE);
            }
        }else{
            // With no message, a fixed error text fills the first line.
            WLogger.d("FaceResultFragment", "faseMsg is null！");
            reasonText1.setText(getResources().getString(R.string.wbcf_error_msg));
            reasonText2.setVisibility(View.GONE);
        }
        reasonText3.setVisibility(View.GONE);
    }

    /**
     * Called from onResume, so the root view takes focus again each time; it needs focus in touch
     * mode to receive key events. Only ACTION_UP of BACK is handled, and only once. After that,
     * presses return false and go to the default handling.
     */
    private void setupKeyListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!finished) {
                            finished = true;
                            // On success the back key reports like the complete button. On failure
                            // it reports like the exit button, with scores only for errorCode
                            // 10000.
                            if (verifySuccess) {  //刷脸成功
                                sdk.setIsFinishedVerify(true);
                                if (sdk.getFaceVerifyResultForSecureListener()!=null) {
                                    Bundle result = new Bundle();
                                    // 刷脸sdk提供的本地活体和比对分值
                                    result.putString("liveRate", liveRate);
                                    result.putString("similiraty", similarity);
                                    sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false,faceCode, faceMsg, sign,result);
                                }
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                                return true;
                            } else { //刷脸失败
                                if (getActivity() != null) {
                                    sdk.setIsFinishedVerify(true);
                                    // 刷脸sdk提供的本地活体和比对分值
                                    Bundle result = new Bundle();
                                    if(10000 == errorCode){
                                        result.putString("liveRate", liveRate);
                                        result.putString("similiraty", similarity);
                                    }
                                    if (sdk.getFaceVerifyResultForSecureListener()!=null) {
                                        sdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign,result);
                                    }
                                    getActivity().finish();
                                }
                                // The press is consumed even when the fragment is detached and
                                // nothing was reported.
                                return true;
                            }
                        }
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void initContent() {
        // The result layout goes into the base container, and the title bar is hidden, before
        // initTracing looks up views in that container.
        addContentLayout(R.layout.wbcfnum_verify_result_layout);
        hideTitleBar();

        initTracing();
    }

    static {
        initAspect();
    }

    /**
     * Each class builds its own join-point description for its onClick, once at class load.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    private static void initAspect() {
        Factory factory = new Factory("<Unknown>", FaceResultFragment.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.webank.facenum.ui.b.c", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = WbCloudFaceVerifySdk.getInstance();
        // Without arguments the fields keep their defaults (false, 0, null), and the failure
        // screen is chosen.
        if(getArguments() != null) {

            verifySuccess = getArguments().getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");

            Bundle arguments = getArguments();
            // 刷脸sdk提供的
            errorCode = arguments.getInt("errorCode");
            faceCode = arguments.getString("faceCode");
            faceMsg = arguments.getString("faceMsg");
            sign = arguments.getString("sign");
            isRetry = arguments.getString("isRetry");
            // 刷脸sdk提供的本地活体和比对分值
            liveRate = arguments.getString("liveRate");
            similarity = arguments.getString("similiraty");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupKeyListener();
    }
}
