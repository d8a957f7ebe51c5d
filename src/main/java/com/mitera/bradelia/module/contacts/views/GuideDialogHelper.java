/*
 * An activity that exists only to show one dialog built from an AllDialogBean passed in its
 * intent. It finishes with RESULT_CANCELED whenever the dialog ends, whether by cancel, a button
 * or any other dismissal. A button first routes its target through ZPProtocolRouter unless the
 * router reports a close-only target. A new intent replaces the current dialog. Launcher builds
 * the starting intent from an Activity.
 */
package com.mitera.bradelia.module.contacts.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.AllDialogBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class GuideDialogHelper extends BaseActivity {
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing bean means nothing to show, so the activity finishes at once.
        AllDialogBean bean = (AllDialogBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        if (bean == null) {
            finishGuide();
        } else {
            showDialog(bean);
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AllDialogBean bean = (AllDialogBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        if (bean == null) {
            finishGuide();
        } else {
            dismissDialog();
            showDialog(bean);
        }
    }


    private void dismissDialog() {
        if (dialog != null) {
            // The dismiss listener is removed first, so this dismissal does not call finishGuide;
            // that matters during onDestroy and when replacing the dialog in onNewIntent.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }


    private void showDialog(AllDialogBean bean) {
        dialog = new Dialog(this, R.style.Guide_Dialog_Transparent);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);

        MTextView mTvTitle = (MTextView) dialogView.findViewById(R.id.tv_title);
        SimpleDraweeView ivIcon = (SimpleDraweeView) dialogView.findViewById(R.id.iv_icon);
        MTextView mTvText = (MTextView) dialogView.findViewById(R.id.tv_text);
        MTextView mTvLeftButton = (MTextView) dialogView.findViewById(R.id.tv_left_button);
        MTextView mTvRightButton = (MTextView) dialogView.findViewById(R.id.tv_right_button);

        mTvTitle.setText(bean.title);

        ivIcon.setImageURI(StringUtils2.toUri(bean.icon));

        mTvText.setText(bean.text);
        mTvLeftButton.setText(bean.leftButtonText);
        mTvRightButton.setText(bean.rightButtonText);

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });

        mTvLeftButton.setOnClickListener(new HandlerManagerListener(this, bean.leftButtonTarget, dialog));
        mTvRightButton.setOnClickListener(new HandlerManagerListener(this, bean.rightButtonTarget, dialog));

        // Back and outside touches do not close the dialog; only the cancel view or one of the two
        // buttons does.
        dialog.setCancelable(false);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Any other dismissal still ends the activity with RESULT_CANCELED.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishGuide();
            }
        });
        dialog.show();
    }

    private void finishGuide() {
        ActivityNavigator.finishWithResult(this, Activity.RESULT_CANCELED);
    }

    private static class HandlerManagerListener implements View.OnClickListener {
        private GuideDialogHelper guideDialogHelper;
        private String target;
        private Dialog dialog;

        HandlerManagerListener(GuideDialogHelper guideDialogHelper, String target, Dialog dialog) {
            this.guideDialogHelper = guideDialogHelper;
            this.target = target;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                // The listener is cleared before dismiss so finishGuide runs once, at the end of
                // onClick, after routing.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
            ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(guideDialogHelper, target);
            // A target the router flags as close-only just closes the dialog; any other target is
            // handled before the activity finishes.
            if (!zpProtocolRouter.isCloseDialog()) {
                zpProtocolRouter.handleProtocol();
            }
            guideDialogHelper.finishGuide();
        }
    }

    public static class Launcher {
        private Context context;
        private AllDialogBean dialogBean;

        public Launcher(Activity activity) {
            context = activity;
        }

        public Launcher setDialogBean(AllDialogBean dialogBean) {
            this.dialogBean = dialogBean;
            return this;
        }

        public void show() {
            // Does nothing without a bean, or when the activity is already finishing.
            if (context == null || dialogBean == null) {
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            Intent intent = new Intent(context, GuideDialogHelper.class);
            // The bean travels as a serializable extra under ConfigKeys.dataEntity and is read
            // back the same way in onCreate and onNewIntent.
            intent.putExtra(ConfigKeys.dataEntity, dialogBean);
            ActivityNavigator.startActivity(context, intent, false, 0);
        }
    }

}
