package com.mitera.bradelia.module.photoselect.cache;

import com.mitera.bradelia.module.photoselect.bean.FolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's shared state while it is open: the folders found and the pictures chosen.
 * Cleared when the picker closes.
 */
public class PhotoSelectCache {
    private static final PhotoSelectCache INSTANCE = new PhotoSelectCache();

    private final List<FolderBean> folders = new ArrayList<>();
    private final List<FolderBean.AlbumItemInfo> selectedItems = new ArrayList<>();

    private PhotoSelectCache() {
    }

    public static PhotoSelectCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<FolderBean> getFolders() {
        return folders;
    }

    public synchronized List<FolderBean.AlbumItemInfo> getSelectedItems() {
        return selectedItems;
    }

    public synchronized void clear() {
        folders.clear();
        selectedItems.clear();
    }
}
