/*
 * Offers a bottom dialog with camera, album and cancel choices and reports the choice through an
 * AvatarActionListener. Each call to show inflates a fresh view and creates a new
 * BottomViewDialog. Every choice first closes the dialog and then calls the matching listener
 * method; with a null listener, a choice only closes the dialog.
 */
package com.mitera.hunter.component.mine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.hunter.R;
import com.mitera.bradelia.views.BottomViewDialog;

/**
 * 选择头像方式
 */
public class UploadAvatarDialog {
    private Context context;

    public UploadAvatarDialog(Context context) {
        this.context = context;
    }

    public void show(AvatarActionListener listener) {
        // With a null context, show does nothing and the listener is never called.
        if (context == null) {
            return;
        }
        View customView = LayoutInflater.from(context).inflate(R.layout.hunter_view_upload_avatar, null);
        View tvCamara = customView.findViewById(R.id.rl_upload_avatar_camara);
        View tvAlbum = customView.findViewById(R.id.rl_upload_avatar_album);
        View tvCancle = customView.findViewById(R.id.tv_upload_avatar_cancle);
        BottomViewDialog dialog = new BottomViewDialog(context, com.mitera.bradelia.R.style.BottomViewTheme_Transparent, customView);
        // The animation style is set before show(true), so it applies as soon as the dialog opens.
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
        tvCamara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCamera();
                }
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onAlbum();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Each method runs after the dialog has closed; onCancel is called only when the cancel view
     * is tapped.
     */
    public interface AvatarActionListener {
        void onCamera();

        void onAlbum();

        void onCancel();
    }

}
