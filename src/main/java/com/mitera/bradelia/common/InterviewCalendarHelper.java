/*
 * Adds interview events with an alert reminder to a local calendar owned by the app, and removes
 * them again by interview id. Each public calendar call first checks read and write calendar
 * permission. ensureCalendarId then finds or creates the app's calendar and caches its id in a
 * static field shared by all instances. A row in the app database links each added event to its
 * interview id, which is how deleteEventByInterview finds the event later. parseInterviewId pulls
 * that id out of a protocol string.
 */
package com.mitera.bradelia.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.InterviewCalendarBean;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class InterviewCalendarHelper {
    /**
     * Zero means not yet known. The field is shared across instances, so after one success the
     * provider is not queried again in this process.
     */
    private static long cachedCalendarId = 0L;
    private Context context;

    public InterviewCalendarHelper(Context context) {
        this.context = context;
    }

    private void ensureCalendarId() {
        if (cachedCalendarId > 0L) {
            return;
        }
        long id = queryCalendarId();
        if (id <= 0) {
            // No matching calendar, or a failed query, leads to creating one.
            id = createCalendar();
        }
        // A failed creation caches 0, so the next call tries again.
        cachedCalendarId = id;
    }

    private long queryCalendarId() {
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = CalendarContract.Calendars.CONTENT_URI;
            String selection = "((account_name=?) AND (account_type=?))";
            // Matches the same account name and local account type that createCalendar writes, so
            // a calendar made earlier is found again.
            String[] selectionArgs = {"calendar@recruit-app.example", CalendarContract.ACCOUNT_TYPE_LOCAL};
            cursor = cr.query(uri, new String[]{CalendarContract.Calendars._ID}, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                // If several calendars match, the id from the last row is used.
                cursor.moveToLast();
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0L;
    }

    private long createCalendar() {
        ContentResolver cr = context.getContentResolver();
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "面试日历");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "calendar@recruit-app.example");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "面试日历");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "calendar@recruit-app.example");

        // The insert goes through the sync-adapter URI with the account name and type, which the
        // calendar provider requires for creating calendars.
        Uri uri = cr.insert(CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "calendar@recruit-app.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build(), value);

        if (uri != null) {
            // The new calendar's id is the last path segment of the returned URI.
            return Long.parseLong(uri.getLastPathSegment());
        }
        return 0L;
    }

    public long addEventWithReminder(String displayName, String description,
                                     long startMillis, long endMillis,
                                     int remindMinutesBefore, long interviewId) {
        // A missing permission returns 0, the same value used for every other failure.
        if (!hasPermission(context, Manifest.permission.READ_CALENDAR)) return 0;
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)) return 0;

        ensureCalendarId();
        if (cachedCalendarId <= 0) return 0;

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Looks for an event with the same calendar, title, description, start and end, so a
            // repeated call returns the existing id instead of adding a duplicate. That path adds
            // no reminder and no database row.
            cursor = cr.query(
                    CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID},
                    "calendar_id=? AND title=? AND description=? AND dtstart=? AND dtend=?",
                    new String[]{String.valueOf(cachedCalendarId), displayName, description,
                            String.valueOf(startMillis), String.valueOf(endMillis)},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
                    if (id > 0) {
                        return id;
                    }
                }
            }
        } catch (Exception e) {
            // A failed lookup is only logged, and the event is then inserted as new.
            L.e("CalendarCommon", "查询日历事件异常", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, cachedCalendarId);
        values.put(CalendarContract.Events.TITLE, displayName);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        values.put(CalendarContract.Events.ALL_DAY, 0);

        Uri newEvent = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        if (newEvent == null) {
            return 0L;
        }

        long eventId = LText.getLong(newEvent.getLastPathSegment());
        ContentValues reminderValues = new ContentValues();
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // Example: a remindMinutesBefore of 30 gives an alert 30 minutes before startMillis.
        reminderValues.put(CalendarContract.Reminders.MINUTES, remindMinutesBefore);
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);

        // Records the interview-to-event link that deleteEventByInterview looks up.
        InterviewCalendarBean calendarBean = new InterviewCalendarBean();
        calendarBean.claendarEventId = eventId;
        calendarBean.interviewid = interviewId;
        App.get().db().save(calendarBean);

        return eventId;
    }

    public void deleteEventByInterview(long interviewId) {
        if (!hasPermission(context, Manifest.permission.READ_CALENDAR)) return;
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)) return;

        ensureCalendarId();
        if (cachedCalendarId <= 0) return;

        ContentResolver cr = context.getContentResolver();
        QueryBuilder query = new QueryBuilder(InterviewCalendarBean.class);
        // Only the first matching mapping is used. Its event is deleted from the provider and its
        // database row is removed whatever the delete count.
        query.where("interviewid=" + interviewId, null);
        List<InterviewCalendarBean> all = App.get().db().query(query);
        if (all != null && all.size() > 0) {
            long eventId = all.get(0).claendarEventId;
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            int result = cr.delete(deleteUri, null, null);
            App.get().db().delete(all.get(0));
            L.d("delete", "===========result:" + result);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static long parseInterviewId(String protocolValue) {
        Map<String, String> paramsMap = ZPProtocolRouter.ProtocolUtils.parseQueryParams(protocolValue);
        // Returns the interviewid parameter as a long, for example 42 for interviewid=42. A
        // missing, empty or non-numeric value gives -1.
        if (!TextUtils.isEmpty(paramsMap.get("interviewid"))) {
            try {
                return Long.valueOf(paramsMap.get("interviewid"));
            } catch (Exception e) {
                // ignore
            }
        }
        return -1L;
    }
}
