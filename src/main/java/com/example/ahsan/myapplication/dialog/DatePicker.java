/*
 * Opens a date picker dialog set to today as soon as it is constructed, and writes the chosen date
 * into the given TextView as day, short month name and year. The static formatter parses the
 * picked numbers with one pattern and prints them with another, both in the default locale. It
 * yields an empty string when parsing fails.
 */
package com.example.ahsan.myapplication.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePicker {
    Context mContext;
    TextView dateText;
    DatePickerDialog datePickerDialog;

    /**
     * The view is cast to TextView without a check, and the dialog is shown during construction.
     */
    public DatePicker(Context context, View view) {
        mContext = context;
        dateText = (TextView) view;
        datePicker();
    }

    private void datePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The callback adds 1 because DatePickerDialog months are zero-based; single-digit parts,
        // such as month 2 and day 5 becoming "-3-5", still parse under yyyy-MM-dd.
        datePickerDialog = new DatePickerDialog(mContext,
                (view, year, monthOfYear, dayOfMonth) -> {
                    String date = formateDateFromstring("yyyy-MM-dd", "dd, MMM yyyy", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    dateText.setText(date);

                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Returns the reformatted text, or the empty string after printing the stack trace when
     * inputDate does not match inputFormat.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDate;

    }

}
