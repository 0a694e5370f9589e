/*
 * Lets the user schedule a future location change: a search fragment supplies the place, picker
 * dialogs the date and time, and number pickers the duration. Each pick is stored in the
 * activity's public fields, and the picker fragments write back through getActivity(). setClick
 * checks those fields and shows a confirmation with bold labels. On OK it sets a wake-up alarm
 * that broadcasts to AlarmReciever with lat, lng, duration and action 1, then returns to
 * MainActivity.
 */
package com.evralin.fakelocation.main;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evralin.fakelocation.R;
import com.evralin.fakelocation.fragments.SearchResultFragment;
import com.evralin.fakelocation.google_places_api.PicPlaceResult;
import com.evralin.fakelocation.receivers.AlarmReciever;
import com.evralin.fakelocation.util.FragmentsUtil;
import com.evralin.fakelocation.util.ToastUtil;

import java.util.Calendar;

public class AlarmActivity extends FragmentActivity {
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * These stay empty until a search result is picked, and setClick refuses to schedule while
     * either is empty.
     */
    public String Lat = "";
    public String Lng = "";
    /**
     * Day stays 0 until a date is set, since a picked day of month is never 0; Month is
     * zero-based, as Calendar expects.
     */
    public int Day;
    public int Month;
    public int Year;
    /**
     * -1 marks that no time has been picked, because 0 is a valid hour.
     */
    public int Hour = -1;
    public int Minute;
    public int Duration; // In Seconds
    private TextView edit_date;
    private TextView edit_time;
    private TextView edit_location;
    private LinearLayout searchLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        edit_date = (TextView) findViewById(R.id.edit_date);
        edit_time = (TextView) findViewById(R.id.edit_time);
        edit_location = (TextView) findViewById(R.id.edit_location);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);

        // The search panel opens at once, so the location is the first thing asked for.
        showSearchBarBox();
    }

    void alert(SpannableStringBuilder message, DialogInterface.OnClickListener callback) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(getString(R.string.confirm_schdule));
        bld.setMessage(message);
        bld.setPositiveButton(android.R.string.ok, callback);
        // A null listener makes Cancel just dismiss the dialog, leaving nothing scheduled.
        bld.setNegativeButton(android.R.string.cancel, null);
        bld.create().show();
    }

    private void showSearchBarBox() {
        SearchResultFragment fragment = SearchResultFragment.newInstance();
        fragment.setPlaceSearchListener(new SearchResultFragment.PlaceSearchListener() {

            @Override
            public void onSearchOpened() {
            }

            @Override
            public void onSearchClosed() {
            }

            @Override
            public void onResultSelected(PicPlaceResult selected) {
                // getLatAsString turns -0.0 into "0.0", so the stored text is never negative zero.
                Lat = selected.getPlaceCoordinates().getLatAsString();
                Lng = selected.getPlaceCoordinates().getLonAsString();
                // Hides the panel, which locationClick can reopen for another pick.
                searchLayout.setVisibility(View.GONE);
                edit_location.setText(selected.getPlaceAddress());
            }

            @Override
            public void onMyLocationClick() {
                ToastUtil.toster("onMyLocationClick()", false);
            }
        });
        FragmentsUtil.openFragment(getSupportFragmentManager(), fragment, R.id.searchContainer);
    }

    public void setClick(View v) {
        System.out.println("setclick");
        // The checks run in the order location, date, time, and only the first missing item is
        // reported.
        if (Lat.isEmpty() || Lng.isEmpty()) {
            ToastUtil.toster(getString(R.string.missing_location), true);
        } else if (Day == 0) {
            ToastUtil.toster(getString(R.string.missing_date), true);
        } else if (Hour == -1) {
            ToastUtil.toster(getString(R.string.missing_time), true);
        } else {
            String minutes = ((TextView) findViewById(R.id.edit_duration_minutes)).getText().toString();
            String hours = ((TextView) findViewById(R.id.edit_duration_hours)).getText().toString();
            // Both fields must hold digits or parseInt throws; hours "01" and minutes "30" give
            // 30*60 + 1*3600 = 5400 s.
            Duration = (Integer.parseInt(minutes)) * 60 + (Integer.parseInt(hours)) * 60 * 60;

            final Calendar c = Calendar.getInstance();
            // The five-field set leaves seconds and milliseconds at their current values, so
            // picking 10:15 at a moment when the clock reads 42 seconds schedules 10:15:42.
            c.set(Year, Month, Day, Hour, Minute);
            final Intent intent = new Intent(this, AlarmReciever.class);
            intent.putExtra("lat", Lat);
            intent.putExtra("lng", Lng);
            intent.putExtra("duration", Duration);
            // AlarmReciever reads these extras, so the string keys and action 1 must match what it
            // expects.
            intent.putExtra("action", 1);

            SpannableStringBuilder message = new SpannableStringBuilder();
            message.append(String.format("%s:\n%s", getString(R.string.location), edit_location.getText()));
            message.append("\n");
            message.append(String.format("%s: %s", getString(R.string.date), edit_date.getText()));
            message.append("\n");
            message.append(String.format("%s: %s", getString(R.string.time), edit_time.getText()));
            // Only a non-zero duration adds a line, which shows the hour and minute text as
            // entered.
            if (Duration != 0) {
                message.append("\n");
                message.append(String.format("%s: %s - %s | %s - %s", getString(R.string.duration), getString(R.string.hours), hours, getString(R.string.minutes), minutes));
            }
            // Each span covers a label plus its colon: a 4-letter label found at index 20 is
            // bolded over 20 to 25, end exclusive.
            int indexOfLocation = message.toString().indexOf(getString(R.string.location) + ":");
            int indexOfDate = message.toString().indexOf(getString(R.string.date) + ":");
            int indexOfTime = message.toString().indexOf(getString(R.string.time) + ":");
            int indexOfDuration = message.toString().indexOf(getString(R.string.duration) + ":");
            if (indexOfLocation != -1) {
                message.setSpan(new StyleSpan(Typeface.BOLD), indexOfLocation, indexOfLocation + getString(R.string.location).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (indexOfDate != -1) {
                message.setSpan(new StyleSpan(Typeface.BOLD), indexOfDate, indexOfDate + getString(R.string.date).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (indexOfTime != -1) {
                message.setSpan(new StyleSpan(Typeface.BOLD), indexOfTime, indexOfTime + getString(R.string.time).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (indexOfDuration != -1) {
                message.setSpan(new StyleSpan(Typeface.BOLD), indexOfDuration, indexOfDuration + getString(R.string.duration).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            alert(message, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent with new
                    // extras. Calling set with it replaces any earlier alarm, so only one schedule
                    // is pending at a time.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmActivity.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
                    manager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
                    startActivity(new Intent(AlarmActivity.this, MainActivity.class));
                    finish();
                }
            });
        }
    }

    public void locationClick(View v) {
        System.out.println("locationClick");
        searchLayout.setVisibility(View.VISIBLE); // pick another location
    }

    public void cancelSearchClick (View v){
        searchLayout.setVisibility(View.GONE);
    }

    public void cancelClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void timeClick(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    public void dateClick(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void durationClick(View v) {
        switch (v.getId()) {
            case R.id.edit_duration_hours:
                numberPicker((TextView) v, getString(R.string.set_hours));
                break;
            case R.id.edit_duration_minutes:
                numberPicker((TextView) v, getString(R.string.set_minutes));
                break;
        }
    }

    /**
     * Shows a 0 to 100 picker without wrap-around. OK writes the value zero-padded to two digits
     * ("05" for 5, "100" for 100) into the field that setClick later parses.
     */
    public void numberPicker(final TextView textView, String title) {
        final Dialog d = new Dialog(AlarmActivity.this);
        d.setTitle(title);
        d.setContentView(R.layout.number_picker_dialog);

        TextView header = (TextView) d.findViewById(R.id.header);
        Button b1 = (Button) d.findViewById(R.id.button1);
        Button b2 = (Button) d.findViewById(R.id.button2);

        header.setText(title);
        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
        np.setMaxValue(100);
        np.setMinValue(0);
        np.setWrapSelectorWheel(false);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(String.format("%02d", np.getValue()));
                d.dismiss();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open search panel; only a second press leaves the screen.
        if (searchLayout.getVisibility() == View.VISIBLE)
            searchLayout.setVisibility(View.GONE);
        else
            finish();
    }

    // Static, as the support library needs to show a fragment: the pick goes to its activity.
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        /**
         * Opens at the current time, in 24-hour form if the device is set to it.
         */
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            AlarmActivity activity = (AlarmActivity) getActivity();
            // hourOfDay runs from 0 to 23, so any pick clears the -1 marker that setClick checks.
            activity.Hour = hourOfDay;
            activity.Minute = minute;
            activity.edit_time.setText(String.format("%02d:%02d", hourOfDay, minute));
        }
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            // Opens on today's date.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            AlarmActivity activity = (AlarmActivity) getActivity();
            // Day becomes non-zero here, which setClick takes as the sign that a date was chosen;
            // month 2, day 5 shows "5/3/" followed by the year.
            activity.Year = year;
            activity.Month = month;
            activity.Day = day;
            // month is zero-based
            activity.edit_date.setText((day) + "/" + (month + 1) + "/" + (year));

        }
    }
}
