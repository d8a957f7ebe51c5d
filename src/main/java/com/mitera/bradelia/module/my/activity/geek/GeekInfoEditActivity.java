/*
 * Shows the logged-in user's name, gender and WeChat id and lets each be changed in place. Every
 * change is its own request built with the nested Callback. On success, the request's action
 * updates the UserBean from UserManager, saves it and refreshes the matching view; on failure, it
 * only shows the server's reason. A new avatar takes two calls in order: an upload that returns a
 * tiny and a large URL, then the edit request that stores them. A default avatar needs one call.
 * UserManager.isBoss() decides which role info is read and which request saves the name.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.PhotoSelectDialog;
import com.mitera.bradelia.common.dialog.TextInputDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.WeiChatFragment;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.hunter.net.request.FileUploadReqest;

import java.io.File;

import net.bradelia.api.AvatarEditRequest;
import net.bradelia.api.AvatarEditResponse;
import net.bradelia.api.BossCheckNameResponse;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.api.UpdateDefaultHeadImageRequest;
import net.bradelia.api.UpdateDefaultHeadImageResponse;
import net.bradelia.api.UpdateGeekBaseInfoRequest;
import net.bradelia.api.UserCheckNameRequest;
import net.bradelia.api.UpdateGeekBaseInfoResponse;
import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.UserUpdateGenderRequest;
import net.bradelia.api.UserUpdateGenderResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * The "编辑个人信息" screen, opened from the my tab's avatar and by the protocol router: the
 * avatar (a picture taken or picked and uploaded, or a default one), the name (checked, then
 * saved), the gender and the WeChat id (edited on its own page), each sent as it changes. The
 * employer's edit screen extends it.
 */
public class GeekInfoEditActivity extends BaseActivity {

    /**
     * Request code of the WeChat sub page; onActivityResult acts only on replies under it.
     */
    private static final int REQ_WECHAT = 1;

    private MTextView nameText;
    private MTextView genderText;
    private MTextView wechatText;

