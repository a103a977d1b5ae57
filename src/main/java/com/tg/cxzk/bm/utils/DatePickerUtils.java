/*
 * Builds a fresh dialog on each call. Six NumberPicker wheels from the layout are filled from a
 * Calendar, and confirm rebuilds a Date from the wheels and passes it, with its formatted text, to
 * the listener. The day wheel's upper limit follows the year and month wheels, so a day past the
 * end of the month cannot be picked. Cancel only dismisses, and the listener hears nothing.
 */
package com.tg.cxzk.bm.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tg.cxzk.bm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date-time dialog with one wheel per field, from year down to second.
 */
public class DatePickerUtils {

    public interface OnDatetimeSetListener {
        /** text is the chosen time as "yyyy-MM-dd HH:mm:ss". */
        void onDatetimeSet(String text, Date date);
    }

    /**
     * WHEELS, FIELDS, MIN and MAX are parallel arrays: index i of each describes one wheel, in the
     * order year, month, day, hour, minute, second.
     */
    private static final int[] WHEELS = {R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_secend};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Months are shown 1 to 12 while Calendar.MONTH counts from 0, hence the +1 when filling the
     * wheels and the -1 when reading them.
     */
    private static final int[] MIN = {2000, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2099, 12, 31, 23, 59, 59};

    private final Context context;

    private DatePickerUtils(Context context) {
        this.context = context;
    }

    /**
     * Not a singleton: each call makes a new helper bound to the given context.
     */
    public static DatePickerUtils getInstance(Context context) {
        return new DatePickerUtils(context);
    }

    /** Opens the dialog at initial (now if null); confirm hands the chosen time to listener. */
    public void datetimePicker(Date initial, String title, final OnDatetimeSetListener listener) {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_date_time_picker);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title_set_time)).setText(title);
        final Calendar calendar = Calendar.getInstance();
        if (initial != null) {
            calendar.setTime(initial);
        }
        final NumberPicker[] wheels = new NumberPicker[WHEELS.length];
        for (int i = 0; i < WHEELS.length; i++) {
            wheels[i] = (NumberPicker) dialog.findViewById(WHEELS[i]);
            wheels[i].setMinValue(MIN[i]);
            wheels[i].setMaxValue(MAX[i]);
            wheels[i].setValue(calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
        // the day wheel ends at the last day of the chosen month
        NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.clear();
                // clear() first so no leftover fields skew the month. A leap year's February gives
                // a maximum of 29 and other Februaries 28; lowering the maximum pulls a higher
                // chosen day down to it.
                month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
                wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        wheels[0].setOnValueChangedListener(monthListener);
        wheels[1].setOnValueChangedListener(monthListener);
        // Run once by hand so the day wheel fits the initial month before any change; without it,
        // every month would allow 31 days.
        monthListener.onValueChange(wheels[1], 0, 0);
        dialog.findViewById(R.id.btn_dialog_set_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() zeroes the milliseconds and other fields, so the Date holds exactly the
                // chosen second.
                calendar.clear();
                calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                        wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
                Date date = calendar.getTime();
                dialog.dismiss();
                listener.onDatetimeSet(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date), date);
            }
        });
        dialog.findViewById(R.id.btn_dialog_set_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
