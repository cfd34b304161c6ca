// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), not served by any
// registry here: NumberPickers for year, month, day, hour, minute and second (shown as the type
// array says); confirm hands the picked Date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Calendar mDate;
    private final NumberPicker[] mWheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        mDate = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mWheels[i] = addWheel();
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            mWheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        int year = Math.min(Math.max(mDate.get(Calendar.YEAR), START_YEAR), END_YEAR);
        setRange(0, START_YEAR, END_YEAR, year);
        setRange(1, 1, 12, mDate.get(Calendar.MONTH) + 1);
        setRange(2, 1, mDate.getActualMaximum(Calendar.DAY_OF_MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, mDate.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, mDate.get(Calendar.MINUTE));
        setRange(5, 0, 59, mDate.get(Calendar.SECOND));

        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(START_YEAR + mWheels[0].getValue(), mWheels[1].getValue(), 1);
                int day = Math.min(mWheels[2].getValue() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), day);
            }
        };
        mWheels[0].setOnValueChangedListener(monthChange);
        mWheels[1].setOnValueChangedListener(monthChange);
    }

    /** Wheel i shows min..max with its label; its value is the index from min. */
    private void setRange(int i, int min, int max, int selected) {
        String[] values = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            String number = i == 0 ? String.valueOf(v) : String.format(Locale.US, "%02d", v);
            String label = mOptions.labels != null && i < mOptions.labels.length && mOptions.labels[i] != null
                    ? mOptions.labels[i] : "";
            values[v - min] = number + label;
        }
        setValues(mWheels[i], values, mOptions.cyclic);
        mWheels[i].setValue(selected - min);
    }

    @Override
    public void returnData() {
        Calendar c = (Calendar) mDate.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, START_YEAR + mWheels[0].getValue());
        c.set(Calendar.MONTH, mWheels[1].getValue());
        c.set(Calendar.DAY_OF_MONTH, mWheels[2].getValue() + 1);
        c.set(Calendar.HOUR_OF_DAY, mWheels[3].getValue());
        c.set(Calendar.MINUTE, mWheels[4].getValue());
        c.set(Calendar.SECOND, mWheels[5].getValue());
        c.set(Calendar.MILLISECOND, 0);
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
