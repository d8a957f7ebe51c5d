/*
 * Shows a job seeker's enlarged avatar with their name, work years, degree, age and work/education
 * line, and lets the user save the large image to the device gallery. start() passes a serialized
 * HunterGeekBaseInfoBean, initData reads it back, then initViews wires the title bar and bindViews
 * fills the texts and loads the image, setting avatarUrl. saveAvatar relies on that avatarUrl: it
 * downloads the file through HttpExecutor, registers it with MediaStore and the media scanner, and
 * keeps the save button unclickable until either download callback runs.
 */
package com.mitera.hunter.component.resume;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.resume.viewmodel.HunterAvatarViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.io.FileNotFoundException;

import net.bradelia.base.BaseFileDownloadCallback;
import net.bradelia.base.FileDownloadRequest;

/**
 * 用户放大头像页
 */
public class HunterGeekAvatarActivity extends HunterBaseActivity<HunterAvatarViewModel> {

    /**
     * Holds the save action button whose clickability is switched off for the length of a
     * download.
     */
    private AppTitleView titleView;
    private MTextView nameView;
    private MTextView descView;
    private MTextView workYearView;
    private MTextView degreeView;
    private MTextView ageView;

    /**
     * Set only in bindViews and only when the bean has a non-empty large URL; saveAvatar checks it
     * before downloading.
     */
    private String avatarUrl;
    private HunterGeekBaseInfoBean geekInfo;

