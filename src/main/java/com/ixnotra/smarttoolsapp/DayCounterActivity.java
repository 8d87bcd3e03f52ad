/*
 * Counts the time between two dates the user picks. Both dates start as today and are held as
 * dd/MM/yyyy strings in startDate and endDate; tapping either date text opens a picker that
 * rewrites that text and its string. The calculate button parses both strings as UTC midnights.
 * calculateDifference then fills the years, months, days, total days, hours, minutes and seconds
 * fields from the absolute gap, so it does not matter which date is earlier. A banner ad is shown
 * unless ads were removed.
 */
package com.ixnotra.smarttoolsapp;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.DayCounterFacebookAdListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DayCounterActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView dateText, endDateText;
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;
    public TextView yearsText, monthsText, daysText, totalDaysText, hoursText, minutesText, secondsText;
    public Button calculateButton;

    /**
     * Date strings in the dd/MM/yyyy form written by onCreate and the pickers; the calculate
     * button parses them.
     */
    public String startDate, endDate;

    /**
     * Static, so all instances of this screen share it; onCreate replaces it with a fresh
     * instance, and each picker moves it to the chosen date.
     */
    public static Calendar calendar = Calendar.getInstance();

    public AdView adView;

    public ConstraintLayout adFreeLayout;

    public com.facebook.ads.AdView facebookAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_counter);

        adFreeLayout = findViewById(R.id.adFree);

        // With ads removed, the ad area is hidden; otherwise a Facebook banner is added to the
        // facebookAds container and loaded with DayCounterFacebookAdListener.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);

        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            // Add the ad view to your activity layout
            adContainer.addView(facebookAdView);

            // Request an ad
            DayCounterFacebookAdListener listener = new DayCounterFacebookAdListener(DayCounterActivity.this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());

        }


        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });


        dateText = findViewById(R.id.dateText);
        endDateText = findViewById(R.id.endDateText);

        // today's date
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        // Both dates start as today, so calculating before picking anything shows 0 in every
        // field.
        String formattedDate = dateFormat.format(new Date());

        dateText.setText(formattedDate);
        endDateText.setText(formattedDate);


        startDate = formattedDate;
        endDate = formattedDate;

        dateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        calendar = Calendar.getInstance();

        yearsText = findViewById(R.id.years);
        monthsText = findViewById(R.id.months);
        daysText = findViewById(R.id.days);
        totalDaysText = findViewById(R.id.totalDays);
        hoursText = findViewById(R.id.hours);
        minutesText = findViewById(R.id.minutes);
        secondsText = findViewById(R.id.seconds);

        calculateButton = findViewById(R.id.calculate);
        calculateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This must match the pattern the pickers write. A single-digit day, which they
                // leave unpadded, still parses with dd. Dates are read as UTC midnights, so a
                // daylight-saving change between them takes no hour from the span.
                SimpleDateFormat utcFormat = new SimpleDateFormat("dd/MM/yyyy");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {

                    //Parsing the String
                    Date dateFirst = utcFormat.parse(startDate);
                    Date dateSecond = utcFormat.parse(endDate);
                    // Reached only if both strings parse. On a ParseException the stack trace is
                    // printed and the result fields keep their previous values.
                    calculateDifference(dateFirst, dateSecond);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Writes every result field from the two parsed dates and returns nothing; swapping the
     * arguments gives the same output.
     */
    public void calculateDifference(Date startDate, Date endDate) { // using this we can get the difference between two dates

        //milliseconds, the same whichever date is picked first
        long different = Math.abs(endDate.getTime() - startDate.getTime());

        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        // Months and days come from reading what is left of the span after whole years of 365 days
        // as a time after the epoch at UTC. 40 days gives month index 1 and day 10, shown as 1
        // month and 9 days; 405 days leaves the same 40.
        utcCalendar.setTimeInMillis(different % (365 * 24 * 60 * 60 * 1000L));

        // Calendar.MONTH counts from 0, so the month index after the epoch is already the number
        // of whole months in the leftover span.
        int month = utcCalendar.get(Calendar.MONTH);
        int dayOfMonth = utcCalendar.get(Calendar.DAY_OF_MONTH);


        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        // A year here is 365 days, or 31,536,000,000 ms, so a 365-day span gives 1 year.
        long yearsInMilli = daysInMilli * 365;

        long elapsedYears = different / yearsInMilli; // divide with year in milliseconds

        // Each total is the whole span truncated to its unit. Both dates are midnights, so the
        // span is always whole days: 2 days gives 2 total days, 48 hours, 2880 minutes and 172800
        // seconds.
        long elapsedDays = different / daysInMilli;

        long elapsedHours = different / hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        yearsText.setText(String.valueOf(elapsedYears));
        monthsText.setText(String.valueOf(month));
        // The epoch falls on day 1 of its month, so one is subtracted; a leftover of 0 ms reads as
        // day 1 and shows 0 days.
        daysText.setText(String.valueOf(dayOfMonth - 1));
        totalDaysText.setText(String.valueOf(elapsedDays));
        hoursText.setText(String.valueOf(elapsedHours));
        minutesText.setText(String.valueOf(elapsedMinutes));
        secondsText.setText(String.valueOf(elapsedSeconds));

    }

    @Override
    public void onClick(View v) {
        // Each tap rebuilds the picker at today's date rather than the date chosen before; the two
        // branches differ only in which text and string they update.
        if (v == dateText) {

            // Get Current Date
            final Calendar today = Calendar.getInstance();
            pickerYear = today.get(Calendar.YEAR);
            pickerMonth = today.get(Calendar.MONTH);
            pickerDay = today.get(Calendar.DAY_OF_MONTH);


            // Launch Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Display Selected date in textbox

                            String date = "";

                            // monthOfYear counts from 0, so one is added. Months below 10 get a
                            // leading zero but the day does not: day 5 with monthOfYear 2 gives
                            // 5/03/ followed by the year, which the calculate parser still reads.
                            if ((monthOfYear + 1) < 10) {

                                date = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;

                            } else {

                                date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            }
                            dateText.setText(date);
                            // The calculate button parses this string, so the new date counts the
                            // next time it is pressed.
                            startDate = date;

                            calendar.set(year, monthOfYear, dayOfMonth);
                        }
                    }, pickerYear, pickerMonth, pickerDay);
            datePickerDialog.show();
        }



        // A separate if rather than else-if; because the two texts are different views, a click
        // matches at most one branch.
        if (v == endDateText) {

            // Get Current Date
            final Calendar today = Calendar.getInstance();
            pickerYear = today.get(Calendar.YEAR);
            pickerMonth = today.get(Calendar.MONTH);
            pickerDay = today.get(Calendar.DAY_OF_MONTH);


            // Launch Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Display Selected date in textbox
                            String date = "";

                            // Same padding rule as the start picker, so both strings share one
                            // format.
                            if ((monthOfYear + 1) < 10) {

                                date = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;

                            } else {

                                date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            }
                            endDateText.setText(date);
                            endDate = date;

                            calendar.set(year, monthOfYear, dayOfMonth);
                        }
                    }, pickerYear, pickerMonth, pickerDay);
            datePickerDialog.show();
        }

    }

}
