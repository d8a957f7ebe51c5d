package com.mitera.bradelia.module.boss.geekhome;

import java.io.File;
import java.util.List;
import java.util.ListIterator;

/**
 * Readies picked image paths for compression and upload: "file://" paths become plain paths, and
 * paths whose file is missing or unreadable are dropped (the list is changed in place).
 */
public final class MediaFilePreparer {
    private static final String FILE_SCHEME = "file://";

    private MediaFilePreparer() {
    }

    public static void prepare(List<String> paths) {
        if (paths == null) {
            return;
        }
        ListIterator<String> it = paths.listIterator();
        while (it.hasNext()) {
            String path = it.next();
            if (path != null && path.startsWith(FILE_SCHEME)) {
                path = path.substring(FILE_SCHEME.length());
                it.set(path);
            }
            if (path == null || !new File(path).canRead()) {
                it.remove();
            }
        }
    }
}