    /**
     * The bean travels as a Serializable extra under KEY_DATA; the third argument 3 is the same
     * value the back button and back key pass when finishing.
     */
    public static void start(Context context, HunterGeekBaseInfoBean geekInfo) {
        Intent intent = new Intent(context, HunterGeekAvatarActivity.class);
        intent.putExtra(ConfigKeys.KEY_DATA, geekInfo);
        ActivityNavigator.startActivity(context, intent, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_geek_avatar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        geekInfo = (HunterGeekBaseInfoBean) getIntent().getSerializableExtra(ConfigKeys.KEY_DATA);
        // Without the extra the activity finishes with 0 and returns before any view lookup, so
        // initViews and bindViews never see a null geekInfo.
        if (geekInfo == null) {
            ActivityNavigator.finishActivity(this, 0);
            return;
        }

        initViews();
        bindViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(HunterGeekAvatarActivity.this, 3);
            }
        });
        titleView.setActionButton(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAvatar();
            }
        });
        titleView.applyDefaultStyle();

        nameView = findViewById(R.id.tv_geek_name);
        descView = findViewById(R.id.tv_geek_desc);
        workYearView = findViewById(R.id.tv_geek_work_year);
        degreeView = findViewById(R.id.tv_geek_degree);
        ageView = findViewById(R.id.tv_geek_age);
    }

    private void bindViews() {
        nameView.setText(geekInfo.name);
        // 8 is the value of View.GONE, so each of these three views is passed the constant for
        // hidden along with its text.
        workYearView.setTextWithVisibility(geekInfo.workYearDesc, 8);
        degreeView.setTextWithVisibility(geekInfo.degreeCategory, 8);
        ageView.setTextWithVisibility(geekInfo.ageDesc, 8);
        descView.setText(geekInfo.workEduDesc);

        SimpleDraweeView avatarView = findViewById(R.id.iv_large_avatar);
        // With no large URL the image is never loaded and avatarUrl stays null, so a later
        // saveAvatar stops at its empty check.
        if (TextUtils.isEmpty(geekInfo.large))
            return;

        avatarUrl = geekInfo.large;

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // When a tiny URL exists Fresco shows it as a low-resolution image until the large one
        // arrives, and the view's current controller is handed over for reuse; otherwise only the
        // large URI is set.
        if (TextUtils.isEmpty(geekInfo.tiny)) {
            builder.setUri(Uri.parse(avatarUrl));
        } else {
            builder.setLowResImageRequest(ImageRequest.fromUri(Uri.parse(geekInfo.tiny)));
            builder.setImageRequest(ImageRequest.fromUri(Uri.parse(avatarUrl)));
            builder.setOldController(avatarView.getController());
        }

        avatarView.setController(builder.build());
        // Lifts the avatar by 5dp, converted to pixels for this screen's density.
        ViewCompat.setTranslationZ(avatarView, Scale.dip2px(this, 5));
    }

    public void saveAvatar() {
        if (LText.empty(avatarUrl)) {
            T.ss("");
            return;
        }

        showProgressDialog("正在下载图片");
        // Blocks a second tap from starting a parallel download; both callbacks make the button
        // clickable again.
        titleView.getTvBtnAction().setClickable(false);

        // Defaults to the app cache directory and switches to a SavedImages folder on external
        // storage when that storage is mounted or not removable, creating the folder if needed.
        String dirPath = App.get().getAppCacheDir().getPath();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "SavedImages");
            if (!file.exists()) {
                file.mkdirs();
            }
            dirPath = file.getAbsolutePath();
        }

        // Final copies so the anonymous callback can rebuild the target path.
        final String dirP = dirPath;
        // A millisecond timestamp plus .jpg, so separate saves normally get distinct file names.
        final String name = System.currentTimeMillis() + "" + ".jpg";

        HttpExecutor.execute(new FileDownloadRequest(avatarUrl, dirPath, name, new BaseFileDownloadCallback() {
            @Override
            public void onFial(String filePath, HttpError httpError) {
                dismissProgressDialog();
                titleView.getTvBtnAction().setClickable(true);
                T.ss("图片下载失败-" + httpError.getErrorReason());
            }

            @Override
            public void onSuccess(String filePath, final File file) {
                dismissProgressDialog();
                titleView.getTvBtnAction().setClickable(true);

                // The path is rebuilt from the requested directory and name instead of using the
                // callback's file argument.
                File file2 = new File(dirP, name);
                final Context context = getApplicationContext();
                boolean saved = false;
                // saved follows whether the downloaded file exists; exceptions from inserting it
                // into MediaStore are logged and not rethrown.
                if (file2.exists()) {
                    try {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                file2.getAbsolutePath(), name, "");
                    } catch (FileNotFoundException e) {
                        MException.printError("", e);
                        L.i("img", "", e.toString() + " :"
                                + file2.getAbsolutePath());
                    } catch (Exception e) {
                        MException.printError("", e);
                        L.i("img", "", e.toString() + " :"
                                + file2.getAbsolutePath());
                    }

                    saved = true;
                }

                if(saved){
                    // From KITKAT on, a single file is scanned and notifyMediaScanned runs when
                    // the scan finishes; older versions broadcast a scan request for the whole
                    // directory.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MediaScannerConnection.scanFile(context,
                                new String[]{file2.getAbsolutePath()},
                                new String[]{"image/*"},
                                (path, uri) -> notifyMediaScanned(context, file2, path, uri));
                    } else {
                        context.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .parse("file://" + dirP))); // 发送广播，通知刷新图库的显示
                    }

                    T.ss("" + file2.getAbsolutePath());
                }else{
                    T.ss("图片下载失败");
                }

            }

            // Announces the new image with two new-picture broadcasts carrying the content URI
            // from the scan, then a scan request carrying the file's own URI.
            private void notifyMediaScanned(Context context, File file, String path1, Uri uri) {
                Intent intentBrocast1 = new Intent(
                        "android.hardware.action.NEW_PICTURE");
                intentBrocast1.setData(uri);
                context.sendBroadcast(intentBrocast1);
                Intent intentBroadcast2 = new Intent(
                        "com.android.camera.NEW_PICTURE");
                intentBroadcast2.setData(uri);
                context.sendBroadcast(intentBroadcast2);
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                context.sendBroadcast(mediaScanIntent);
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the activity finishes with the same argument 3 as the title-bar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishActivity(this, 3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSlideBackEnabled() {
        return true;
    }
}
