/*
 * Polls interaction counts and turns them into the local interactive contact entry. The response
 * handler picks one description text, wraps it in a badged ext, and saves it through the feed
 * service together with a record built from LocalContact.INTERACTIVE. When no text is available,
 * nothing is saved.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.logic.contact.ContactFactory;
import com.mitera.hunter.foundation.logic.contact.LocalContact;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.request.HGetTagCountRequest;
import com.mitera.hunter.net.response.HunterGetInfoResponse;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

public class TagCountLoader extends PollingTask<HunterGetInfoResponse> {

    @Override
    protected void execute() {
        HttpExecutor.execute(new HGetTagCountRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HunterGetInfoResponse> response) {
        super.handleInChildThread(response);

        HunterGetInfoResponse info = response.data;

        // Priority runs viewedAndInterested, then viewed, then interested, and the first with a
        // non-empty desc wins. Example: an empty viewedAndInterested desc and a viewed desc of "3"
        // make "3" the ext's last message.
        ContactExt ext = null;
        if (info.viewedAndInterested != null && !LText.empty(info.viewedAndInterested.desc)) {
            ext = ContactFactory.createInteractiveExt(info.viewedAndInterested.desc);
            ext.setBadged(1);
        } else if (info.viewed != null && !LText.empty(info.viewed.desc)) {
            ext = ContactFactory.createInteractiveExt(info.viewed.desc);
            ext.setBadged(1);
        } else if (info.interested != null && !LText.empty(info.interested.desc)) {
            ext = ContactFactory.createInteractiveExt(info.interested.desc);
            ext.setBadged(1);
        }
        // Record and ext are both saved, the record first; with no text neither is written, so any
        // stored entry is left as it was.
        if (ext != null) {
            ContactRecord record = ContactFactory.recordFromLocal(LocalContact.INTERACTIVE);
            ServiceManager.getInstance().getFeedService().saveContactRecord(record);
            ServiceManager.getInstance().getFeedService().saveContactExt(ext);
        }
    }
}
