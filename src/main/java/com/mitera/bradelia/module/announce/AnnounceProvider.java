/*
 * Contract for a notice source: supplies entries and a current id, shows or hides them, marks
 * read, refreshes.
 */
package com.mitera.bradelia.module.announce;

import android.app.Activity;

import com.mitera.bradelia.module.announce.model.NoticeEntry;

import java.util.List;

public interface AnnounceProvider {
    List<NoticeEntry> getNotices();

    long getNoticeId();

    void show(Activity activity, long noticeId);

    void hide();

    void markRead();

    void refresh();
}
