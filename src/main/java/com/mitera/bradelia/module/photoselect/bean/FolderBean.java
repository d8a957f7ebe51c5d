package com.mitera.bradelia.module.photoselect.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the phone's pictures: its name, its newest picture as the cover, and its pictures.
 */
public class FolderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String coverPath;
    public final List<AlbumItemInfo> items = new ArrayList<>();

    /**
     * One picture of the phone: its file and whether it is a GIF.
     */
    public static class AlbumItemInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String path;
        public boolean isGif;
    }
}
