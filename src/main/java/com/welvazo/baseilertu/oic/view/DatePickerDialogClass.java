/*
 * Wraps a platform DatePickerDialog in a DialogFragment and reports the picked day to an optional
 * listener, both as numbers and as a dd/MM/yyyy string. onCreateDialog reads the DEFAULT_VALUE,
 * IS_MAX_CURRENT and IS_MIN_CURRENT arguments, starts from today or from the parsed default, and
 * bounds the range at the current moment when asked. The platform dialog then calls back onDateSet
 * on this fragment, which formats the date and forwards it.
 */
package com.welvazo.baseilertu.oic.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogClass extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static String DEFAULT_VALUE = "defaultValue";
    public static String IS_MAX_CURRENT = "isMaxCurrent";
    public static String IS_MIN_CURRENT = "isMinCurrent";
    OnDateSetListener onDateSetListener;

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day, String date);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments() must return a bundle, so callers set arguments before the dialog is
        // created; missing keys give an empty string and false.
        String defaultValue = bundle.getString(DEFAULT_VALUE, "");
        boolean isMaxCurrent = bundle.getBoolean(IS_MAX_CURRENT, false);
        boolean isMinCurrent = bundle.getBoolean(IS_MIN_CURRENT, false);
        // ใช้ Current date เป็น default date ของ date picker
        final Calendar calendar = Calendar.getInstance();
        if (!defaultValue.isEmpty()) {
            SimpleDateFormat dateFormatInput = new SimpleDateFormat("dd/MM/yyyy");
            try {
                // The default must be in dd/MM/yyyy form; on a parse failure the stack trace is
                // printed and the picker stays on the current date.
                calendar.setTime(dateFormatInput.parse(defaultValue));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //Create a new DatePickerDialog instance and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog, this, year, month, day);
        if (isMaxCurrent)
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        if (isMinCurrent)
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        // Hide the calendar view
        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month is zero-based, so it is incremented and padded: month index 2 with day 5
        // builds "<year>-03-05", which is reformatted to "05/03/<year>". The listener still
        // receives the zero-based month.
        StringBuilder dateBuilder = new StringBuilder().append(year).append("-")
                .append(String.format("%02d",(month + 1))).append("-").append(String.format("%02d",day));
        try {
            Date dateCheck = new SimpleDateFormat("yyyy-MM-dd").parse(dateBuilder.toString());
            String date = new SimpleDateFormat("dd/MM/yyyy").format(dateCheck);
            if (onDateSetListener != null) {
                onDateSetListener.onDateSet(year, month, day, date);
            }
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is optional; without one, the picked date is dropped.
     */
    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }
}
