/*
 * Shows a date dialog that starts at year 2000, month index 1 and day 1, and hands the date the
 * user picks to native code.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        int year = 2000;
        int month = 1;
        int day = 1;
        
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        datePickerDialog.setTitle("");
        return datePickerDialog;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        // month arrives zero-based from DatePickerDialog and is passed on unchanged.
        nativeOnDateSet(year, month, day);
    }
    
    public static native void nativeOnDateSet(int year, int month, int day);
}
