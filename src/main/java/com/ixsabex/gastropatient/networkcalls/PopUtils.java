package com.ixsabex.gastropatient.networkcalls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small pickers that write the user's choice into a TextView.
 */
public class PopUtils {

    public interface SpinnerCallBack {
        void onItemSelected(int position);
    }

    /**
     * Picks a date up to today and writes it into target as dd-MM-yyyy, the form the summary
     * service reads. The picker opens on the date already shown; with none, an end date opens on
     * today and a start date on the first day of this month.
     */
    public static void showDateDialog(Activity activity, String title, final TextView target, String current, boolean isEndDate) {
        final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(current));
        } catch (ParseException e) {
            if (!isEndDate) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, monthOfYear, dayOfMonth);
                target.setText(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * A single-choice list with the current text of target checked. The chosen item is written
     * into target before the callback gets its position.
     */
    public static void singleChoicesDependency(String title, Activity activity, final TextView target, final String[] items, final SpinnerCallBack callBack) {
        int checked = Arrays.asList(items).indexOf(target.getText().toString());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(items[which]);
                        dialog.dismiss();
                        callBack.onItemSelected(which);
                    }
                })
                .show();
    }
}
