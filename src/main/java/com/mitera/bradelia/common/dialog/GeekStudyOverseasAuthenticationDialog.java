/*
 * Shows a one-time guide dialog built from a server response and, if the user taps the next
 * button, hands the response's guideUrl to ZPProtocolRouter. show() first checks canShowGuide(),
 * so no dialog is created when the activity is missing or finishing, needGuide is not 1, or
 * guideUrl is empty; its return value says whether the dialog appeared. Both buttons close the
 * dialog through dismiss(), which clears the stored Dialog so a second dismiss does nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import net.bradelia.api.GeekStudyOverseasAuthenticationResponse;

/**
 * @Description 留学生认证弹窗
 */
public class GeekStudyOverseasAuthenticationDialog implements View.OnClickListener {

    private BaseActivity activity;
    private Dialog dialog;
    private GeekStudyOverseasAuthenticationResponse response;

    public GeekStudyOverseasAuthenticationDialog(BaseActivity activity, GeekStudyOverseasAuthenticationResponse response) {
        this.activity = activity;
        this.response = response;
    }

    /**
     * Only needGuide equal to 1 counts as a request to show; any other value, such as 0 or 2,
     * makes this return false.
     */
    private boolean canShowGuide(){
        return activity != null && !activity.isFinishing()
                && response.needGuide == 1 && !TextUtils.isEmpty(response.guideUrl);
    }

    /**
     * 展示弹窗
     */
    public boolean show() {
        if (!canShowGuide())
            return false;

        dialog = new Dialog(activity, R.style.common_dialog);
        // Touches outside the dialog do not close it; only the two buttons or the back key can.
        dialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_geek_study_overseas_authentication, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(contentView, params);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            //弹窗背景变暗程度
            layoutParams.dimAmount = 0.75f;
            dialogWindow.setAttributes(layoutParams);
            // FLAG_DIM_BEHIND makes the window apply dimAmount; if getWindow() returns null the
            // dialog still shows, just without this dimming setup.
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_next).setOnClickListener(this);

        dialog.show();
        return true;
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id == R.id.iv_close){
            dismiss();
        }else if(id == R.id.tv_next){
            // Closing first means the dialog is already gone when handleProtocol runs with the
            // guide URL.
            dismiss();
            new ZPProtocolRouter(activity,response.guideUrl)
                    .handleProtocol();
        }
    }
}
