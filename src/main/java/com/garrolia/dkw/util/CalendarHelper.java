/*
 * Adds and removes reminder events in the device calendar through the CalendarContract provider.
 * addEventWithReminder gets a calendar id from getOrCreateCalendarId, which takes the first
 * calendar row or, if there is none, inserts one as a sync adapter and queries again. It then
 * inserts the event and a reminder keyed to the new event id. deleteEventsByTitle walks every
 * event row and deletes those whose title matches exactly. A null provider result or a missing
 * calendar ends the call with nothing returned.
 */
package com.garrolia.dkw.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * Account and display values for the calendar that createCalendar inserts; the account name
     * and type go both into the row and into the insert URI.
     */
    private static String calendarOwnerName = "appcalendar";
    private static String accountEmail = "reminder@mail.example";
    private static String accountType = "com.android.exchange";
    private static String calendarDisplayName = "管家日历提醒";

    /**
     * Queries every calendar with no projection or filter and returns the _ID of the first row,
     * whatever account owns it. Returns -1 when the query gives null or no rows. The finally block
     * closes the cursor on both the found and the empty path.
     */
    private static int findCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri),
                null, null, null, null);
        if (cursor == null) {
            if (cursor != null)
                cursor.close();
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;
    }

    /**
     * Inserts one calendar row and returns the id parsed from the URI the provider hands back, or
     * -1 when insert returns null.
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarOwnerName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri creUri = Uri.parse(calendarsUri);
        // The provider accepts calendar inserts only from sync adapters, so the URI marks the
        // caller as one and names the account the row belongs to.
        creUri = creUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri result = context.getContentResolver().insert(creUri, value);

        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * After a successful create it queries again rather than using the id createCalendar returned;
     * -1 means neither step produced a calendar.
     */
    private static int getOrCreateCalendarId(Context context) {
        int id = findCalendarId(context);
        if (id >= 0)
            return id;
        long result = createCalendar(context);
        if (result >= 0)
            return findCalendarId(context);
        return -1;
    }

    public static void addEventWithReminder(Context context, String title, String desc, long startTs) {
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) return;

        ContentValues value = new ContentValues();

        value.put(CalendarContract.Events.TITLE, title);
        value.put(CalendarContract.Events.DESCRIPTION, desc);
        value.put(CalendarContract.Events.CALENDAR_ID, calId);

        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(startTs);
        // The event starts one calendar day after startTs in the default zone and lasts 15
        // minutes: a startTs of Monday 09:00 gives an event from Tuesday 09:00 to 09:15.
        mCal.add(Calendar.DAY_OF_MONTH, 1);

        long start = mCal.getTime().getTime();
        mCal.setTimeInMillis(start + 15 * 60 * 1000); // 15minutes
        long end = mCal.getTime().getTime();

        value.put(CalendarContract.Events.DTSTART, start);
        value.put(CalendarContract.Events.DTEND, end);
        value.put(CalendarContract.Events.HAS_ALARM, 1);
        // DTSTART and DTEND are absolute milliseconds, so this fixed zone ID does not move the
        // stored instant.
        value.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        Uri uri = context.getContentResolver().insert(Uri.parse(eventsUri), value);
        if (uri == null) return;
        long eventId = ContentUris.parseId(uri);

        // An alert 10 minutes before start, linked by the event id just inserted; it is only added
        // when the event insert returned a URI.
        int minutes = 10;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri reminderUri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if (reminderUri == null) return;
    }

    /**
     * Compares titles in Java with equals; a null or empty target matches nothing. Each match is
     * deleted by its _ID, and finally closes the cursor even on the early return.
     */
    public static void deleteEventsByTitle(Context context, String target) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri),
                null, null, null, null);
        if (cursor == null) {
            if (cursor != null)
                cursor.close();
            return;
        }
        try {
            if (cursor.getCount() > 0) {
                String title;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(target) && target.equals(title)) {
                        int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