    public static void start(Context context, boolean fromGuide) {
        Intent intent = new Intent(context, GeekInfoEditActivity.class);
        intent.putExtra("fromGuide", fromGuide);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * saveAvatar reads the source extra back and sends it with the avatar edit; the other start
     * leaves it out, so 0 is sent.
     */
    public static void start(boolean fromGuide, Context context, int source) {
        Intent intent = new Intent(context, GeekInfoEditActivity.class);
        intent.putExtra("fromGuide", fromGuide);
        intent.putExtra("source", source);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("编辑个人信息");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        nameText = findViewById(R.id.tv_info_name);
        genderText = findViewById(R.id.tv_info_gender);
        wechatText = findViewById(R.id.tv_info_wechat);
        // With no logged-in user the three texts stay as the layout sets them.
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            nameText.setText(user.name);
            // Gender 1 is shown as 男; any other value is shown as 女.
            genderText.setText(user.gender == 1 ? "男" : "女");
            // The WeChat id is read from the current role's info; when that info is missing, null
            // is passed.
            wechatText.setText(UserManager.isBoss() ? (user.bossInfo != null ? user.bossInfo.weixin : null)
                    : (user.geekInfo != null ? user.geekInfo.weixin : null));
        }
        findViewById(R.id.ll_info_avatar).setOnClickListener(v -> pickAvatar());
        // The dialog's text goes to checkName, so nothing is saved until the server's check
        // succeeds.
        findViewById(R.id.ll_info_name).setOnClickListener(v -> new TextInputDialog(this)
                .setConfirm("确定", this::checkName).setCancelText("取消").setLimit(12).show());
        // Item 0 (男) sends gender 1 and item 1 (女) sends 0, which matches how onCreate shows the
        // stored value.
        findViewById(R.id.ll_info_gender).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"男", "女"}, (dialog, which) -> updateGender(which == 0 ? 1 : 0)).show());
        // The WeChat page starts from the id currently shown and replies under REQ_WECHAT.
        findViewById(R.id.ll_info_wechat).setOnClickListener(v -> SubPageTransferActivity.startForResult(this,
                WeiChatFragment.class, WeiChatFragment.newInstance(wechatText.getText().toString()), REQ_WECHAT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page, another request code or a missing reply leaves the shown id as it was;
        // only the text changes here, not the stored user.
        if (requestCode == REQ_WECHAT && resultCode == Activity.RESULT_OK && data != null) {
            wechatText.setText(data.getStringExtra(ConfigKeys.dataString));
        }
    }

    /**
     * The camera and gallery choices both lead into uploadAvatar, while a default avatar is sent
     * directly with its number.
     */
    private void pickAvatar() {
        PhotoSelectDialog dialog = new PhotoSelectDialog(this);
        dialog.setShowDefaultAvatar(true);
        dialog.showPhotoSelectDialog(new PhotoSelectDialog.PhotoSelectCallback() {
            @Override
            public void onTakePhoto() {
                PhotoSelector.pickSingleImage(GeekInfoEditActivity.this, file -> uploadAvatar(file));
            }

            @Override
            public void onPickFromGallery() {
                PhotoSelector.pickSquareImage(GeekInfoEditActivity.this, file -> uploadAvatar(file));
            }

            @Override
            public void onDefaultAvatarSelected(int position, int avatar) {
                // On success the custom avatar URL is cleared and the default's number is stored
                // in the role's info, so the saved user points at the default. The view shows the
                // image resource the dialog passed. Example: the third default, position 2, is
                // stored and sent as 3.
                UpdateDefaultHeadImageRequest request = new UpdateDefaultHeadImageRequest(new Callback<UpdateDefaultHeadImageResponse>(() -> {
                    UserBean user = UserManager.getLoginUser();
                    if (user != null) {
                        user.avatar = null;
                        if (UserManager.isBoss() && user.bossInfo != null) {
                            user.bossInfo.headDefaultImageIndex = position + 1;
                        } else if (user.geekInfo != null) {
                            user.geekInfo.headDefaultImageIndex = position + 1;
                        }
                        UserManager.saveUser(user);
                    }
                    ((ImageView) findViewById(R.id.iv_info_avatar)).setImageResource(avatar);
                    onAvatarChanged();
                }) {
                });
                // The default avatars are numbered from 1 in the order the dialog shows them.
                request.headImg = String.valueOf(position + 1);
                HttpExecutor.execute(request);
            }
        });
    }

    /** A taken or picked picture is uploaded as the user's avatar, then saved as it. */
    private void uploadAvatar(File file) {
        // A null or missing file ends here with no request and no message.
        if (file == null || !file.exists()) {
            return;
        }
        // The action is null because onSuccess is overridden and never runs it. The upload's URLs
        // feed saveAvatar, so the avatar edit starts only once the file is on the server.
        FileUploadReqest upload = new FileUploadReqest(new Callback<FileUploadResponse>(null) {
            @Override
            public void onSuccess(HttpResponse2<FileUploadResponse> response) {
                saveAvatar(file, response.data.tinyUrl, response.data.url);
            }
        }, AppConfig2.URL_FILE_UPLOAD);
        upload.multipartType = "0";
        upload.file = file;
        upload.source = "user_avatar";
        HttpExecutor.execute(upload);
    }

    private void saveAvatar(File file, String tinyUrl, String largeUrl) {
        // The stored user gets both URLs only after the server accepted them. The view then shows
        // the local file, so it does not wait for the uploaded copy to download.
        AvatarEditRequest request = new AvatarEditRequest(new Callback<AvatarEditResponse>(() -> {
            UserBean user = UserManager.getLoginUser();
            if (user != null) {
                user.avatar = tinyUrl;
                user.largeAvatar = largeUrl;
                UserManager.saveUser(user);
            }
            ((ImageView) findViewById(R.id.iv_info_avatar)).setImageURI(Uri.fromFile(file));
            onAvatarChanged();
        }) {
        });
        // The source the screen was opened with (the protocol's source, else 0).
        request.source = getIntent().getIntExtra("source", 0);
        request.tinyAvatar = tinyUrl;
        request.largeAvatar = largeUrl;
        HttpExecutor.execute(request);
    }

    /** A new avatar was sent; the employer's screen asks for its audit state again. */
    protected void onAvatarChanged() {
        T.ss("头像已更新");
    }

    /** The name is checked by the server before it is saved with the role's base info. */
    private void checkName(String name) {
        // The check's reply body is not read: any success goes on to saveName, and a failed check
        // ends in onFailed with its reason.
        UserCheckNameRequest check = new UserCheckNameRequest(new Callback<BossCheckNameResponse>(() -> saveName(name)) {
        });
        check.extra_map.put("name", name);
        HttpExecutor.execute(check);
    }

    private void saveName(String name) {
        // One success action serves both requests, so the stored name and the shown text change
        // only after the role's save went through.
        Runnable saved = () -> {
            UserBean user = UserManager.getLoginUser();
            if (user != null) {
                user.name = name;
                UserManager.saveUser(user);
            }
            nameText.setText(name);
        };
        // A boss's name goes with the general base info request and a job seeker's with the geek
        // one; both carry it under the "name" key.
        BaseApiRequest<?> request = UserManager.isBoss()
                ? new UserUpdateBaseInfoRequest(new Callback<UserUpdateBaseInfoResponse>(saved) {
                })
                : new UpdateGeekBaseInfoRequest(new Callback<UpdateGeekBaseInfoResponse>(saved) {
                });
        request.extra_map.put("name", name);
        HttpExecutor.execute(request);
    }

    private void updateGender(int gender) {
        // The stored gender and its label change only on success; a failed request leaves the old
        // gender shown.
        UserUpdateGenderRequest request = new UserUpdateGenderRequest(new Callback<UserUpdateGenderResponse>(() -> {
            UserBean user = UserManager.getLoginUser();
            if (user != null) {
                user.gender = gender;
                UserManager.saveUser(user);
            }
            genderText.setText(gender == 1 ? "男" : "女");
        }) {
        });
        request.gender = gender;
        HttpExecutor.execute(request);
    }

    /**
     * Runs the action once the request succeeds; a failure shows its reason. Made as an anonymous
     * subclass, so that the reply's type can be read from it.
     */
    protected static class Callback<D extends com.lordera.http.model.BaseData> extends ApiRequestCallback<D> {
        private final Runnable action;

        protected Callback(Runnable action) {
            this.action = action;
        }

        @Override
        public void onSuccess(HttpResponse2<D> response) {
            // action has to be non-null for any Callback whose onSuccess is not overridden.
            action.run();
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onFailed(HttpError error) {
            // Every failure, including a failed name check, ends here as a toast.
            T.ss(error.getErrorReason());
        }
    }
}
