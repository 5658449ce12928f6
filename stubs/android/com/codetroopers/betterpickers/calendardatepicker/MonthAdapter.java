// Stand-in for the BetterPickers calendar date picker, whose published build needs the old support
// library and can't take an AndroidX FragmentManager: only what the app calls.
package com.codetroopers.betterpickers.calendardatepicker;

import java.util.Calendar;

public final class MonthAdapter {
    private MonthAdapter() { }

    /** A day of the calendar, kept as midnight of that day in the default time zone. */
    public static class CalendarDay {
        private final Calendar calendar = Calendar.getInstance();

        public CalendarDay() {
            this(System.currentTimeMillis());
        }

        public CalendarDay(long timeInMillis) {
            calendar.setTimeInMillis(timeInMillis);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        public long getDateInMillis() { return calendar.getTimeInMillis(); }
    }
}
