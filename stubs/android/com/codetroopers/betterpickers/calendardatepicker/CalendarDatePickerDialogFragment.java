// Stand-in for the BetterPickers calendar date picker, whose published build needs the old support
// library and can't take an AndroidX FragmentManager: an AndroidX DialogFragment over the
// framework's DatePicker, with the setters the app calls.
package com.codetroopers.betterpickers.calendardatepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class CalendarDatePickerDialogFragment extends DialogFragment {
    public interface OnDateSetListener {
        void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * This stub keeps its listener, week start, preselected day, range, texts and theme only in
     * these fields and writes none of them to a Bundle, so a dialog the system rebuilds after a
     * configuration change opens on today with no range and no listener. The library's dialog
     * saves its selected day, week start and range with its instance state.
     */
    private OnDateSetListener listener;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private final Calendar preselected = Calendar.getInstance();
    private MonthAdapter.CalendarDay minDate;
    private MonthAdapter.CalendarDay maxDate;
    private String doneText = "Done";
    private String cancelText = "Cancel";
    private String headerText;

    public CalendarDatePickerDialogFragment setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
        return this;
    }

    public CalendarDatePickerDialogFragment setFirstDayOfWeek(int day) {
        firstDayOfWeek = day;
        return this;
    }

    public CalendarDatePickerDialogFragment setPreselectedDate(int year, int monthOfYear, int dayOfMonth) {
        preselected.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    /** Either end may be null for no limit on that side. */
    public CalendarDatePickerDialogFragment setDateRange(MonthAdapter.CalendarDay start, MonthAdapter.CalendarDay end) {
        minDate = start;
        maxDate = end;
        return this;
    }

    public CalendarDatePickerDialogFragment setDoneText(String text) {
        if (text != null) doneText = text;
        return this;
    }

    public CalendarDatePickerDialogFragment setCancelText(String text) {
        if (text != null) cancelText = text;
        return this;
    }

    public CalendarDatePickerDialogFragment setHeaderText(String text) {
        headerText = text;
        return this;
    }

    public CalendarDatePickerDialogFragment setThemeCustom(int styleResId) {
        setStyle(STYLE_NORMAL, styleResId);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (headerText != null) {
            TextView header = new TextView(inflater.getContext());
            header.setText(headerText);
            layout.addView(header);
        }
        DatePicker picker = new DatePicker(inflater.getContext());
        picker.setFirstDayOfWeek(firstDayOfWeek);
        // The range is set before the date, so a preselected day outside it is pulled inside.
        if (minDate != null) picker.setMinDate(minDate.getDateInMillis());
        if (maxDate != null) picker.setMaxDate(maxDate.getDateInMillis() + 24L * 60 * 60 * 1000 - 1);
        picker.updateDate(preselected.get(Calendar.YEAR), preselected.get(Calendar.MONTH), preselected.get(Calendar.DAY_OF_MONTH));
        layout.addView(picker);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        Button cancel = new Button(inflater.getContext());
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> dismiss());
        Button done = new Button(inflater.getContext());
        done.setText(doneText);
        done.setOnClickListener(v -> {
            if (listener != null) {
                // Days outside the range can't be chosen: the nearest day inside it is.
                Calendar picked = Calendar.getInstance();
                picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                picked.setTimeInMillis(Math.max(picker.getMinDate(), Math.min(picker.getMaxDate(), picked.getTimeInMillis())));
                listener.onDateSet(this, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(done);
        layout.addView(buttons);
        return layout;
    }
}
