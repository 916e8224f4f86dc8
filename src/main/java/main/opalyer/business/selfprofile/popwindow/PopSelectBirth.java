/*
 * Wraps a DatePickerDialog that opens on today's date and refuses later dates. It formats the
 * picked date and passes it to a listener that can be set at any time before the pick.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Birthday picker; the chosen date goes to the listener as yyyyMMdd, e.g. "19990105".
 */
public class PopSelectBirth {
    private final DatePickerDialog dialog;
    private BirthSelectListener listener;

    public PopSelectBirth(Context context) {
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The listener is read when the date is set, not at construction. With no listener
                // the pick is dropped.
                if (listener != null) {
                    // DatePicker months count from 0, hence month + 1. Locale.US keeps ASCII
                    // digits. For example, year 1999, month 0, day 5 gives "19990105".
                    listener.onBirthSelected(String.format(Locale.US, "%04d%02d%02d", year, month + 1, dayOfMonth));
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Today's time in milliseconds is the upper bound, so no future birthday can be chosen.
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
    }

    public void setListener(BirthSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface BirthSelectListener {
        void onBirthSelected(String birth);
    }
}
