/*
 * Fetches the reasons and auto-reply settings in one request and opens a dialog over them for one
 * contact. The star-and-unfit dialog is chosen when SwitchManager.isSwitch43Enabled() holds and
 * the source is 2; every other case uses UnfitReasonDialog, covered by a progress dialog while
 * loading. Listeners set on the manager are read when the response arrives and passed to the
 * chosen dialog, so they must be set before then. A separate static helper shows a timed banner
 * over an activity at most once per process.
 */
package com.mitera.bradelia.module.unfit;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.listview.NewGreetingLayout;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.sankuai.waimai.router.Router;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.ResponseReplayRequest;
import net.bradelia.api.ResponseReplayResponse;
import net.bradelia.api.bean.ServerResponseReplayBean;
import net.bradelia.base.ApiRequestCallback;

public final class UnfitManager {
    private ProgressDialog progressDialog;

    private OnReasonSelectedListener reasonListener;
    private OnActionListener actionListener;

    private Context context;
    private ContactBean contact;

    public void setReasonListener(OnReasonSelectedListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public UnfitManager(Context context, ContactBean contact) {
        this.context = context;
        this.contact = contact;
        // Created once and reused for every load through this manager.
        progressDialog = new ProgressDialog(context);
    }

    /**
     * The source picks the dialog type and is forwarded to the dialog for tracking.
     */
    public void loadReasons(final int source) {
        HttpExecutor.execute(new ResponseReplayRequest(new ApiRequestCallback<ResponseReplayResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Negation of the dialog-choice test in onSuccess: the progress dialog appears in
                // every case except switch on with source 2.
                if (!SwitchManager.isSwitch43Enabled() || source != 2) {
                    progressDialog.show("加载中");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ResponseReplayResponse> response) {
                // Results are dropped unless the context is a BaseActivity that is not destroyed
                // and the reason list is non-empty.
                if (!(context instanceof BaseActivity)) return;
                BaseActivity baseActivity = (BaseActivity) context;
                if (baseActivity.isDestroy) return;
                List<ServerResponseReplayBean> reasons = response.data.reasonReplyList;
                if (LList.isEmpty(reasons)) return;

                boolean openAutoReply = response.data.openAutoReply;
                // An autoReplyType of 1 selects the uniform reply, where every chosen reason gets
                // uniformContent.
                boolean autoReply = response.data.autoReplyType == 1;
                String uniformContent = response.data.uniformContent;
                if (SwitchManager.isSwitch43Enabled() && source == 2) {
                    // Source 2 uses the star-and-unfit dialog when the switch is on
                    UnfitDialogHelper dialog = new UnfitDialogHelper(baseActivity);
                    dialog.setReasonListener(reasonListener);
                    dialog.setActionListener(actionListener);
                    dialog.setReasons(reasons);
                    dialog.setContact(contact);
                    dialog.setSource(source);
                    dialog.show(openAutoReply, autoReply, uniformContent, true);
                } else {
                    UnfitReasonDialog dialog = new UnfitReasonDialog(baseActivity);
                    // This dialog takes only the reason listener; the action listener reaches only
                    // the star-and-unfit dialog.
                    dialog.setDismissListener(reasonListener);
                    dialog.setReplies(reasons);
                    dialog.setContact(contact);
                    dialog.setSource(source);
                    dialog.show(openAutoReply, autoReply, uniformContent, true);
                }
            }

            @Override
            public void onComplete() {
                // The progress dialog is left as is for a destroyed activity; for a context that
                // is not a BaseActivity it is still dismissed.
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    if (baseActivity.isDestroy) return;
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }


    public interface OnReasonSelectedListener {
        void onItemClickListener(ServerResponseReplayBean reason);
    }

    public interface OnActionListener {
        void onAction();
    }


    // The toast is offered only once per process
    private static boolean toastShown = false;

    /**
     * The flag is set whether or not NewGreetingLayout.shouldShow() allowed the banner, so a false
     * first check also suppresses later calls.
     */
    public static void showToast(final Activity activity) {
        if (toastShown) return;
        if (NewGreetingLayout.shouldShow()) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.view_unfit_toast, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens the router target and logs a click; the banner itself stays
                    // until the timed removal.
                    Router.startUri(activity, "/boss_quick_handle_new_call");
                    EventTracker.obtain()
                            .action("new-addinterest-click")
                            .param("p", "2")
                            .send();
                }
            });
            // The banner goes straight onto the window's decor view, above the activity content,
            // without a dialog.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and its own height, pinned
            // to the bottom with 60 dp below and 5 dp at each side.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams1.gravity = Gravity.BOTTOM;
            layoutParams1.bottomMargin = Scale.dip2px(activity, 60.0f);
            layoutParams1.leftMargin = Scale.dip2px(activity, 5.0f);
            layoutParams1.rightMargin = Scale.dip2px(activity, 5.0f);

            // A full-screen wrapper lets the bottom gravity place the banner, and removing the
            // wrapper removes the banner with it.
            final LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.addView(view, layoutParams1);

            decorView.addView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
            // Removed after 3000 ms on the main handler whether or not it was tapped.
            App.get().getMainHandler().postDelayed(() -> {
                removeToast(decorView, linearLayout);
            }, 3000);
            EventTracker.obtain()
                    .action("new-addinterest-show")
                    .param("p", "2")
                    .send();
        }
        toastShown = true;
    }

    private static void removeToast(final ViewGroup decorView, final LinearLayout linearLayout) {
        decorView.removeView(linearLayout);
    }
}
