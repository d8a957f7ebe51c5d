package com.mitera.bradelia.module.photoselect.popup;

import android.app.Activity;
import android.app.AlertDialog;

import com.mitera.bradelia.module.photoselect.bean.FolderBean;

import java.util.List;

/**
 * The list of picture folders of the picker ("name (count)"); choosing one tells the listener.
 */
public class FolderPopupWindow {

    /** Told of the folder chosen. */
    public interface DirectorySelectListener {
        void onDirectorySelected(FolderBean folder);
    }

    private final Activity activity;
    private final List<FolderBean> folders;
    private DirectorySelectListener listener;

    /** folders is kept (not copied), so folders found later show too. */
    public FolderPopupWindow(Activity activity, List<FolderBean> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    public void setOnDirectorySelectListener(DirectorySelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || folders == null || folders.isEmpty()) {
            return;
        }
        final FolderBean[] snapshot = folders.toArray(new FolderBean[0]);
        String[] names = new String[snapshot.length];
        for (int i = 0; i < snapshot.length; i++) {
            names[i] = snapshot[i].name + " (" + snapshot[i].items.size() + ")";
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDirectorySelected(snapshot[which]);
                    }
                })
                .show();
    }
}
