/*
 * Confirms an image before it is sent. The caller passes a file path, a worker thread decodes a
 * reduced bitmap, and the handler shows it in the preview. The title's send button returns the
 * same path with RESULT_OK. A blank path or a missing file also returns RESULT_OK but with a null
 * path, so callers must check the extra rather than the result code.
 */
package com.mitera.bradelia.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.ImageHandler;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.io.IOException;

public class SelectAlbumActivity extends BaseActivity {
    private ImageView previewImage;

    /**
     * Built on the thread that creates the activity, so messages from CompressBitmapTask are
     * handled there, not on the worker thread. A null bitmap means compression failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bitmap smallBitmap = (Bitmap) msg.obj;
            if (smallBitmap != null) {
                previewImage.setImageBitmap(smallBitmap);
            } else {
                T.ss("图片预览失败");
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_album);
        String filePath = getIntent().getStringExtra("filePath");
        if (TextUtils.isEmpty(filePath)) {
            T.ss("数据异常");
            finishWithFilePath(null);
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                finishWithFilePath(null);
            } else {
                initTitle("确认图片", true, null, 0, null, 0, null, "发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithFilePath(filePath);
                    }
                });
                previewImage = findViewById(R.id.imageview);
                // previewImage is assigned before the thread starts, so the handler never sees it
                // unset.
                new Thread(new CompressBitmapTask(file)).start();
            }
        }

    }

    private void finishWithFilePath(String path) {
        Intent intent = new Intent();
        intent.putExtra("filePath", path);
        setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.closeActivity((Context) SelectAlbumActivity.this);
    }

    private class CompressBitmapTask implements Runnable {
        private File file;

        CompressBitmapTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            // Stays null on IOException, and the message is still sent so the user sees the
            // failure toast.
            Bitmap smallBitmap = null;
            try {
                smallBitmap = ImageHandler.getCompressBitmap(file.getAbsolutePath());
            } catch (IOException e) {
                com.techwolf.lib.tlog.TLog.error("SelectAlbumActivity", e, "getCompressBitmap error %s", file.getAbsolutePath());
            }
            Message message = handler.obtainMessage();
            message.obj = smallBitmap;
            handler.sendMessage(message);
        }
    }
}
