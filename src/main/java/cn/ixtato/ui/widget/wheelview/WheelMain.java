/*
 * Builds NumberPicker wheels for year (1990 to 2100), month and day, lays them out in equal thirds
 * of a horizontal LinearLayout, and adds that row to the given view when it is a ViewGroup. One
 * listener on the year and month wheels recomputes the chosen month's length and caps the day
 * wheel to it. setTime shifts the month into the wheel's 1 to 12 range, and the getters read the
 * wheels' current values.
 */
package cn.ixtato.ui.widget.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels added to the given date picker view. The day wheel follows the
 * length of the chosen month. The month given to {@link #setTime} is zero-based as in
 * {@link Calendar}; {@link #getMonth()} is one-based.
 */
public class WheelMain {
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    public int screenheight;
    private final View view;
    private final NumberPicker wvYear;
    private final NumberPicker wvMonth;
    private final NumberPicker wvDay;

    public WheelMain(View view) {
        this.view = view;
        wvYear = newWheel(START_YEAR, END_YEAR);
        wvMonth = newWheel(1, 12);
        wvDay = newWheel(1, 31);
        // One listener serves both wheels because a change of either year or month can change the
        // month's length, as with February in a leap year.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wvYear.setOnValueChangedListener(listener);
        wvMonth.setOnValueChangedListener(listener);
        if (view instanceof ViewGroup) {
            LinearLayout wheels = new LinearLayout(view.getContext());
            wheels.addView(wvYear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(wvMonth, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(wvDay, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ((ViewGroup) view).addView(wheels);
        }
    }

    /**
     * Uses the host view's context, so the view field must be assigned before any wheel is
     * created, as the constructor does.
     */
    private NumberPicker newWheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(view.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // Wrapping lets a wheel roll past its maximum back to its minimum and the other way round.
        wheel.setWrapSelectorWheel(true);
        return wheel;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set below decide
        // the result.
        c.clear();
        c.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        // Example: year 2024 with the month wheel on 2 gives Calendar month 1, February, whose
        // actual maximum is 29, so the day wheel stops at 29. NumberPicker moves a current value
        // above the new maximum down to it.
        wvDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The month is zero-based, so 0 shows January. updateDays runs before the day is set, so the
     * day is checked against the chosen month's length and not the previous one.
     */
    public void setTime(int year, int month, int day) {
        wvYear.setValue(year);
        wvMonth.setValue(month + 1);
        updateDays();
        wvDay.setValue(day);
    }

    public int getYear() {
        return wvYear.getValue();
    }

    /**
     * One-based, unlike the month setTime takes; pass getMonth() - 1 back into setTime.
     */
    public int getMonth() {
        return wvMonth.getValue();
    }

    public int getDay() {
        return wvDay.getValue();
    }
}
