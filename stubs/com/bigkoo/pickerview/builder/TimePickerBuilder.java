// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder), not served
// by any registry here: collects the settings the app uses and builds a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions mOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions = new PickerOptions(context);
        mOptions.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        mOptions.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mOptions.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mOptions.date = date;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mOptions.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mOptions.submitColor = color;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        mOptions.cyclic = cyclic;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mOptions);
    }
}
