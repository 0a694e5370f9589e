/*
 * Robolectric tests of scheduling a fake location. AlarmActivity's set button checks location,
 * date and time in that order, then shows a summary. On confirming, it sets an RTC_WAKEUP alarm
 * whose intent carries the point and the duration to AlarmReciever, and returns to the main
 * screen. scheduledFake sends that broadcast directly: the receiver applies the fake, moves it a
 * little each second, and at the end of the duration returns to the device's last GPS fix.
 */
package com.evralin.fakelocation.main;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.NumberPicker;

import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.receivers.AlarmReciever;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppHost {

    @Test
    public void setChecksLocationDateAndTimeThenSchedulesTheFake() throws Exception {
        // setClick is called directly with a null view; each missing field gives its own toast.
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        settle();
        activity.setClick(null);
        assertEquals("Please pick a location", ShadowToast.getTextOfLatestToast());

        // Choosing the first search result for colosseum fills the location.
        search(activity, "colosseum", 1).performItemClick(null, 0, 0);
        settle();
        activity.setClick(null);
        assertEquals("Please pick a date", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.edit_date).performClick();
        settle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2031, Calendar.MARCH, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The date is day/month/year with no padding: 9 March 2031 reads 9/3/2031.
        assertEquals("9/3/2031", text(activity, R.id.edit_date));
        activity.setClick(null);
        assertEquals("Please pick a time", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.edit_time).performClick();
        settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The time is zero-padded: 7:05 reads 07:05.
        assertEquals("07:05", text(activity, R.id.edit_time));

        activity.setClick(null);
        // With no duration, the summary has three style spans and no Duration line, and its
        // negative button schedules nothing.
        AlertDialog withoutDuration = ShadowAlertDialog.getLatestAlertDialog();
        Spanned brief = (Spanned) shadowOf(withoutDuration).getMessage();
        assertFalse(brief.toString().contains("Duration"));
        assertEquals(3, brief.getSpans(0, brief.length(), StyleSpan.class).length);
        withoutDuration.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.peekNextScheduledAlarm());

        activity.findViewById(R.id.edit_duration_minutes).performClick();
        Dialog minutes = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) minutes.findViewById(R.id.numberPicker1);
        // Minutes run up to 100, and 3 is shown padded as 03.
        assertEquals(100, picker.getMaxValue());
        picker.setValue(3);
        minutes.findViewById(R.id.button1).performClick();
        assertEquals("03", text(activity, R.id.edit_duration_minutes));

        activity.setClick(null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Spanned message = (Spanned) shadowOf(confirm).getMessage();
        // With a duration, the summary starts with the place name and ends with a Duration line,
        // whose label is a fourth span, in bold.
        assertTrue(message.toString().startsWith("Location:\nPiazza del Colosseo"));
        assertTrue(message.toString().endsWith("Duration: Hours - 00 | Minutes - 03"));
        StyleSpan[] bold = message.getSpans(0, message.length(), StyleSpan.class);
        assertEquals(4, bold.length);
        assertEquals(Typeface.BOLD, bold[3].getStyle());
        assertEquals("Duration:", message.subSequence(message.getSpanStart(bold[3]), message.getSpanEnd(bold[3])).toString());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The alarm fires at the chosen local date and time, waking the device.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(2031, moment.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, moment.get(Calendar.MONTH));
        assertEquals(9, moment.get(Calendar.DAY_OF_MONTH));
        assertEquals(7, moment.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, moment.get(Calendar.MINUTE));
        Intent fake = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReciever.class.getName(), fake.getComponent().getClassName());
        assertEquals("41.8902", fake.getStringExtra("lat"));
        assertEquals("12.4922", fake.getStringExtra("lng"));
        // Three minutes are sent as 180, so the duration is in seconds, as the later tests confirm
        // with 60.
        assertEquals(180, fake.getIntExtra("duration", 0));
        assertEquals(1, fake.getIntExtra("action", 0));
        // Confirming also returns to the main screen and finishes this one.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Firing the alarm applies the fake at Rome.
        alarms.fireAlarm(alarm);
        settle();
        assertEquals(41.8902, fusedLocation().getLatitude(), 1e-9);
    }

    @Test
    public void backClosesTheSearchFirstAndCancelGoesBack() {
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        settle();
        // The search layout is open at start, so the first back only hides it; edit_location shows
        // it again.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.edit_location).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchLayout).getVisibility());

        // cancelClick returns to the main screen and finishes this one.
        activity.cancelClick(null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAlarmFakesTheLocationForItsDuration() {
        // The fake falls back to the device's last GPS fix when it ends.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 32.08, 34.78));
        scheduledFake(60);
        assertEquals(41.8902, fusedLocation().getLatitude(), 1e-9);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After 2 s the fake has moved two steps, latitude down 0.00005 and longitude up 0.00002
        // per step, so 41.8902 becomes 41.8901 and 12.4922 becomes 12.49224.
        assertEquals(41.8902 - 2 * 0.00005, fusedLocation().getLatitude(), 1e-9);
        assertEquals(12.4922 + 2 * 0.00002, fusedLocation().getLongitude(), 1e-9);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) MyApp.appContext.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm end = alarms.peekNextScheduledAlarm();
        // The end alarm is due 60 s after the fake began; after the 2 s already idled, that is 58
        // s from now, within 1 s.
        assertEquals(System.currentTimeMillis() + 58 * 1000, end.triggerAtTime, 1000);
        alarms.fireAlarm(end);
        settle();
        // Ending returns to the GPS fix at 32.08, and the position stays there with no further
        // drift.
        assertEquals(32.08, fusedLocation().getLatitude(), 1e-9);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(32.08, fusedLocation().getLatitude(), 1e-9);
    }

    @Test
    public void withTheMainScreenOpenAScheduledFakeEndsOnTheDevicesFix() {
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 59.3, 18.0));
        MainActivity activity = startMain();
        // A 0 s fake is ended here by the myLocation button, which goes back to the device's fix.
        scheduledFake(0);
        assertEquals(41.8902, fusedLocation().getLatitude(), 1e-9);
        activity.findViewById(R.id.myLocation).performClick();
        settle();
        assertEquals(59.3, fusedLocation().getLatitude(), 1e-9);

        scheduledFake(60);
        assertEquals(41.8902, fusedLocation().getLatitude(), 1e-9);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) MyApp.appContext.getSystemService(Context.ALARM_SERVICE));
        // A 60 s fake ended by its alarm also lands on the device's fix and closes the open main
        // screen.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        settle();
        assertEquals(59.3, fusedLocation().getLatitude(), 1e-9);
        assertTrue(activity.isFinishing());
    }

    /**
     * The broadcast that AlarmActivity's alarm sends at the chosen moment, for Rome.
     */
    private static void scheduledFake(int duration) {
        Intent intent = new Intent(MyApp.appContext, AlarmReciever.class);
        // The point is sent as strings and the duration in seconds, matching the extras that
        // AlarmActivity's alarm carries in the first test.
        intent.putExtra("lat", "41.8902");
        intent.putExtra("lng", "12.4922");
        intent.putExtra("duration", duration);
        intent.putExtra("action", 1);
        MyApp.appContext.sendBroadcast(intent);
        settle();
    }
}
