/*
 * Wraps the platform date picker dialog. newInstance stores the year, zero-based month and day in
 * the arguments, onCreate copies them into fields, and onCreateDialog opens the picker on that
 * date. When the user confirms, the chosen date is turned into epoch milliseconds and passed to
 * the target fragment if it implements OnDatePickListner; otherwise the choice is dropped.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.teldetix.loveshare.ui.listner.OnDatePickListner;

import java.util.Calendar;

@Deprecated
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String KEY_YEAR = "key_year";
    private static final String KEY_MONTH = "key_month";
    private static final String KEY_DAYOFMONTH = "key_dayofmonth";

    private int year;
    private int month;
    private int dayOfMonth;

    /**
     * Splits the timestamp into calendar fields using the default time zone and locale.
     */
    public static DatePickerDialogFragment newInstance(long currentOfMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentOfMills);
        return newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static DatePickerDialogFragment newInstance(int year, int month, int dayOfMonth) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_YEAR, year);
        // The month follows Calendar's zero-based numbering, which DatePickerDialog also expects.
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_DAYOFMONTH, dayOfMonth);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These current-date defaults are overwritten in onCreate by the argument values.
     */
    public DatePickerDialogFragment() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        year = bundle.getInt(KEY_YEAR);
        month = bundle.getInt(KEY_MONTH);
        dayOfMonth = bundle.getInt(KEY_DAYOFMONTH);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getContext(), this, year, month, dayOfMonth);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (getTargetFragment() != null && getTargetFragment() instanceof OnDatePickListner) {
            OnDatePickListner dateListner = (OnDatePickListner) getTargetFragment();
            Calendar calendar = Calendar.getInstance();
            // Starting from epoch zero sets the time-of-day fields to the epoch's local time
            // rather than the current time. In a UTC+8 zone the result is 08:00:00.000 on the
            // chosen date.
            calendar.setTimeInMillis(0);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dateListner.onDatePick(calendar.getTimeInMillis());
        }
    }


}
