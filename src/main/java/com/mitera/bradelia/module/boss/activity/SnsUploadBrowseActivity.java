/*
 * Shows the pictures from a list of paths one at a time, with an "n/total" counter. Tapping the
 * picture steps to the next one and wraps around, and the delete button removes the shown one. The
 * list is this activity's own state: deleteCurrent edits it and onBackPressed returns it. The back
 * button, the back icon and deleting the last picture all leave through onBackPressed.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;

import java.io.File;
import java.util.ArrayList;

/**
 * Browses the pictures picked for a post, one at a time, starting at the tapped one; the user
 * may delete the shown picture. Leaving returns RESULT_OK with the remaining local paths under
 * "key_image_local_paths".
 */
public class SnsUploadBrowseActivity extends BaseActivity {

    public static final String KEY_IMAGE_LOCAL_PATHS = "key_image_local_paths";
    private static final String KEY_INDEX = "key_index";

    private ArrayList<String> paths;
    private int index;
    private SimpleDraweeView imageView;
    private TextView indexText;

    public static void startForResult(Activity activity, ArrayList<String> paths, int index, int requestCode) {
        Intent intent = new Intent(activity, SnsUploadBrowseActivity.class);
        intent.putExtra(KEY_IMAGE_LOCAL_PATHS, paths);
        intent.putExtra(KEY_INDEX, index);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    /** Same as {@link #startForResult(Activity, ArrayList, int, int)}. */
    @SuppressWarnings("unchecked")
    public static void launch(Context context, ArrayList paths, int index, int requestCode) {
        Intent intent = new Intent(context, SnsUploadBrowseActivity.class);
        intent.putExtra(KEY_IMAGE_LOCAL_PATHS, new ArrayList<String>(paths == null ? new ArrayList<String>() : paths));
        intent.putExtra(KEY_INDEX, index);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sns_upload_browse);
        // A missing extra becomes an empty list, so show and deleteCurrent never see null.
        paths = (ArrayList<String>) getIntent().getSerializableExtra(KEY_IMAGE_LOCAL_PATHS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        // The index may be out of range here, because show clamps it before use.
        index = getIntent().getIntExtra(KEY_INDEX, 0);
        imageView = findViewById(R.id.iv_image);
        indexText = findViewById(R.id.tv_index);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_delete).setOnClickListener(v -> deleteCurrent());
        imageView.setOnClickListener(v -> showNext());
        show();
    }

    /** Shows the picture at index with its "n/total" counter. */
    private void show() {
        // With no pictures, the counter reads "0/0" and the image view is hidden but still takes
        // its space.
        if (paths.isEmpty()) {
            indexText.setText("0/0");
            imageView.setVisibility(View.INVISIBLE);
            return;
        }
        // The index is clamped into the list. For example, index 5 with 3 paths becomes 2, and -1
        // becomes 0.
        index = Math.max(0, Math.min(index, paths.size() - 1));
        String path = paths.get(index);
        // Strings that already start with a URI scheme are passed as they are; anything else is
        // treated as a file path and turned into a file Uri.
        if (path.startsWith("http") || path.startsWith("file:") || path.startsWith("content:")) {
            imageView.setImageURI(path);
        } else {
            imageView.setImageURI(android.net.Uri.fromFile(new File(path)));
        }
        indexText.setText((index + 1) + "/" + paths.size());
    }

    private void showNext() {
        if (paths.size() > 1) {
            // For example, with 3 pictures, index 2 steps to 0; with a single picture, a tap does
            // nothing.
            index = (index + 1) % paths.size();
            show();
        }
    }

    /** Removes the shown picture; with none left the browser closes. */
    private void deleteCurrent() {
        if (paths.isEmpty()) {
            return;
        }
        // After a removal, the index points at the following picture. Removing the last entry
        // leaves the index past the end, and show pulls it back; for example, removing index 2 of
        // 3 leaves index 2 with size 2, shown as index 1.
        paths.remove(index);
        if (paths.isEmpty()) {
            onBackPressed();
        } else {
            show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The result is RESULT_OK even when nothing was deleted, so the caller receives the
        // remaining list whenever the browser closes this way.
        data.putExtra(KEY_IMAGE_LOCAL_PATHS, paths);
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity((Context) this);
    }
}
