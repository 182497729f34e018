/*
 * Year, month and day wheels restricted to the range mStart..mEnd. The month and day numbers
 * themselves, not indices, are held in mMonths and mDays. Changing the year rebuilds months then
 * days, and changing the month rebuilds days. Each rebuild reselects the value that was showing,
 * clamped into the new range. The constructor sets the initial date, options.date or now, through
 * the same path.
 */
package cn.ixrario.com.tview.pickerview;

import android.view.View;

import cn.ixrario.com.tview.R;
import cn.ixrario.com.tview.pickerview.base.adapter.ArrayWheelAdapter;
import cn.ixrario.com.tview.pickerview.base.listener.OnItemSelectedListener;
import cn.ixrario.com.tview.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 日期选择器：年、月、日三个滚轮，只能在起止日期之间选。换年或换月时，
 * 月、日的可选范围随之更新，原来的月、日超出范围时取最近的可选值。确定时回报所选日期的零点。
 */
public class TimePickerView extends BasePickerView {

    private final Calendar mStart;
    private final Calendar mEnd;
    private List<Integer> mYears;
    private List<Integer> mMonths;
    private List<Integer> mDays;

    public TimePickerView(PickerOptions options) {
        super(options);
        // Without given bounds, the range is 1 January 1900 to 31 December 2100.
        mStart = options.startDate != null ? options.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        mEnd = options.endDate != null ? options.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        mWheel1.setLabel(options.context.getString(R.string.pickerview_year));
        mWheel2.setLabel(options.context.getString(R.string.pickerview_month));
        mWheel3.setLabel(options.context.getString(R.string.pickerview_day));
        mWheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The month and day values are read before refilling, while mMonths and mDays
                // still describe the old year.
                fillMonths(mMonths.get(mWheel2.getCurrentItem()), mDays.get(mWheel3.getCurrentItem()));
            }
        });
        mWheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays(mDays.get(mWheel3.getCurrentItem()));
            }
        });

        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        mYears = range(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        mWheel1.setAdapter(new ArrayWheelAdapter<Integer>(mYears));
        mWheel1.setCurrentItem(nearest(mYears, date.get(Calendar.YEAR)));
        // Calendar months are 0-based, while the wheels show 1 to 12.
        fillMonths(date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    private int selectedYear() {
        return mYears.get(mWheel1.getCurrentItem());
    }

    /**
     * 所选年份可选的月份，选中最接近 month 的一个，再更新日
     */
    private void fillMonths(int month, int day) {
        int year = selectedYear();
        // Months are cut only in the boundary years: with a start of 15 March 2020, year 2020
        // offers months 3 to 12.
        int first = year == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1;
        int last = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
        mMonths = range(first, last);
        mWheel2.setAdapter(new ArrayWheelAdapter<Integer>(mMonths));
        mWheel2.setCurrentItem(nearest(mMonths, month));
        fillDays(day);
    }

    /**
     * 所选年月可选的日，选中最接近 day 的一天
     */
    private void fillDays(int day) {
        int year = selectedYear();
        int month = mMonths.get(mWheel2.getCurrentItem());
        Calendar monthStart = new GregorianCalendar(year, month - 1, 1);
        int first = isSameMonth(mStart, year, month) ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        // Days follow the real month length. Keeping day 31 while moving to February 2021 gives
        // days 1 to 28 and selects 28.
        int last = isSameMonth(mEnd, year, month) ? mEnd.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDays = range(first, last);
        mWheel3.setAdapter(new ArrayWheelAdapter<Integer>(mDays));
        mWheel3.setCurrentItem(nearest(mDays, day));
    }

    private static boolean isSameMonth(Calendar calendar, int year, int month) {
        return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month;
    }

    private static List<Integer> range(int first, int last) {
        List<Integer> values = new ArrayList<>();
        // Inclusive of both ends.
        for (int i = first; i <= last; i++) {
            values.add(i);
        }
        return values;
    }

    /**
     * 连续整数 values 里最接近 value 的下标
     */
    private static int nearest(List<Integer> values, int value) {
        // Works because the values are consecutive: the offset from the first value is the index,
        // clamped to the list. With months 3 to 12, value 1 maps to index 0 and value 14 to index
        // 9.
        return Math.max(0, Math.min(values.size() - 1, value - values.get(0)));
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.timeSelectListener != null) {
            // The reported date is midnight of the chosen day in the default time zone.
            Calendar selected = new GregorianCalendar(selectedYear(), mMonths.get(mWheel2.getCurrentItem()) - 1,
                    mDays.get(mWheel3.getCurrentItem()));
            mOptions.timeSelectListener.onTimeSelect(selected.getTime(), v);
        }
    }
}
