/*
 * Shows a full-screen, non-cancellable image dialog for one server-supplied item on top of a
 * BaseActivity. Tapping the image closes the dialog and passes the item's jump URL to
 * ZPProtocolRouter. show() builds a new Dialog on every call. It returns false without showing
 * anything when the activity is null or finishing, or when the item is null. dismiss() clears the
 * stored dialog, so calling it again does nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import net.bradelia.api.BossGetCeoItemResponse;

public class CeoItemDialog {
    private BaseActivity activity;
    private Dialog dialog;
    private BossGetCeoItemResponse ceoItem;


    public CeoItemDialog(BaseActivity activity,BossGetCeoItemResponse ceoItem) {
        this.activity=activity;
        this.ceoItem=ceoItem;
    }

    private boolean isActivityAlive(){
        return activity!=null&&!activity.isFinishing();
    }

    public boolean show() {
        if (!isActivityAlive()) {
            return false;
        }
        if (ceoItem == null) {
            return false;
        }
        // Both outside touches and the back key are disabled, so the dialog closes only through an
        // image tap or an explicit dismiss() call.
        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View cView = LayoutInflater.from(activity).inflate(R.layout.view_boss_ceo_item_dialog,
                null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(cView, layoutParams);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 0.75 sets how dark the screen behind the dialog becomes; it only takes effect
            // because FLAG_DIM_BEHIND is added below.
            lp.dimAmount = 0.75f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The translucent status flag does not exist before KitKat, so older versions skip it.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        SimpleDraweeView bgView=cView.findViewById(R.id.iv_bg);
        if (!TextUtils.isEmpty(ceoItem.imgUrl)){
            bgView.setImageURI(ceoItem.imgUrl);
        }

        // Size the image by the aspect ratio reported by the server
        ConstraintLayout.LayoutParams bgLayoutParam= (ConstraintLayout.LayoutParams) bgView.getLayoutParams();
        // Zero width and height make ConstraintLayout derive the view's size from its constraints
        // and dimensionRatio. For example, width 750 and height 1000 give the ratio "0.75". A
        // height of zero or less yields "0.0".
        bgLayoutParam.height=0;
        bgLayoutParam.width=0;
        bgLayoutParam.dimensionRatio=String.valueOf(ceoItem.height>0?ceoItem.width*1.0f/ceoItem.height:0f);
        bgView.setLayoutParams(bgLayoutParam);
        bgView.setOnClickListener(this::onItemClick);

        dialog.show();
        return true;
    }
    
    /**
     * The dialog is dismissed first, then the router is given the item's jumpUrl.
     */
    private void onItemClick(View view){
        dismiss();
        new ZPProtocolRouter(activity,ceoItem.jumpUrl).handleProtocol();
    }

    /**
     * The field is nulled after dismissing, so repeated dismiss() calls are no-ops and a later
     * show() starts from a fresh Dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog=null;
        }
    }
}
