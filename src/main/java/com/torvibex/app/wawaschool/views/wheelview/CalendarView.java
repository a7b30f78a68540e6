/*
 * Builds a horizontal row of three wheels: years from 1900 to the year at construction, months 1
 * to 12, and days. Each wheel's current index holds the state: the year index is offset from
 * START_YEAR, the month index equals the zero-based Calendar month, and the day index is the day
 * minus one. The view listens to the year and month wheels, and any change there rebuilds the day
 * wheel to the length of the chosen month. setCurrentYearMonthDay writes these indices and
 * GetCurrentTime turns them back into a date string.
 */
package com.torvibex.app.wawaschool.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * Three wheels for a date: year, month and day; the days follow the chosen month.
 */
public class CalendarView extends LinearLayout implements WheelView.OnWheelChangedListener {

    /**
     * Index 0 of the year wheel is 1900, so the year 2024 sits at index 124.
     */
    private static final int START_YEAR = 1900;

    private final WheelView yearView;
    private final WheelView monthView;
    private final WheelView dayView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The current year is read once, so the year wheel does not grow while the view lives.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        yearView = addWheel(numbers(START_YEAR, lastYear));
        monthView = addWheel(numbers(1, 12));
        // The day wheel starts with 31 rows, which fits index 0 of both wheels (January 1900),
        // until updateDays trims it.
        dayView = addWheel(numbers(1, 31));
        // The day wheel has no listener, so updateDays moving the day cannot call back into
        // itself.
        yearView.addChangingListener(this);
        monthView.addChangingListener(this);
    }

    private WheelView addWheel(String[] items) {
        WheelView wheel = new WheelView(getContext());
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items));
        // Zero width with weight 1 gives each wheel an equal share of the row.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static String[] numbers(int from, int to) {
        // Both ends are inclusive: numbers(1, 12) gives "1" to "12", which is 12 items.
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(from + i);
        }
        return items;
    }

    /** Month counts from 0, as in {@link Calendar#MONTH}. */
    public void setCurrentYearMonthDay(int year, int month, int day) {
        // setCurrentItem clamps, so a year before 1900 lands on 1900.
        yearView.setCurrentItem(year - START_YEAR);
        monthView.setCurrentItem(month);
        // The wheels notify only on a real change, so the day count is recomputed here before the
        // day is clamped into it: for (2023, 1, 30), February 2023 has 28 days and index 29
        // becomes 27, which is the 28th.
        updateDays();
        dayView.setCurrentItem(day - 1);
    }

    /** The chosen date as yyyy-MM-dd. */
    public String GetCurrentTime() {
        // Indices 124, 1 and 27 give "2024-02-28"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02d", yearView.getCurrentItem() + START_YEAR,
                monthView.getCurrentItem() + 1, dayView.getCurrentItem() + 1);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields, and day 1 keeps the date inside the month, so
        // getActualMaximum gives that month's length, for example 29 for February 2024.
        calendar.set(yearView.getCurrentItem() + START_YEAR, monthView.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayView.getCurrentItem();
        dayView.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), numbers(1, days)));
        // The old day is kept if it fits, or else moved to the last day: day 31 (index 30) moving
        // to April becomes index 29, which is the 30th.
        dayView.setCurrentItem(Math.min(day, days - 1));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }
}
