/*
 * Lets the user pick images or videos from device storage and returns the choice to the caller.
 * Selection rules come from a PhotoSelectBean in the intent. Once storage permission is held, a
 * background thread queries MediaStore and builds a "全部" folder plus one folder per parent
 * directory. It posts the results to a main-thread handler, which sets the title, dismisses the
 * progress dialog and fills the grid. Taps toggle items in selectedItems under the bean's count
 * limit and, for video, a duration and size limit. The confirm button returns one path or the
 * whole list.
 */
package com.mitera.bradelia.module.photoselect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.navigation.ActivityLauncher;
import com.mitera.bradelia.config.IntentKeys;
import com.mitera.bradelia.module.photoselect.adapter.PhotoGridAdapter;
import com.mitera.bradelia.module.photoselect.bean.FolderBean;
import com.mitera.bradelia.module.photoselect.cache.PhotoSelectCache;
import com.mitera.bradelia.module.photoselect.popup.FolderPopupWindow;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, FolderPopupWindow.DirectorySelectListener {
    private FolderPopupWindow folderPopup;

    /**
     * The loading thread fills this list and the folder popup reads it on the main thread; the
     * "全部" folder is added first, ahead of the directory folders.
     */
    private final List<FolderBean> folders = new CopyOnWriteArrayList<>();
    /**
     * One list is kept across folders, so a selection survives switching folders in the popup.
     */
    private final ArrayList<FolderBean.AlbumItemInfo> selectedItems = new ArrayList<>();

    private PhotoGridAdapter photoAdapter;
    private PhotoSelectManager.PhotoSelectBean selectBean;

    private GridView gridView;
    private TextView dirNameView;
    private TextView dirCountView;
    private MTextView confirmButton;
    private ProgressDialog progressDialog;
    // 100 为图片，200 为视频
    private int mediaType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        // This must run before anything reads selectBean, because the loading thread and the click
        // handlers dereference it without a null check.
        loadSelectBean();
        initViews();
        // When permission is missing, the request is sent and loading waits for
        // onRequestPermissionsResult.
        if (checkStoragePermission()) {
            loadMedia();
        }
    }

    private void loadSelectBean() {
        selectBean = (PhotoSelectManager.PhotoSelectBean) getIntent().getSerializableExtra(IntentKeys.DATA_ENTITY);
        if (selectBean == null) {
            // A missing extra falls back to a single-image picker.
            selectBean = PhotoSelectManager.createDefaultImageBean();
        }
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gv);
        findViewById(R.id.rl_select_bar).setOnClickListener(this);
        dirNameView = (TextView) findViewById(R.id.tv_dir_name);
        dirCountView = (TextView) findViewById(R.id.tv_dir_count);

        confirmButton = (MTextView) findViewById(R.id.title_tv_btn_3);
        confirmButton.setText("完成");
        // The pale color marks the button as idle while nothing is selected; onItemClick turns it
        // white once an item is picked.
        confirmButton.setTextColor(Color.parseColor("#98dfdb"));
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
    }

    private void loadMedia() {
        // This returns before the progress dialog is created, so nothing needs dismissing on this
        // path.
        if (!TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "未找到可用存储", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = ProgressDialog.show(this, null, "加载中");
        // The query runs off the main thread, and every result comes back through handler
        // messages.
        new Thread(loadRunnable).start();
    }

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            ContentResolver mContentResolver = PhotoSelectActivity.this.getContentResolver();
            String[] queryMediaType = selectBean.getQueryMediaType();
            int length = queryMediaType.length;
            // Builds one "mime_type =?" clause per requested type, joined by "or", to match the
            // bind arguments passed to the query. For example, two types give "mime_type =? or
            // mime_type =?  " with two arguments.
            StringBuilder bindSelection = new StringBuilder();
            int mtypeTemp = 100;
            for (int i = 0; i < length; i++) {
                boolean last = i == length - 1;
                if (last) {
                    bindSelection.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" =?  ");
                } else {
                    bindSelection.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" =? ").append("or ");
                }
                // Any single type containing "video" switches the whole query to the video store,
                // so a bean mixing image and video types is queried against videos only.
                if (queryMediaType[i].contains("video")) {
                    mtypeTemp = 200;
                }
            }
            // Sent before the query so the title updates early; message 3 is the one case in which
            // the handler leaves the dialog showing.
            handler.obtainMessage(3, mtypeTemp).sendToTarget();
            Uri mUri = mtypeTemp == 200 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                    mtypeTemp == 100 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor mCursor = mContentResolver.query(mUri, null,
                    bindSelection.toString(), queryMediaType, MediaStore.Images.Media.DATE_ADDED);
            if (mCursor == null) {
                handler.sendEmptyMessage(0);
                return;
            }
            List<FolderBean.AlbumItemInfo> tmpList = new ArrayList<>();
            while (mCursor.moveToNext()) {
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String mimeType = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                //过滤无效文件
                if (path == null || path.length() == 0) continue;
                File tmpFile = new File(path);
                File parentFile = tmpFile.getParentFile();
                // Rows whose directory or file no longer exists, or whose file is empty, are
                // skipped.
                if (parentFile != null && parentFile.exists()) {
                    if (!tmpFile.exists() || tmpFile.length() == 0) continue;
                    FolderBean.AlbumItemInfo albumItemInfo = new FolderBean.AlbumItemInfo();
                    // isGif can only be true when the bean requests "image/gif".
                    albumItemInfo.isGif = "image/gif".equals(mimeType);
                    albumItemInfo.path = path;
                    tmpList.add(albumItemInfo);
                }
            }
            mCursor.close();
            if (tmpList.size() <= 0) {
                handler.sendEmptyMessage(0);
                return;
            }
            //最新添加的排在前面
            Collections.reverse(tmpList);
            FolderBean allFolder = new FolderBean();
            List<FolderBean.AlbumItemInfo> allItems = allFolder.items;
            // Added before any directory folder, so it heads the popup list.
            folders.add(allFolder);
            allFolder.name = "全部";
            Map<String, FolderBean> folderMap = new HashMap<>();
            for (FolderBean.AlbumItemInfo itemInfo : tmpList) {
                File file = new File(itemInfo.path);
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) continue;
                String name = parentFile.getName();
                allItems.add(itemInfo);
                // Folders are keyed by directory name alone, so same-named directories at
                // different paths share one entry. The first item seen, the newest, becomes that
                // folder's cover.
                if (!folderMap.containsKey(name)) {
                    FolderBean folderBean = new FolderBean();
                    folderBean.coverPath = file.toString();
                    folderBean.name = name;
                    folderBean.items.add(itemInfo);
                    folderMap.put(name, folderBean);
                    folders.add(folderBean);
                } else {
                    FolderBean folderTemp = folderMap.get(name);
                    folderTemp.items.add(itemInfo);
                }
            }
            //没有过滤出选中的条件媒体文件
            if (allItems.size() <= 0) {
                handler.sendEmptyMessage(0);
                return;
            }
            allFolder.coverPath = allItems.get(0).path;
            // Only the "全部" folder is shown at first; the others are reached through the popup.
            handler.obtainMessage(1, allFolder).sendToTarget();
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 3 carries only the media type and arrives before loading ends, so the dialog
            // stays up until message 0 or 1.
            if (msg.what != 3) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    FolderBean result = (FolderBean) msg.obj;
                    showFolder(result);
                    break;
                case 0:
                    Toast.makeText(getApplicationContext(), "未找到可用的媒体资源", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Integer mtype = (Integer) msg.obj;
                    // Until this message arrives mediaType stays 0, which onItemClick treats as
                    // neither images nor videos.
                    mediaType = mtype;
                    if (mtype == 100) {
                        initTitle("选择图片", true);
                    } else if (mtype == 200) {
                        initTitle("选择视频", true);
                    } else {
                        initTitle("选择图片", true);
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_bar:
                if (folderPopup == null) {
                    // The popup is created once and holds the same folders list, so it sees every
                    // entry the loader added.
                    folderPopup = new FolderPopupWindow(this, folders);
                    folderPopup.setOnDirectorySelectListener(this);
                }
                folderPopup.show();
                break;
            case R.id.title_tv_btn_3:
                // Does nothing while no item is selected.
                FolderBean.AlbumItemInfo albumItemInfo = LList.getElement(selectedItems, 0);
                if (albumItemInfo != null) {
                    Intent data = new Intent();
                    // Single-select callers get a path string and a gif flag; multi-select callers
                    // get the whole selectedItems list under DATA_ENTITY.
                    if (selectBean.getMaxSelectCount() == 1) {
                        data.putExtra(IntentKeys.DATA_STRING, albumItemInfo.path);
                        data.putExtra(IntentKeys.DATA_BOOLEAN, albumItemInfo.isGif);
                    } else {
                        data.putExtra(IntentKeys.DATA_ENTITY, selectedItems);
                    }
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    private void showFolder(FolderBean result) {
        if (photoAdapter == null) {
            // The first call creates the adapter and click listener; later calls from the popup
            // only swap the items.
            photoAdapter = new PhotoGridAdapter(this, result.items);
            gridView.setAdapter(photoAdapter);
            gridView.setOnItemClickListener(this);
        } else {
            photoAdapter.setItems(result.items);
            photoAdapter.notifyDataSetChanged();
        }
        dirNameView.setText(result.name);
        dirCountView.setText("" + LList.getCount(result.items));
    }

    private static final int REQUEST_PERMISSION_CODE = 0x01;

    @Override
    public void onDirectorySelected(FolderBean result) {
        showFolder(result);
        // Scrolls back to the top because the new folder's items replace the old ones.
        gridView.smoothScrollToPosition(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // A grant resumes the load that onCreate skipped; a denial closes the screen, since
            // nothing can be listed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权
                loadMedia();
            } else {
                //用户拒绝授权
                Toast.makeText(this, "未获取到读取文件的权限", Toast.LENGTH_LONG).show();
                ActivityLauncher.finishActivity((Context) this);
            }
        }
    }

    private boolean checkStoragePermission() {
        boolean granted = false;
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Returns false after asking; the answer arrives through onRequestPermissionsResult
            // with REQUEST_PERMISSION_CODE.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
        } else {
            granted = true;
        }
        return granted;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FolderBean.AlbumItemInfo info = (FolderBean.AlbumItemInfo) parent.getItemAtPosition(position);
        File file = new File(info.path);
        // The file may have been deleted since the load ran.
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (photoAdapter == null) return;
        int maxSelectCount = selectBean.getMaxSelectCount();
        // Tapping a selected item deselects it without any limit check.
        if (photoAdapter.isSelected(selectedItems, info.path)) {
            selectedItems.remove(info);
        } else if (selectedItems.size() >= maxSelectCount) {
            if (mediaType == 100) {
                T.ss("最多可以选择" + maxSelectCount + "张图片");
            } else if (mediaType == 200) {
                T.ss("最多可以选择1个视频");
            }
            return;
        } else {
            //视频限制为100M、5分钟以内
            if(mediaType==200){
                MediaMetadataRetriever retriever=new MediaMetadataRetriever();
                long size;
                try {
                    // size holds the duration in milliseconds; a file with no duration metadata
                    // gets 0 and passes that half of the check.
                    retriever.setDataSource(this, Uri.fromFile(file));
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    size = duration == null ? 0 : Long.parseLong(duration);
                } finally {
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                }
                // The limits are 5*60*1000 = 300000 ms and 100*1024*1024 = 104857600 bytes; a
                // six-minute clip (360000 ms) is refused however small it is.
                if(size>5*60*1000 || file.length() > 100*1024*1024){
                    T.ss("只能添加100M 5min以内的视频");
                    return;
                }
            }
            selectedItems.add(info);
        }
        // The adapter gets the same list instance each time, so its highlighting follows the
        // selection.
        photoAdapter.setSelectedItems(selectedItems);

        int size = selectedItems.size();
        if (size > 0) {
            if (maxSelectCount == 1) {
                confirmButton.setText("完成");
            } else {
                // With a maximum of 9 and two items picked, the label reads "完成(2/9)".
                confirmButton.setText("完成(" + size + "/" + maxSelectCount + ")");
            }
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.app_white));
        } else {
            confirmButton.setTextColor(Color.parseColor("#98dfdb"));
            confirmButton.setText("完成");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared picker cache is emptied when this screen is destroyed.
        PhotoSelectCache.getInstance().clear();
    }
}
