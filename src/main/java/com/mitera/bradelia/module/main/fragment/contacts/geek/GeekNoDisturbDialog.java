/*
 * Shows one of two dialogs for the "new greeting do-not-disturb" setting, chosen by the static
 * show method from GeekInteractState.isHighGeekEnabled(). When the setting is on, a standard
 * confirm dialog asks before turning it off. When it is off, a full-screen custom dialog offers to
 * turn it on. Both paths end in requestHighGeekStatus, which sends status 0 or 1 with the caller's
 * source. Local state is only reloaded after the server reports success.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fresco.lib.FrescoImageLoader;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.InteractClosePoupRequest;
import net.bradelia.api.InteractHighGeekStatusRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

public class GeekNoDisturbDialog {
    /**
     * Forwarded unchanged into the request's source field when the user opens the feature; it
     * stays 0 if setSource is never called.
     */
    private int source;
    private Context context;

    /**
     * Null until showDialog runs; both click handlers dismiss it, so they depend on showDialog
     * having created it first.
     */
    private Dialog dialog;

    public GeekNoDisturbDialog(Context context) {
        this.context = context;
    }

    public void setSource(int source) {
        this.source = source;
    }

    private void showDialog() {
        dialog = new Dialog(context, R.style.common_dialog);
        // Touching outside does not close the dialog, so the user leaves through the cancel or
        // open button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_technology_geek_silent, null);
        SimpleDraweeView mLottieView = view.findViewById(R.id.mLottieView);
        View mCancel = view.findViewById(R.id.mCancel);
        View mOpen = view.findViewById(R.id.mOpen);
        mCancel.setOnClickListener(this::onCancelClick);
        mOpen.setOnClickListener(this::onOpenClick);

        // Builds a "res" scheme URI whose path is the drawable's numeric resource id, so Fresco
        // loads the bundled banner instead of a network image.
        FrescoImageLoader.loadImage(mLottieView, new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.bg_tech_banner))
                .build().toString(), true);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        dialog.addContentView(view, layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // dimAmount sets how dark the screen behind becomes; FLAG_DIM_BEHIND is added so that
            // the dimming is actually applied.
            attributes.dimAmount = 0.6F;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private void onCancelClick(View v) {
        // The close request has no callback, so its result is ignored and the dialog is dismissed
        // whatever happens.
        HttpExecutor.execute(new InteractClosePoupRequest());
        dialog.dismiss();
    }

    private void onOpenClick(View v) {
        // Dismisses first; the request runs asynchronously and state only changes later, in
        // onSuccess.
        dialog.dismiss();
        requestHighGeekStatus(context, 1, source);
    }

    /**
     * Status 1 comes from the open button and status 0 from the confirm-close action. On success,
     * state is reloaded through loadState rather than flipped locally, so a failed request leaves
     * it unchanged.
     */
    private static void requestHighGeekStatus(Context context, int status, int source) {
        InteractHighGeekStatusRequest request = new InteractHighGeekStatusRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response) {
                // 接口返回成功后再修改状态
                GeekInteractState.getInstance().loadState(context);
            }

            @Override
            public void onFailed(HttpError error) {
                // The failure's reason text is passed to T.ss; no state is touched.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });

        // Both fields must be set before execute, since the request is sent with whatever values
        // they hold at that moment.
        request.status = status;
        request.source = source;

        HttpExecutor.execute(request);
    }

    public static void show(Context context, String pageTag, int source) {
        if (GeekInteractState.getInstance().isHighGeekEnabled()) {
            // The context is cast to Activity, so this branch requires an Activity context.
            new DialogUtils.DialogBuilder((Activity) context)
                    .setTitle("【新招呼免打扰】关闭")
                    .setDesc((CharSequence) "关闭后，消息列表中所有向我开聊的[新招呼]将恢复至聊天列表，是否关闭【新招呼免打扰】")
                    .setDoubleButton()
                    .setPositiveAction("确认关闭", v -> onConfirmClose(pageTag, context, source, v))
                    .setNegativeAction("我再想想").build()
                    .show();


        } else {
            // A fresh instance is created per call, so each custom dialog has its own dialog field
            // and source.
            GeekNoDisturbDialog dialog = new GeekNoDisturbDialog(context);
            dialog.setSource(source);
            dialog.showDialog();
        }
    }

    private static void onConfirmClose(String pageTag, Context context, int source, View v) {
        // The tracking event carries pageTag as "p" and is sent before the request, whether or not
        // the request later succeeds.
        EventTracker.obtain().action("no-disturb-news-close")
                .param("p", pageTag)
                .send();

        requestHighGeekStatus(context, 0, source);
    }
}
