/*
 * Lets the user pick a month, a day of that month and a morning or afternoon slot, then hands a
 * formatted timestamp and the slot label to a registered listener. One Calendar is shared by every
 * step: the month wheel's listener moves it one month at a time and then calls updateDays to
 * resize the day wheel, and the day wheel's listener moves it by the difference in days. On submit
 * the hour is set from the slot, minutes and seconds are zeroed, and the result is formatted as
 * "yyyy-MM-dd HH:mm:ss". The dialog closes after submit whether or not a listener was set.
 */
package com.renvalia.shop;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.BaseFragmentDialog;
import com.renvalia.publics.widgets.MyNumberPicker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

//预计时间选择框
@SuppressLint("ValidFragment")
public class OrderTimePickerDialog extends BaseFragmentDialog implements View.OnClickListener {
    @BindView(R.id.picker_mouth)
    MyNumberPicker picker_mouth;
    @BindView(R.id.picker_day)
    MyNumberPicker picker_day;
    @BindView(R.id.picker_day_info)
    MyNumberPicker picker_day_info;

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.picker_title)
    TextView picker_title;

    /**
     * A value of 0 selects the arrival-at-store title; any other value selects the play-time
     * title.
     */
    private int type = 0;

    /**
     * The order matters, because onSubmit compares the chosen label with the first entry to decide
     * the hour.
     */
    String[] day_infos = {"上午", "下午"};
    /**
     * Supplied by the caller and must be non-null, since init reads its length to set the wheel's
     * range.
     */
    String[] mouth_infos;
    /**
     * Starts at the moment the dialog object is built. Each wheel move edits it in place instead
     * of rebuilding it from the wheel values, so it only stays correct if every change passes
     * through the listeners.
     */
    private Calendar calendar = Calendar.getInstance(); //当前日期
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public OrderTimePickerDialog(String[] mouth_infos, int type) {
        this.mouth_infos = mouth_infos;
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_time_picker;
    }

    @Override
    protected void init(View rootView) {
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        if (type == 0) {
            picker_title.setText("为了更好的为您提供服务\n请选择您的预计到店时间");
        } else {
            picker_title.setText("为了更好的为您提供服务\n请选择您的预计游玩时间");
        }


        picker_day_info.setDisplayedValues(day_infos);
        picker_day_info.setMinValue(0);
        picker_day_info.setMaxValue(day_infos.length - 1);
        picker_day_info.setValue(0);

        //去掉焦点事件
        picker_day_info.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        picker_mouth.setDisplayedValues(mouth_infos);
        picker_mouth.setMinValue(0);
        picker_mouth.setMaxValue(mouth_infos.length - 1);
        picker_mouth.setWrapSelectorWheel(false);
        picker_mouth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Label i is the current month plus i, and the wheel doesn't wrap past its ends, so
                // each change is one step and the calendar stays in the month shown.
                int addVal = newVal - oldVal;
                // A change larger than one step happens when the wheel jumps between its ends.
                // With four labels, going from index 3 to 0 gives -3, which becomes +1, and going
                // from 0 to 3 gives +3, which becomes -1.
                if (addVal != 1 && addVal != -1) {
                    //解决NumberPicker无限滚动bug
                    if (addVal > 0) {
                        addVal = -1;
                    } else {
                        addVal = 1;
                    }
                }
                calendar.add(Calendar.MONTH, addVal);                                                 //月份选择器每次选中后增加对应月数
                KLog.i(sdf.format(calendar.getTime()) + "     " + addVal);

                // This runs after the month add, so the day wheel's range and value come from the
                // month the calendar now holds.
                updateDays();
            }
        });
        //去掉焦点事件
        picker_mouth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //拼接格式"15日"
        picker_day.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "日";
            }
        });
        picker_day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int addVal = newVal - oldVal;
                // Both values lie between 1 and the month's maximum, so adding their difference
                // lands on newVal in the same month. For example, moving from 28 to 3 adds -25.
                calendar.add(Calendar.DAY_OF_MONTH, addVal);       //日子选择器每次选中后增加对应天数
                KLog.i(sdf.format(calendar.getTime()) + "     " + addVal);
            }
        });

        // In a 30-day month the wheel shows 1 to 30 with today's date selected.
        int maxNum = calendar.getActualMaximum(Calendar.DATE);        //根据月份天数调整日子选择器天数
        picker_day.setMinValue(1);
        picker_day.setMaxValue(maxNum);
        picker_day.setValue(calendar.get(Calendar.DATE));
        //去掉焦点事件
        picker_day.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        //通过反射调用NumberPicker的changeValueByOne
        reslovePickerBug(picker_day);
    }

    /**
     * Calendar.add clamps the day to the new month's length. For example, January 31 plus one
     * month gives February 28 in a non-leap year, so the maximum and the value both become 28. The
     * maximum is set first so the value is in range when it is applied.
     */
    private void updateDays() {
        int maxNum = calendar.getActualMaximum(Calendar.DATE);        //根据月份天数调整日子选择器天数
        picker_day.setMaxValue(maxNum);
        picker_day.setValue(calendar.get(Calendar.DATE));
    }

    /**
     * Looks up changeValueByOne(boolean) declared on the picker's superclass and calls it once
     * with true. Any failure in the lookup or the call is printed and otherwise ignored.
     */
    private void reslovePickerBug(MyNumberPicker picker) {
        try {
            Method method = picker.getClass().getSuperclass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(picker, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the children for an EditText, then sets both the wheel paint's colour and that
     * EditText's text colour. It returns true on the first EditText whose field lookup succeeds.
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // getDeclaredField searches only the exact runtime class, so on a subclass
                    // without its own field of that name it throws and the loop moves to the next
                    // child.
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    try {
                        ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    } catch (IllegalAccessException e) {
                        // If the paint cannot be read, the EditText still gets the colour and the
                        // method still returns true.
                        e.printStackTrace();
                    }
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached when no child is an EditText or when every field lookup failed.
        return false;
    }

    public void setListener(OnTimePickerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Assigned through setListener; while it is null, submit only dismisses the dialog.
     */
    private OnTimePickerSelectListener listener;

    public interface OnTimePickerSelectListener {
        void onSubmit(String mouth, String info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                onSubmit();

                break;
        }
    }

    private void onSubmit() {
        if (listener != null) {

            // Picking 下午 gives hour 14, so on the 15th the result reads "...-15 14:00:00" together
            // with "下午".
            String str = day_infos[picker_day_info.getValue()];
            if ("上午".equals(str)) {
                calendar.set(Calendar.HOUR_OF_DAY, 9);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, 14);
            }
            // Without this reset, the minute and second would be those of the moment the calendar
            // was created.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            String s = sdf.format(calendar.getTime());
            KLog.i(s + "--" + str + "--" + calendar.getTime());
            listener.onSubmit(s, str);
        }
        dismiss();
    }

}
