/*
 * Drives the leave-company flow for one company and brand id in two server round trips.
 * preCheckLeaveCom sends a pre-check request and, when the response carries dialog data, builds a
 * one- or two-button dialog from it. A button whose action type is positive then calls leaveCom,
 * which sends the actual leave request. Both requests use the same callback pattern: a progress
 * dialog on start, dismissal on completion, and a toast with the error reason on failure. The
 * activity given to the constructor is held for the manager's lifetime and is checked before each
 * request is sent.
 */
package com.mitera.bradelia.module.my.activity.boss.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.LeaveComRequest;
import net.bradelia.api.LeaveComResponse;
import net.bradelia.api.PreCheckLeaveComRequest;
import net.bradelia.api.PreCheckLeaveComResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerLeaveComDialogBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 离开公司
 */
public class LeaveComManager {
    /**
     * Host activity used for the progress dialogs, the dialog builder and the color lookup; a null
     * value is treated by isActivityAlive as not alive, so no request is sent.
     */
    private BaseActivity activity;

    public LeaveComManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Entry point of the flow, which does nothing once the activity is gone. The ids are final so
     * the callback can pass the same pair to the dialog and, through its buttons, to leaveCom.
     */
    public void preCheckLeaveCom(final long comId, final long brandId) {
        if (!isActivityAlive()) return;
        PreCheckLeaveComRequest request = new PreCheckLeaveComRequest(new ApiRequestCallback<PreCheckLeaveComResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<PreCheckLeaveComResponse> response) {
                PreCheckLeaveComResponse resp = response.data;
                // A successful response without dialog data ends the flow silently, and no leave
                // request is made.
                if (resp != null && resp.dialog != null) {
                    showLeaveComDialog(resp.dialog, comId, brandId);
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.comId = comId;
        request.brandId = brandId;
        HttpExecutor.execute(request);
    }

    private void showLeaveComDialog(ServerLeaveComDialogBean dialog, final long comId, final long brandId) {
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(activity);
        dialogBuilder.setTitle(dialog.title);
        // The description is added only when the search item has a non-empty name, and its
        // highlight list marks parts of that name in the dark green app color.
        if (dialog.searchItem != null
                && !TextUtils.isEmpty(dialog.searchItem.name)) {
            dialogBuilder.setDesc(AvatarLoader.buildHighlightText(dialog.searchItem.name, dialog.searchItem.highlightList, ContextCompat.getColor(activity, R.color.app_green_dark)));
        }
        // Button layout follows the size of the server list: one entry gives a single positive
        // button, and two give a negative button from index 0 and a positive one from index 1. Any
        // other count skips button setup entirely.
        switch (LList.getCount(dialog.buttonList)) {
            case 1:
                dialogBuilder.setSingleButton();
                final ServerButtonBean button1 = LList.getElement(dialog.buttonList, 0);
                // A null element leaves that slot without an action. Whether a tap leaves the
                // company depends only on the button's actionType, not on its slot, so even the
                // negative button can start the leave request.
                if (button1 != null) {
                    dialogBuilder.setPositiveAction(button1.text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction(button1.actionType, comId, brandId);
                        }
                    });
                }
                break;
            case 2:
                dialogBuilder.setDoubleButton();
                final ServerButtonBean buttonCancel = LList.getElement(dialog.buttonList, 0);
                if (buttonCancel != null) {
                    dialogBuilder.setNegativeAction(buttonCancel.text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction(buttonCancel.actionType, comId, brandId);
                        }
                    });
                }
                final ServerButtonBean buttonOk = LList.getElement(dialog.buttonList, 1);
                if (buttonOk != null) {
                    dialogBuilder.setPositiveAction(buttonOk.text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAction(buttonOk.actionType, comId, brandId);
                        }
                    });
                }
                break;
        }
        dialogBuilder.build().show();
    }

    /**
     * Only a positive action type starts the leave request; zero or a negative value does nothing
     * here.
     */
    private void handleAction(int actionType, long comId, long brandId) {
        if (actionType > 0) {// 离开公司
            leaveCom(comId, brandId);
        }
    }

    /**
     * Sends the leave request with the same ids the pre-check used. The activity is checked again
     * because the tap can come after the activity has started finishing.
     */
    private void leaveCom(long comId, long brandId) {
        if (!isActivityAlive()) return;
        LeaveComRequest request = new LeaveComRequest(new ApiRequestCallback<LeaveComResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<LeaveComResponse> response) {
                // Success only shows a toast, and the response body is not read.
                T.ss("离开公司成功");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.comId = comId;
        request.brandId = brandId;
        HttpExecutor.execute(request);
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }
}
