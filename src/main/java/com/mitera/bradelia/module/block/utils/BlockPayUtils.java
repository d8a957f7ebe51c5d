/*
 * Runs a three-stage purchase against the server and hands the outcome back to the hosting
 * Activity. pay starts a pre-order request whose extra map comes from buildPayParams. A successful
 * pre-order either ends at once with a server dialog (the experience case) or places the pay order
 * with the returned bzbParam, and a successful pay order then fetches the result dialog. Every
 * stage shows the shared progressView in onStart. Results leave through finishWithResult, which
 * finishes the activity with RESULT_OK, while failures open PayFailedActivity or show a toast and
 * leave the activity open.
 */
package com.mitera.bradelia.module.block.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.pay.PayFailedActivity;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.bradelia.api.GetBlockPayPreOrderRequest;
import net.bradelia.api.GetPaySuccessResultRequest;
import net.bradelia.api.GetPaySuccessResultResponse;
import net.bradelia.api.GetPreOrderResponse;
import net.bradelia.api.PayOrderRequest;
import net.bradelia.api.PayOrderResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockPayUtils {
    /**
     * Host that receives the PayResult and is finished by finishWithResult; also the context for
     * launching PayFailedActivity.
     */
    private Activity activity;
    /**
     * Shared by all three stages; each stage shows it again in its own onStart.
     */
    private BaseView progressView;

    public BlockPayUtils(Activity activity, BaseView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    /**
     * Entry point; priceId and extraParams are only turned into request parameters, by
     * buildPayParams.
     */
    public void pay(long priceId, String extraParams) {
        requestPreOrder(priceId, extraParams);
    }

    private void requestPreOrder(long priceId, String params) {
        GetBlockPayPreOrderRequest req = new GetBlockPayPreOrderRequest(new ApiRequestCallback<GetPreOrderResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<GetPreOrderResponse> response) {
                // onComplete is empty in this stage, so the progress dialog is dismissed by hand
                // in both onSuccess and onFailed.
                progressView.dismissProgressDialog();

                GetPreOrderResponse result = response.data;
                // A null body, or a status that is neither success nor failed, ends with the
                // progress dismissed and nothing else shown.
                if (result != null) {
                    if (result.isPreOrderSuccess()) {
                        // Experience pre-orders with a dialog never reach the pay order: the
                        // dialog's title, content and buttons become the PayResult. An experience
                        // pre-order whose dialog is null falls through to requestPayOrder.
                        if (result.isExperience() && result.dialog != null) {
                            ServerDialogBean sdb = result.dialog;
                            PayResult payResult = new PayResult();
                            payResult.title = sdb.title;
                            payResult.desc = sdb.content;
                            payResult.actionList = sdb.buttonList;
                            finishWithResult(payResult);
                        } else {
                            // This bzbParam is carried into both the pay order and the
                            // success-result request.
                            requestPayOrder(result.bzbParam);
                        }

                    } else if (result.isPreOrderFailed()) {
                        if (result.dialog != null) {
                            ServerDialogBean sdb = result.dialog;
                            PayResult payResult = new PayResult();
                            payResult.title = sdb.title;
                            payResult.desc = sdb.content;
                            payResult.actionList = sdb.buttonList;
                            finishWithResult(payResult);
                        } else {
                            // Without a server dialog, a failed pre-order opens PayFailedActivity
                            // instead of finishing with a result.
                            Intent intent = new Intent(activity, PayFailedActivity.class);
                            ActivityNavigator.startActivity(activity, intent, true);
                        }
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                progressView.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });
        // The map must be attached before execute so the request carries priceId and the decoded
        // extra keys.
        req.extra_map = buildPayParams(priceId, params);
        HttpExecutor.execute(req);
    }

    /**
     * Builds the pre-order parameters: priceId only when positive, plus every non-empty key of
     * params, which is a URL-encoded JSON object. Example: priceId 12 with params
     * %7B%22a%22%3A1%7D decodes to {"a":1} and yields {priceId=12, a=1}; priceId 0 with null
     * params yields an empty map. A JSON key named priceId overwrites the earlier entry because it
     * is put later.
     */
    public static Map<String, String> buildPayParams(long priceId, String params) {
        Map<String, String> map = new HashMap<>();
        if (priceId > 0) {
            map.put("priceId", String.valueOf(priceId));
        }

        if (!TextUtils.isEmpty(params)) {
            try {
                // Decoding must come before parsing because params arrive URL-encoded.
                String jsonParams = URLDecoder.decode(params, "UTF-8");
                JSONObject jsonObject = new JSONObject(jsonParams);
                Iterator<String> iterator = jsonObject.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }

                        // optString stores every value as text, so the number 1 becomes "1".
                        String value = jsonObject.optString(key);
                        map.put(key, value);
                    }
                }
            } catch (UnsupportedEncodingException | JSONException e) {
                // On bad encoding or bad JSON only priceId (if any) is in the map, and the caller
                // still sends the request.
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * bzbParam is final so the callback can pass it on to requestPaySuccessResult.
     */
    private void requestPayOrder(final String bzbParam) {
        PayOrderRequest request = new PayOrderRequest(new ApiRequestCallback<PayOrderResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<PayOrderResponse> response) {
                progressView.dismissProgressDialog();

                final PayOrderResponse result = response.data;
                if (result == null) {
                    T.ss("购买失败");
                    progressView.dismissProgressDialog();
                    return;
                }
                // Outcomes are checked in order: success, failed, needRecharge, then a generic
                // failure toast for anything else.
                if (result.orderSuccess()) {
                    // The progress dismissed above is shown again by the next request's onStart.
                    requestPaySuccessResult(bzbParam);
                } else if (result.orderFailed()) {
                    progressView.dismissProgressDialog();

                    Intent intent = new Intent(activity, PayFailedActivity.class);
                    ActivityNavigator.startActivity(activity, intent, true);
                } else if (result.needRecharge()) {
                    progressView.dismissProgressDialog();

                    T.ss("请先充值");
                } else {
                    progressView.dismissProgressDialog();
                    T.ss("购买失败");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                progressView.dismissProgressDialog();

                T.ss(error.getErrorReason());
            }
        });
        // discountId and bzbChannel are always sent as 0 from this flow.
        request.discountId = 0;
        request.bzbParam = bzbParam;
        request.bzbChannel = 0;
        HttpExecutor.execute(request);
    }

    /**
     * 获取支付成功后的信息
     */
    private void requestPaySuccessResult(String bzbParam) {
        GetPaySuccessResultRequest request = new GetPaySuccessResultRequest(new ApiRequestCallback<GetPaySuccessResultResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                // Unlike the two earlier stages, this one dismisses the progress in onComplete
                // rather than in each outcome.
                progressView.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<GetPaySuccessResultResponse> response) {
                GetPaySuccessResultResponse result = response.data;
                // A null body leaves the activity open with no message.
                if (result != null) {
                    PayResult payResult = new PayResult();
                    ServerDialogBean sdb = result.dialog;
                    payResult.title = sdb.title;
                    payResult.desc = sdb.content;
                    payResult.actionList = sdb.buttonList;
                    // Only this stage copies iconUrl into the PayResult.
                    payResult.iconUrl = sdb.iconUrl;
                    finishWithResult(payResult);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure here shows a toast only; the activity is not finished.
                T.ss(error.getErrorReason());
            }
        });
        request.bzbParam = bzbParam;

        HttpExecutor.execute(request);
    }

    /**
     * Reuses the Intent that started the activity as the result Intent, adding the PayResult under
     * ConfigKeys.dataEntity, so the caller gets its original extras back along with the result.
     * setResult has to come before the finish for the caller to receive RESULT_OK.
     */
    private void finishWithResult(PayResult result) {
        Intent intent = activity.getIntent();
        intent.putExtra(ConfigKeys.dataEntity, result);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }
}
