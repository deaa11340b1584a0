/*
 * Inserts an event and its reminder into the system calendar provider. addCalendarEvent checks
 * both calendar permissions, asks obtainCalendarId for a target calendar, writes the event row,
 * then writes a reminder row keyed by the new event's id. obtainCalendarId reuses the visible
 * calendar with the lowest id, or creates a local calendar when none is visible.
 */
package com.pelrara.town.helper.calendar;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.content.ContextCompat;

import java.util.TimeZone;

/**
 * Writes events with a reminder into the system calendar through CalendarContract.
 */
public class CalendarProviderManager {

    /**
     * Adds the event to the first visible calendar (creating a local calendar when there is
     * none) with a reminder. Returns 0 when added, -1 when the calendar refused it, -2 without
     * calendar permission.
     */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        // Read is needed for the calendar query in obtainCalendarId and write for the inserts, so
        // either one missing stops the call before any provider access.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return -2;
        }
        long calendarId = obtainCalendarId(context);
        // A negative id means no visible calendar was found and creating a local one also failed.
        if (calendarId < 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, event.title);
        values.put(Events.DESCRIPTION, event.description);
        values.put(Events.EVENT_LOCATION, event.location);
        values.put(Events.DTSTART, event.start);
        if (event.rRule == null) {
            values.put(Events.DTEND, event.end);
        } else {
            // A repeating event takes a duration instead of an end.
            values.put(Events.RRULE, event.rRule);
            // The duration is whole seconds in RFC 5545 form: a one-hour event, end - start =
            // 3600000 ms, gives "P3600S", and integer division drops any leftover milliseconds.
            values.put(Events.DURATION, "P" + (event.end - event.start) / 1000 + "S");
        }
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Marks the event as having a reminder, matching the reminder row added below.
        values.put(Events.HAS_ALARM, 1);
        Uri eventUri = context.getContentResolver().insert(Events.CONTENT_URI, values);
        if (eventUri == null) {
            return -1;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last path segment of the returned URI, which links the
        // reminder to it.
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // The alert fires advanceTime minutes before DTSTART; 0 alerts at the start itself.
        reminder.put(Reminders.MINUTES, event.advanceTime);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        // If only the reminder insert fails, the event row already written stays in the calendar
        // while -1 is returned.
        return context.getContentResolver().insert(Reminders.CONTENT_URI, reminder) == null ? -1 : 0;
    }

    private static long obtainCalendarId(Context context) {
        // Sorting by _ID picks the oldest visible calendar; try-with-resources closes the cursor
        // on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(Calendars.CONTENT_URI,
                new String[]{Calendars._ID}, Calendars.VISIBLE + "=1", null, Calendars._ID)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        // The app's label serves as the calendar name, account name, display name and owner, so
        // the local account is identified by it.
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, name);
        values.put(Calendars.ACCOUNT_NAME, name);
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(Calendars.OWNER_ACCOUNT, name);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_COLOR, Color.RED);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Only a sync adapter may create a calendar, so the insert says it acts as one.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // A null insert result becomes -1, which addCalendarEvent reports as a refusal.
        Uri created = context.getContentResolver().insert(uri, values);
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
