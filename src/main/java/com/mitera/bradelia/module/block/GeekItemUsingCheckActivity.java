/*
 * Runs the check-and-use flow for a single item on behalf of the calling screen, then finishes
 * with a result. onCreate reads ItemParams from the intent and checks the logged-in user's online
 * jobs. With no jobs it cancels. With one job it either returns at once or asks the server for
 * pre-use information, depending on itemSelection. With several jobs it opens position selection.
 * The pre-use answer leads to a server dialog, a local confirm dialog or payment, and both payment
 * and selection report back through onActivityResult. The hasChanged flag is shared by these paths
 * and is written into the result by finishWithItem.
 */
package com.mitera.bradelia.module.block;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.commend.activity.SelectPositionToGeekActivity;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.GeekCallPreUseRequest;
import net.bradelia.api.GeekCallPreUseResponse;
import net.bradelia.api.GeekCallUseRequest;
import net.bradelia.api.GeekCallUseResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public class GeekItemUsingCheckActivity extends BaseActivity {
    /**
     * Extra key used both for the incoming ItemParams and for the ItemParams sent back in the
     * result intent.
     */
    public static final String ITEM_PARAMS_KEY = ConfigKeys.packageName + ".ITEM_PARAMS";

    private ItemParams itemParams;
    private FrameLayout loadingView;
    private AnimationDrawable animationDrawable;
    /**
     * Becomes true once the item has been used, or when the selection screen reports a change;
     * finishWithItem returns it under ConfigKeys.dataBoolean.
     */
    private boolean hasChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without params there is no job or user to act on, so the activity cancels before any
        // layout is inflated.
        itemParams = (ItemParams) getIntent().getSerializableExtra(ITEM_PARAMS_KEY);
        if (itemParams == null) {
            T.ss("数据错误");
            finishCanceled();
            L.d("DataError", "SelectPositionToGeekActivity");
            return;
        }
        setContentView(R.layout.activity_geek_item_using_check);
        // Views must be bound before checkJobAndProceed, because the requests it may start call
        // showLoading, which dereferences loadingView without a null check.
        initViews();
        checkJobAndProceed();
    }

    private void initViews() {
        loadingView = findViewById(R.id.fl_loading);
        ImageView imageView = (ImageView) findViewById(R.id.iv_loading);
        // The cast requires iv_loading's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            // INVISIBLE hides the overlay but keeps its layout space; the null checks allow this
            // to run even when initViews never ran.
            loadingView.setVisibility(View.INVISIBLE);
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    private void checkJobAndProceed() {
        List<JobBean> allJobs = UserManager.getOnlineJobList(UserManager.getLoginUser());
        // An empty or null list means no approved job can be attached to the item, so the flow
        // ends with a toast and a cancel result.
        if (LList.isEmpty(allJobs)) {
            T.ss("您当前没有通过审核的职位，无法使用此功能");
            finishCanceled();
            L.d("DataError", "GeekItemUsingCheckActivity");
        } else if (allJobs.size() == 1) {
            JobBean jobBean = allJobs.get(0);
            if (jobBean != null) {
                // The only job's id is stored in itemParams so that the requests and the returned
                // params both carry it.
                itemParams.jobId = jobBean.id;
                // 1: 直接带结果返回；2: 先请求预使用信息
                switch (itemParams.itemSelection) {
                    case 1:
                        // Set before finishing so that the result reports the item as used.
                        hasChanged = true;
                        finishWithItem();
                        break;
                    case 2:
                        requestCallPreUse();
                        break;
                    default:
                        finishCanceled();
                        break;
                }
            }
        } else {
            // With two or more jobs the user picks one; onActivityResult handles the outcome under
            // request code 200 by taking the returned params and change flag.
            SelectPositionToGeekActivity.startForResult(this, itemParams);
        }
    }

    private void requestCallPreUse() {
        // Each request callback shows the loading overlay in onStart and hides it in onComplete,
        // and a failure shows the server's reason and cancels.
        GeekCallPreUseRequest itemCheckRequest = new GeekCallPreUseRequest(new ApiRequestCallback<GeekCallPreUseResponse>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<GeekCallPreUseResponse> response) {
                GeekCallPreUseResponse noteResponse = response.data;
                if (noteResponse != null) {
                    int callCountLeft = noteResponse.leftGeekInfoRightCount;
                    ServerDialogBean dialog = noteResponse.dialog;
                    // The server dialog is used only with exactly two buttons. One or three
                    // buttons, or no dialog at all, fall back to the local dialog built from the
                    // remaining count.
                    if (dialog != null 
                            && LList.getCount(dialog.buttonList) == 2) {
                        showPreUseDialog(dialog.title, dialog.content, callCountLeft,
                                dialog.buttonList.get(0),
                                dialog.buttonList.get(1));
                    } else {
                        showUseItemDialog(callCountLeft);
                    }
                } else {
                    finishCanceled();
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                finishCanceled();
            }
        });
        itemCheckRequest.jobId = itemParams.jobId;
        // A missing securityId is sent as an empty string rather than null.
        itemCheckRequest.securityId = TextUtils.isEmpty(itemParams.securityId) ? "" : itemParams.securityId;
        HttpExecutor.execute(itemCheckRequest);
    }

    private void showPreUseDialog(String title, String content, final int callCountLeft,
                                  final ServerButtonBean buttonBean1, final ServerButtonBean buttonBean2) {
        if (buttonBean1 == null || buttonBean2 == null) {
            return;
        }

        // The first server button becomes the negative action and the second the positive one;
        // both route through handleDialogButton with the same remaining count.
        new DialogUtils.DialogBuilder(GeekItemUsingCheckActivity.this).setDoubleButton()
                .setTitle(title).setDesc(content)
                .setNegativeAction(buttonBean1.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleDialogButton(buttonBean1, callCountLeft);
                    }
                }).setPositiveAction(buttonBean2.text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDialogButton(buttonBean2, callCountLeft);
            }
        }).build().show();
    }

    // 剩余次数大于0时弹框确认使用，否则进入支付
    public void showUseItemDialog(int callCountLeft) {
        // For example, with 3 calls left a confirm dialog formats 3 into its description and
        // Confirm starts requestCallUse. With 0 calls left the user is sent to payment instead.
        if (callCountLeft > 0) {
            String title = getString(R.string.string_webcall_use_item_title);
            String content = getString(R.string.string_webcall_use_item_desc, callCountLeft);
            new DialogUtils.DialogBuilder(this).setCancelable(false).setDoubleButton().setTitle(title).setDesc(content)
                    .setNegativeActionRes(R.string.string_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishCanceled();
                        }
                    }).setPositiveActionRes(R.string.string_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCallUse();
                }
            }).build().show();
        } else {
            // The payment screen is started for a result, and onActivityResult handles it under
            // request code 10000.
            PayParams2 payParams = PayParams2.getItemPayParams(itemParams);
            payParams.source = itemParams.itemPaySourceEntrance;
            PayBusinessCenterActivity.startPayForResult(this, payParams);
        }
    }

    private void handleDialogButton(ServerButtonBean buttonBean, int callCountLeft) {
        // Only action types 8 and 11 do anything here. Any other type sends no tracking event and
        // has no effect.
        switch (buttonBean.actionType) {
            case 8:
                // The tracking event records the job id, the secret user id and the button's
                // action type in p4.
                EventTracker.obtain().action("geek-call-use-button").param("p", String.valueOf(itemParams.jobId)).param("p2", itemParams.secretUserId).param("p4", "8").send();
                if (!TextUtils.isEmpty(buttonBean.url)) {
                    Uri uri = Uri.parse(buttonBean.url).buildUpon()
                            .appendQueryParameter("key_adjust_salary", "1").build();
                    ZPProtocolRouter router = new ZPProtocolRouter(this, uri.toString());
                    router.handleProtocol();
                }
                break;
            case 11:
                EventTracker.obtain().action("geek-call-use-button").param("p", String.valueOf(itemParams.jobId)).param("p2", itemParams.secretUserId).param("p4", "11").send();
                // The same rule as showUseItemDialog applies: use the item directly when calls
                // remain, otherwise go to payment.
                if (callCountLeft > 0) {
                    requestCallUse();
                } else {
                    PayParams2 payParams = PayParams2.getItemPayParams(itemParams);
                    payParams.source = itemParams.itemPaySourceEntrance;
                    PayBusinessCenterActivity.startPayForResult(this, payParams);
                }
                break;
        }
    }


    /**
     * Called from the confirm dialog, from a server button and again after a successful item
     * payment, so it must rely only on the jobId and secretUserId already stored in itemParams.
     */
    public void requestCallUse() {
        GeekCallUseRequest noteUseRequest = new GeekCallUseRequest(new ApiRequestCallback<GeekCallUseResponse>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<GeekCallUseResponse> response) {
                GeekCallUseResponse dataResponse = response.data;
                // A success without a dialog still reports the change, since the call went
                // through.
                if (dataResponse != null && dataResponse.dialog != null) {
                    // A dialog in the response is shown first, and the activity finishes only when
                    // its single button is tapped.
                    ServerDialogBean dialogBean = dataResponse.dialog;
                    showUseSuccessDialog(dialogBean.title, dialogBean.content);
                } else {
                    hasChanged = true;
                    finishWithItem();
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                finishCanceled();
            }
        });
        noteUseRequest.jobId = itemParams.jobId;
        // A missing secretUserId is sent as an empty string rather than null.
        noteUseRequest.userId = TextUtils.isEmpty(itemParams.secretUserId) ? "" : itemParams.secretUserId;
        noteUseRequest.sourceType = 0;
        HttpExecutor.execute(noteUseRequest);
    }

    private void showUseSuccessDialog(String title, String content) {
        // Marked as changed before the dialog appears, because the use has already succeeded; the
        // dialog cannot be cancelled, so the user must tap to finish.
        hasChanged = true;
        new DialogUtils.DialogBuilder(this).setCancelable(false).setSingleButton()
                .setTitle(title).setDesc(content).setPositiveActionRes(R.string.string_see, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithItem();
            }
        }).build().show();
    }

    private void finishWithItem() {
        // Reusing the launching intent returns its original extras together with the change flag
        // and the possibly updated params.
        Intent intent = getIntent();
        intent.putExtra(ConfigKeys.dataBoolean, hasChanged);
        intent.putExtra(ITEM_PARAMS_KEY, itemParams);
        setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity(this, 0);
    }

    private void finishCanceled() {
        // RESULT_OK is set with no data intent, so neither the change flag nor the params are
        // returned.
        setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent or a non-OK result from either child screen cancels the whole
        // flow.
        if (data == null || resultCode != Activity.RESULT_OK) {
            finishCanceled();
        } else if (requestCode == 10000) {
            // 支付结果
            Serializable payResultO = data.getSerializableExtra(ConfigKeys.dataEntity);
            if (payResultO instanceof PayResult) {
                PayResult payResult = (PayResult) payResultO;
                // Only a payment marked as an item payment continues to requestCallUse; any other
                // payment result leaves the activity as it is.
                if (payResult.isItemPay()) {
                    requestCallUse();
                }
            }
        } else if (requestCode == 200) {
            // 选择职位结果
            hasChanged = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
            // The returned params replace the current ones, since they hold the job chosen on the
            // selection screen.
            itemParams = (ItemParams) data.getSerializableExtra(SelectPositionToGeekActivity.KEY_ITEM_PARAMS);
            finishWithItem();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the cancel result and finishes, and the key is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishCanceled();
        }
        return super.onKeyDown(keyCode, event);
    }
}
