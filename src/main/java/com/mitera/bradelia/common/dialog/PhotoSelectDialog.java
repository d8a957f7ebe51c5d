/*
 * Builds and shows a bottom-sheet dialog that lets the user take a photo, pick from the gallery,
 * cancel, or choose a built-in default avatar, and reports the choice through a
 * PhotoSelectCallback. The setters must be called before showPhotoSelectDialog, because it reads
 * the flags only once, while building the view. Each final choice dismisses the dialog before the
 * callback runs, and a null callback just means the dialog closes. Choosing a default avatar takes
 * two taps: the first swaps the method list for an avatar grid, and a tap on the grid delivers the
 * result.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.adapter.DefaultAvatarAdapter;
import com.mitera.bradelia.utils.AvatarUrls;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

public class PhotoSelectDialog {

    private Activity activity;
    /**
     * Read only while the dialog is being built, so changing it while a dialog is open has no
     * effect on that dialog.
     */
    private boolean showDefaultAvatar = false;
    private int selectMode = 0;
    private boolean showUploadTips = false;

    public PhotoSelectDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 是否显示默认头像
     */
    public void setShowDefaultAvatar(boolean showDefaultAvatar) {
        this.showDefaultAvatar = showDefaultAvatar;
    }

    /**
     * Toggles the upload tips block, which is hidden with GONE so it takes no space when off.
     */
    public void setShowUploadTips(boolean showUploadTips) {
        this.showUploadTips = showUploadTips;
    }

    /**
     * Every call inflates a fresh view and a new dialog, so calling it twice opens two independent
     * dialogs.
     */
    public void showPhotoSelectDialog(final PhotoSelectCallback callback) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogview = inflater.inflate(R.layout.view_select_photo3, null);
        final LinearLayout methodLayout = dialogview.findViewById(R.id.ll_select_method);
        final MTextView cameraView = dialogview.findViewById(R.id.tv_open_camera);
        final MTextView galleryView = dialogview.findViewById(R.id.tv_open_gallery);
        final MTextView defaultView = dialogview.findViewById(R.id.tv_open_default);
        final MTextView cancelView = dialogview.findViewById(R.id.tv_cancel);
        final GridView defaultavatarview = dialogview.findViewById(R.id.gv_default_avatar);

        // While this entry is GONE, the avatar grid can never be reached, because it is only
        // opened from this entry.
        if (showDefaultAvatar) {
            defaultView.setVisibility(View.VISIBLE);
        } else {
            defaultView.setVisibility(View.GONE);
        }

        if (selectMode == 1) {//仅摄像头
            galleryView.setVisibility(View.GONE);
        } else if (selectMode == 2) {//仅相册
            cameraView.setVisibility(View.GONE);
        }

        dialogview.findViewById(R.id.layout_upload_tips).setVisibility(showUploadTips ? View.VISIBLE : View.GONE);

        final BottomViewDialog dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, dialogview);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onTakePhoto();
                }
            }
        });

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onPickFromGallery();
                }
            }
        });

        defaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility check makes the entry act only once, so later taps neither reset
                // the grid nor create a second adapter.
                if (methodLayout.getVisibility() == View.VISIBLE) {
                    methodLayout.setVisibility(View.GONE);
                    defaultavatarview.setVisibility(View.VISIBLE);
                    // The grid gets its adapter only here, so the default avatars are not loaded
                    // unless the user asks for them.
                    DefaultAvatarAdapter adapter = new DefaultAvatarAdapter(activity, AvatarUrls.DEFAULT_AVATARS);
                    defaultavatarview.setAdapter(adapter);
                }
            }
        });

        defaultavatarview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at this position is unboxed to an int and passed as avatar,
                // next to the grid position.
                int id1 = (int) parent.getItemAtPosition(position);
                dialog.dismiss();
                if (callback != null) {
                    callback.onDefaultAvatarSelected(position, id1);
                }
            }
        });
    }

    /**
     * A class with empty methods, not an interface, so callers override only the events they need
     * and any other event is ignored.
     */
    public static class PhotoSelectCallback {
        public void onCancel() {
        }

        public void onTakePhoto() {
        }

        public void onPickFromGallery() {
        }

        public void onDefaultAvatarSelected(int position, int avatar) {
        }
    }

}
