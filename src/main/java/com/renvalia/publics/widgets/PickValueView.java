package com.renvalia.publics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 两到三列的取值滚轮（左、中、右）：setValueData 给各列的取值和默认值，
 * 任一列滚动后把三列当前值交给 onSelectedChangeListener（未用的列为 null）。
 */
public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker leftPicker;
    private final NumberPicker middlePicker;
    private final NumberPicker rightPicker;
    private Object[] leftValues;
    private Object[] middleValues;
    private Object[] rightValues;
    private onSelectedChangeListener listener;

    public PickValueView(Context context) {
        this(context, null);
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftPicker = addPicker(context);
        middlePicker = addPicker(context);
        rightPicker = addPicker(context);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new MyNumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(this);
        picker.setVisibility(GONE);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    public void setValueData(Object[] leftValues, Object leftDefault) {
        setValueData(leftValues, leftDefault, null, null, null, null);
    }

    public void setValueData(Object[] leftValues, Object leftDefault, Object[] middleValues, Object middleDefault) {
        setValueData(leftValues, leftDefault, middleValues, middleDefault, null, null);
    }

    public void setValueData(Object[] leftValues, Object leftDefault, Object[] middleValues, Object middleDefault,
                             Object[] rightValues, Object rightDefault) {
        this.leftValues = leftValues;
        this.middleValues = middleValues;
        this.rightValues = rightValues;
        fill(leftPicker, leftValues, leftDefault);
        fill(middlePicker, middleValues, middleDefault);
        fill(rightPicker, rightValues, rightDefault);
    }

    private static void fill(NumberPicker picker, Object[] values, Object def) {
        if (values == null || values.length == 0) {
            picker.setVisibility(GONE);
            return;
        }
        String[] shown = new String[values.length];
        int selected = 0;
        for (int i = 0; i < values.length; i++) {
            shown[i] = String.valueOf(values[i]);
            if (values[i].equals(def)) {
                selected = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(selected);
        picker.setVisibility(VISIBLE);
    }

    private static Object valueOf(NumberPicker picker, Object[] values) {
        if (values == null || values.length == 0) {
            return null;
        }
        return values[picker.getValue()];
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            listener.onSelected(this, valueOf(leftPicker, leftValues), valueOf(middlePicker, middleValues),
                    valueOf(rightPicker, rightValues));
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
    }
}
