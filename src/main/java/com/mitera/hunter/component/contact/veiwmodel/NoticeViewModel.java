/*
 * Supplies the notice screen with its category tabs and the messages of the chosen category.
 * setSelectedNotice pushes the choice into selectedNoticeLive, and switchMap then swaps messages
 * over to a fresh chat-service query for that category's ids. setQuery must run first, because the
 * query and markAllRead read pageSize when they run.
 */
package com.mitera.hunter.component.contact.veiwmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class NoticeViewModel extends BaseViewModel
{
    private long noticeId;
    private int pageSize;
    MutableLiveData<NoticeInfo> selectedNoticeLive = new MutableLiveData<>();
    /**
     * Nothing is emitted until setSelectedNotice is first called, because selectedNoticeLive
     * starts without a value even though selectedNotice defaults to all notices.
     */
    private LiveData<List<ChatMessage>> messages = Transformations.switchMap( selectedNoticeLive, new Function<NoticeInfo, LiveData<List<ChatMessage>>>()
    {
        @Override
        public LiveData<List<ChatMessage>> apply( NoticeInfo input )
        {
            return queryMessages( input );
        }

        public LiveData<List<ChatMessage>> queryMessages( NoticeInfo input )
        {
            // For the all-notices entry this queries the three sub-category ids together. pageSize
            // is read at switch time, so a later setQuery call affects only later switches.
            return ServiceManager.getInstance().getChatService().getMessagesByIds( NoticeInfo.getAllId( input.id ), pageSize );
        }

    } );


    public NoticeViewModel( Application application )
    {
        super( application );
    }

    public void setQuery( long noticeId, int pageSize )
    {
        this.pageSize = pageSize;
        this.noticeId = noticeId;
    }

    public void markAllRead()
    {
        // Marks the all-notices id itself, then each of the three sub-category ids in turn.
        ServiceManager.getInstance().getChatService().markRead( NoticeInfo.All_NOTICE.id, pageSize );
        for ( long id : NoticeInfo.getAllId( NoticeInfo.All_NOTICE.id ) )
        {
            ServiceManager.getInstance().getChatService().markRead( id, pageSize );
        }
    }


    public LiveData<List<ChatMessage>> getMessages()
    {
        return messages;
    }


    private final List<NoticeInfo> noticeTypes = new ArrayList<>();

    /**
     * Rebuilds the same list instance on every call, so a reference obtained earlier also sees the
     * refill. The order is all, system, item, activity.
     */
    public List<NoticeInfo> getNoticeTypes()
    {
        noticeTypes.clear();
        noticeTypes.add( NoticeInfo.All_NOTICE );
        noticeTypes.add( NoticeInfo.SYSTEM_NOTICE );
        noticeTypes.add( NoticeInfo.ITEM_NOTICE );
        noticeTypes.add( NoticeInfo.ACTIVE_NOTICE );
        return noticeTypes;
    }


    private NoticeInfo selectedNotice = NoticeInfo.All_NOTICE;

    public NoticeInfo getSelectedNotice()
    {
        return selectedNotice;
    }

    public void setSelectedNotice( NoticeInfo notice )
    {
        this.selectedNotice = notice;
        // setValue must be called on the main thread.
        selectedNoticeLive.setValue( this.selectedNotice );
    }
}
