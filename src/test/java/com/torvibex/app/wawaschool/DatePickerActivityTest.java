/*
 * Opens the date picker with a date and a date type as extras, then checks that its popup calendar
 * starts on that date. It sets 31 February 2015 and confirms, then expects an OK result whose date
 * is clamped to the month's last day and whose type comes back unchanged.
 */
package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.views.wheelview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerActivityTest {

    @Test
    public void confirmedDateGoesBackWithDaysKeptWithinTheMonth() {
        // dateType is not used in picking the date; the test checks that it is returned as given.
        Intent intent = new Intent().putExtra("dateStr", "2015-03-31").putExtra("dateType", "start");
        DatePickerActivity activity = Robolectric.buildActivity(DatePickerActivity.class, intent)
                .setup().get();
        // Idles so the popup, which is shown after setup, is on screen before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.datePopupView.isShowing());
        CalendarView calendar = (CalendarView) activity.datePopupView.getContentView()
                .findViewById(R.id.date_popup_calendar);
        assertEquals("2015-03-31", calendar.GetCurrentTime());

        // February has no 31st, so the day falls back to the month's last.
        calendar.setCurrentYearMonthDay(2015, 1, 31);
        // Month 1 comes back as "-02-", so this calendar counts months from zero.
        activity.datePopupView.getContentView().findViewById(R.id.date_popup_confirm).performClick();

        // Confirming finishes the activity with its result already set.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2015-02-28", result.getStringExtra("dateStr"));
        assertEquals("start", result.getStringExtra("dateType"));
    }
}
