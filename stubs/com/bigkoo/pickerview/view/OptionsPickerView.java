// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), not served by
// any registry here: one or two NumberPickers (the second follows the first); confirm hands the
// picked indexes to the OnOptionsSelectListener. Items show getPickerViewText() when they have
// it, else toString().
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private List<? extends List<?>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel2.setVisibility(View.GONE);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0);
            }
        });
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions2 = options2Items;
        setValues(mWheel1, texts(options1Items), false);
        mWheel1.setValue(Math.min(Math.max(mOptions.option1, 0), mWheel1.getMaxValue()));
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond(mOptions.option2);
    }

    private void fillSecond(int selected) {
        if (mOptions2 == null) {
            return;
        }
        int index = mWheel1.getValue();
        List<?> items = index < mOptions2.size() ? mOptions2.get(index) : null;
        setValues(mWheel2, texts(items), false);
        mWheel2.setValue(Math.min(Math.max(selected, 0), mWheel2.getMaxValue()));
    }

    @Override
    public void returnData() {
        if (mOptions.optionsSelectListener != null) {
            int option2 = mOptions2 == null ? 0 : mWheel2.getValue();
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(), option2, 0, null);
        }
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        return texts;
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }
}
