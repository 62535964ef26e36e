/*
 * Works with the device calendar through the Calendar content provider. It logs event
 * descriptions, inserts a local calendar as a sync adapter, and adds or deletes live-task reminder
 * events. addLiveReminder first asks for WRITE_CALENDAR. In the granted branch it picks a
 * calendar, inserts an event for the live task, attaches a five-minute alert and records the live
 * id with the event id in LocalDatabase.
 */
package app.valrelin.model.store;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.Toast;

import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 创建日历账号、新建日历事件、删除日历事件、开启日历提醒
 */
public class CalendarHelper {
    private static String CALENDARS_URI = "content://com.android.calendar/calendars";
    private static String EVENTS_URI = "content://com.android.calendar/events";
    private static String REMINDERS_URI = "content://com.android.calendar/reminders";

    public static void printEventDescriptions(Context context) {
        // A null or empty result logs nothing; a non-null cursor is closed in either case.
        Cursor cursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                LogUtils.debug("DESCRIPTION: " + cursor.getString(cursor.getColumnIndex("description")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    public static void createCalendarAccount(Context ctx) {
        String nameString = "valrelin";
        String tagString = "com.android.exchange";
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, nameString);
        value.put(Calendars.ACCOUNT_NAME, "calendar.owner@mail.example");
        value.put(Calendars.ACCOUNT_TYPE, tagString);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, nameString);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, -9206951);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, "calendar.owner@mail.example");
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // CALLER_IS_SYNCADAPTER with the account name and type lets the insert write columns the
        // provider keeps for sync adapters, and ties the new calendar to that account.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "calendar.owner@mail.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, tagString).build();
        // The returned URI, or null if the provider refused the row, is only logged; the caller
        // learns nothing of the outcome.
        Uri result = ctx.getContentResolver().insert(calendarUri, value);
        LogUtils.debug("url = " + result);

    }

    /**
     * 开启直播间提醒
     */
    public static int addLiveReminder(final Context context,final  LiveTaskBean liveTask) {

        // One-slot array so the anonymous callback can store the inserted id in a variable the
        // method can return.
        final int [] eventID = new int[1];

        PermissionManager.getInstance().requestPermissions((Activity) context, new PermissionCallback() {
            @Override
            public void onGranted(String s) {
                Uri uri = Uri.parse(CALENDARS_URI);
                // Calendars come sorted by access level ascending, so moveToLast takes the row
                // with the highest level.
                Cursor userCursor = context.getContentResolver().query(uri, null, null, null, Calendars.CALENDAR_ACCESS_LEVEL + " ASC ");
                // If the query returns null, calId stays empty and the event is still inserted
                // with it.
                String calId = "";
                if (userCursor != null) {
                    // With no calendars at all, a toast asks the user to add an account and no
                    // event is created.
                    if (userCursor.getCount() <= 0) {
                        Toast.makeText(context, "没有账户，请先添加账户", Toast.LENGTH_SHORT).show();
                        userCursor.close();
                        return;
                    }
                    userCursor.moveToLast();

                    calId = userCursor.getString(userCursor.getColumnIndex(Calendars._ID));
                    userCursor.close();
                }

                ContentValues event = new ContentValues();
                event.put(Events.CALENDAR_ID, calId); // 插入账户的id
                event.put(Events.TITLE, liveTask.getLiveTitle());
                StringBuffer description = new StringBuffer();
                // The description holds the title (empty text when StringUtils.isEmpty says so),
                // the reminder text, and a link built from the default H5 URL plus
                // /openGuideApp?liveId= and the live id.
                description.append("【导购直播提醒】: ").append(StringUtils.isEmpty(liveTask.getLiveTitle()) ? "" : liveTask.getLiveTitle())
                        .append(" 的直播任务将于5分钟后开始 ").append("赶快进入吧 ").append(AppSettings.getDefaultH5Url() + "/openGuideApp?").append("liveId=" + liveTask.getLiveId());
                event.put(Events.DESCRIPTION, description.toString());

                Date startDate = StringUtils.toDate(liveTask.getStartTime());
                Calendar calendars = Calendar.getInstance();
                // When toDate returns null, the current moment is used as the start.
                calendars.setTime(startDate == null ? (new Date()) : startDate);
                long start = calendars.getTime().getTime();
                // liveHour is added as minutes, defaulting to 60 when empty; a non-numeric value
                // makes parseInt throw NumberFormatException.
                int liveHour = StringUtils.isEmpty(liveTask.getLiveHour()) ? 60 : Integer.parseInt(liveTask.getLiveHour());
                // Calendar is lenient, so overflowing minutes roll into hours. A start of 20:50
                // with liveHour 90 sets MINUTE to 140, giving an end of 23:10.
                calendars.set(Calendar.MINUTE, calendars.get(Calendar.MINUTE) + liveHour);
                long end = calendars.getTime().getTime();
                event.put(Events.DTSTART, start);
                event.put(Events.DURATION, (byte[]) null);
                event.put(Events.DTEND, end);
                //事件时区
                event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID().toString());
                event.put(Events.EVENT_END_TIMEZONE, TimeZone.getDefault().getID().toString());
                event.put(Events.GUESTS_CAN_MODIFY, 1);

                uri = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
                if (uri != null) {
                    // The provider returns a URI whose last path segment is the new event id.
                    long insertedEventId = Long.parseLong(uri.getLastPathSegment());
                    ContentValues values = new ContentValues();
                    values.put(Reminders.EVENT_ID, insertedEventId);
                    // The reminder fires 5 minutes before DTSTART as an alert.
                    values.put(Reminders.MINUTES, 5);
                    values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                    context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
                    // The long id is narrowed to int here and in the LocalDatabase record, so ids
                    // above Integer.MAX_VALUE would wrap.
                    eventID[0] = (int) insertedEventId;
                    ToastUtils.show(context, "已开启日历提醒");

                   LocalDatabase.getInstance(context).addLiveShowNotification(liveTask.getLiveId(),(int) insertedEventId);
                }
            }

            @Override
            public void onDenied(String s) {

            }
        }, android.Manifest.permission.WRITE_CALENDAR);

        // This holds the inserted id only if onGranted has already run by the time
        // requestPermissions returns; otherwise it is 0.
        return eventID[0];
    }

    /**
     * 关闭直播间提醒
     */
    public static void cancelLiveReminder(Context context,long eventID){

        // Builds the event's URI from Events.CONTENT_URI and the id, then deletes it; the toast
        // shows whether or not a row was removed.
        Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventID);
        context.getContentResolver().delete(deleteUri, null, null);
        ToastUtils.show(context, "已关闭日历提醒");

    }

}
