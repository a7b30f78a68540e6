/*
 * Inflates a calendar view into a full-width popup and sets it to the parsed start date. Either
 * button closes the popup, but only confirm reports: it passes the calendar's current text to the
 * listener. A null listener makes confirm just close. The popup is focusable, so it takes key
 * input while shown.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.views.wheelview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date chooser at the bottom of the screen, starting on the given yyyy-MM-dd date (today
 * without one); confirm hands the chosen date to the listener.
 */
public class DatePopupView extends PopupWindow implements View.OnClickListener {

    public interface OnDateChangeListener {
        void onDateChange(String dateStr);
    }

    private final CalendarView calendarView;
    private final OnDateChangeListener listener;

    public DatePopupView(Activity activity, String dateStr, OnDateChangeListener listener) {
        super(activity);
        this.listener = listener;
        View root = LayoutInflater.from(activity).inflate(R.layout.date_popup_view, null);
        calendarView = (CalendarView) root.findViewById(R.id.date_popup_calendar);
        // Starts at the current time, so a failed parse leaves today's date.
        Calendar calendar = Calendar.getInstance();
        try {
            // A fixed US locale keeps parsing the same in every device language; a null dateStr
            // throws and ends up in the catch.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateStr));
        } catch (Exception e) {
            // No date or one in another form starts on today.
        }
        // Calendar months count from 0, and this value goes to the calendar view unchanged.
        calendarView.setCurrentYearMonthDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        root.findViewById(R.id.date_popup_confirm).setOnClickListener(this);
        root.findViewById(R.id.date_popup_cancel).setOnClickListener(this);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Without a background drawable, older platform versions do not dismiss a popup on back
        // press or outside touch; color 0 makes it fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        // Runs for every button, so cancel only closes the popup.
        dismiss();
        if (v.getId() == R.id.date_popup_confirm && listener != null) {
            listener.onDateChange(calendarView.GetCurrentTime());
        }
    }
}
