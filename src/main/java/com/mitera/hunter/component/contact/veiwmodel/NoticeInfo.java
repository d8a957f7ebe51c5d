/*
 * Lists the notice categories with their contact ids and display labels, and maps ids back to
 * categories. The all-notices entry stands for the other three when messages are fetched or marked
 * read.
 */
package com.mitera.hunter.component.contact.veiwmodel;

import com.mitera.hunter.foundation.logic.contact.LocalContact;
import com.zalsara.lbase.util.LText;

public enum NoticeInfo
{


    All_NOTICE    ( LocalContact.SYSTEM_NOTIFY.id     , "全部通知" ),
    SYSTEM_NOTICE ( 991                               , "系统通知" ),
    ITEM_NOTICE   ( 987                               , "道具通知" ),
    ACTIVE_NOTICE ( 988                               , "活动通知" ),
    ;

    public long id;
    public String name;
    /**
     * Each enum constant exists once per process, so this count is shared by every user of that
     * constant.
     */
    public int noticeCount;

    NoticeInfo( long id, String name )
    {
        this.id = id;
        this.name = name;
    }

    /**
     * 全部通知
     */
    public static long[] getAllId( long noticeId )
    {
        // For the all-notices id the result is the three sub-category ids in declaration order.
        // Any other id, known or not, comes back alone in a one-element array.
        if ( NoticeInfo.All_NOTICE.id == noticeId )
        {
            return new long[]{

                    NoticeInfo.SYSTEM_NOTICE.id,
                    NoticeInfo.ITEM_NOTICE.id,
                    NoticeInfo.ACTIVE_NOTICE.id
            };
        }
        return new long[]{ noticeId };
    }

    public void setNoticeCount( int noticeCount )
    {
        this.noticeCount = noticeCount;
    }



    /**
     * 是否支持
     */
    public static boolean isSupport( long type )
    {
        // Unknown ids get an empty name from getName, which makes this false.
        return !LText.empty( getName( type ) );
    }

    public static String getName( long type )
    {
        // Scans in declaration order and returns the first constant with a matching id.
        for ( NoticeInfo info : NoticeInfo.values() )
        {
            if ( info.id == type )
            {
                return info.name;
            }
        }
        return "";
    }


    public static NoticeInfo getNoticeInfoById( long type )
    {
        for ( NoticeInfo info : NoticeInfo.values() )
        {
            if ( info.id == type )
            {
                return info;
            }
        }
        // Unmatched ids fall back to the all-notices entry rather than null.
        return NoticeInfo.All_NOTICE;
    }


    public static boolean isNotion( long contactId )
    {
        // Any id up to and including 1000 counts, including negative ids.
        return contactId <= 1000;
    }
}
