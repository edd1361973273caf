/*
 * Sets up as many as five WheelView2 pickers found in a supplied layout, so the user can pick
 * either a calendar date or an hour and minute, and turns the choice into a string. The
 * constructors only store the layout. initDateTimePicker must run before getTime, because it looks
 * up each wheel, gives each shown wheel a NumericWheelAdapter2 range and a starting selection, and
 * shows either the date wheels or the time wheels depending on hasSelectTime. Change listeners on
 * the year and month wheels rebuild the day wheel's range to fit the month length and leap years.
 * START_YEAR and END_YEAR are static, so changing them affects every instance.
 */
package com.jalritix.common.widgets.WheelView;

import android.content.Context;
import android.view.View;

import com.jalritix.common.R;
import com.jalritix.common.widgets.WheelView.adapters.NumericWheelAdapter2;

import java.util.Arrays;
import java.util.List;

/**
 * 滚轮中使用的内容
 */
public class WheelMain {

    private View view;
    private WheelView2 mWvYear;
    private WheelView2 mWvMonth;
    private WheelView2 mWvDay;
    private WheelView2 wv_hours;
    private WheelView2 wv_mins;
    /**
     * Public and not assigned anywhere in this class. When text size is derived from it and
     * nothing has set it, it stays 0, so the text size is 0 too.
     */
    public int screenheight;
    /**
     * The year range is shared by all instances. The year wheel index is the offset from
     * START_YEAR, so with the default 1990 the year 2024 is index 34.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;
    /**
     * When true, the picker works in hour and minute mode: the date wheels are hidden and getTime
     * returns "HH:mm".
     */
    private boolean hasSelectTime;
    /**
     * Set only by the two-argument constructor. When it is present in date mode, the text size
     * comes from a dimension resource.
     */
    Context mContext;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setSTART_YEAR(int START_YEAR) {
        WheelMain.START_YEAR = START_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    public static void setEND_YEAR(int END_YEAR) {
        WheelMain.END_YEAR = END_YEAR;
    }


    public WheelMain(View view) {
        super();
        this.view = view;
        hasSelectTime = false;
        setView(view);
    }

    public WheelMain(View view, Context context) {
        super();
        this.view = view;
        mContext = context;
        hasSelectTime = false;
        setView(view);
    }


    /**
     * This is the only constructor that can turn on time mode, and it leaves mContext null.
     */
    public WheelMain(View view, boolean hasSelectTime) {
        super();
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        setView(view);
    }

    /**
     * Entry point for a date only. Hour and minute default to 0 and matter only in time mode.
     */
    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);
    }

    /**
     * month is zero-based (0 is January) while day is one-based, and a day of 0 hides the day
     * wheel. year should lie within START_YEAR..END_YEAR so that it maps to a valid index.
     */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        // The lists let the month number, as text, be tested with contains. A month in neither
        // list is February.
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 年
        mWvYear = (WheelView2) view.findViewById(R.id.year);
        mWvYear.setAdapter(new NumericWheelAdapter2(START_YEAR, END_YEAR));// 设置"年"的显示数据
        mWvYear.setCyclic(true);// 可循环滚动
        mWvYear.setLabel("年");// 添加文字
        // For example, year 2000 with START_YEAR 1990 selects index 10.
        mWvYear.setCurrentItem(year - START_YEAR);// 初始化时显示的数据,下面同类
        // 月
        mWvMonth = (WheelView2) view.findViewById(R.id.month);
        mWvMonth.setAdapter(new NumericWheelAdapter2(1, 12));
        mWvMonth.setCyclic(true);
        mWvMonth.setLabel("月");
        // month is used directly as the index, because the adapter starts at 1 and month is
        // zero-based.
        mWvMonth.setCurrentItem(month);

        // 日
        mWvDay = (WheelView2) view.findViewById(R.id.day);
        if (day == 0) {
            mWvDay.setVisibility(View.GONE);
        } else {
            mWvDay.setCyclic(true);
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (list_big.contains(String.valueOf(month + 1))) {
                mWvDay.setAdapter(new NumericWheelAdapter2(1, 31));
            } else if (list_little.contains(String.valueOf(month + 1))) {
                mWvDay.setAdapter(new NumericWheelAdapter2(1, 30));
            } else {
                // 闰年
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                    mWvDay.setAdapter(new NumericWheelAdapter2(1, 29));
                else
                    mWvDay.setAdapter(new NumericWheelAdapter2(1, 28));
            }
            mWvDay.setLabel("日");
            // Day values start at 1, so day 15 is index 14.
            mWvDay.setCurrentItem(day - 1);
        }

        wv_hours = (WheelView2) view.findViewById(R.id.hour);
        wv_mins = (WheelView2) view.findViewById(R.id.min);

        // In time mode only the hour wheel (0-23) and the minute wheel (0-59) get adapters, and
        // since both start at 0 each index equals its value.
        if (hasSelectTime) {
            mWvYear.setVisibility(View.GONE);
            mWvMonth.setVisibility(View.GONE);
            mWvDay.setVisibility(View.GONE);
            wv_hours.setVisibility(View.VISIBLE);
            wv_mins.setVisibility(View.VISIBLE);
            wv_hours.setAdapter(new NumericWheelAdapter2(0, 23));
            wv_hours.setCyclic(true);
            wv_hours.setLabel("时");
            wv_hours.setCurrentItem(h);

            wv_mins.setAdapter(new NumericWheelAdapter2(0, 59));
            wv_mins.setCyclic(true);
            wv_mins.setLabel("分");
            wv_mins.setCurrentItem(m);
        } else {
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        }

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(BaseView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big
                        .contains(String.valueOf(mWvMonth.getCurrentItem() + 1))) {
                    mWvDay.setAdapter(new NumericWheelAdapter2(1, 31));
                } else if (list_little.contains(String.valueOf(mWvMonth
                        .getCurrentItem() + 1))) {
                    mWvDay.setAdapter(new NumericWheelAdapter2(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        mWvDay.setAdapter(new NumericWheelAdapter2(1, 29));
                    else
                        mWvDay.setAdapter(new NumericWheelAdapter2(1, 28));
                }
                // Going back to index 0 keeps the selection inside the new range, for example when
                // a 29 February no longer exists, though the chosen day is lost.
                mWvDay.setCurrentItem(0);
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            // Works like the year listener, except the month comes from newValue and the year is
            // read from the year wheel's current item.
            public void onChanged(BaseView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    mWvDay.setAdapter(new NumericWheelAdapter2(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    mWvDay.setAdapter(new NumericWheelAdapter2(1, 30));
                } else {
                    if (((mWvYear.getCurrentItem() + START_YEAR) % 4 == 0 && (mWvYear
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (mWvYear.getCurrentItem() + START_YEAR) % 400 == 0)
                        mWvDay.setAdapter(new NumericWheelAdapter2(1, 29));
                    else
                        mWvDay.setAdapter(new NumericWheelAdapter2(1, 28));
                }
                mWvDay.setCurrentItem(0);
            }
        };
        // The listeners are added only after the starting selections are set, so those
        // setCurrentItem calls above cannot reset the day.
        mWvYear.addChangingListener(wheelListener_year);
        mWvMonth.addChangingListener(wheelListener_month);


        // Time mode uses 3% of screenheight; date mode uses the dimension resource, or 2% of
        // screenheight when there is no context. The integer division happens first, so a
        // screenheight of 1920 gives 19 * 3 = 57 or 19 * 2 = 38.
        int textSize = 0;

        if (hasSelectTime) {
            textSize = (screenheight / 100) * 3;
        } else {
            if(mContext != null){
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_xh15);
            }else{
                textSize = (screenheight / 100) * 2;
            }

        }

        // TEXT_SIZE is assigned on every wheel, hidden ones included.
        mWvDay.TEXT_SIZE = textSize;
        mWvMonth.TEXT_SIZE = textSize;
        mWvYear.TEXT_SIZE = textSize;
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;
    }


    /**
     * Turns the current indices back into values and pads each to two digits. For example, year
     * index 34, month index 2 and day index 4 give "2024-03-05", while hour 9 and minute 5 give
     * "09:05".
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();

        String month = ( mWvMonth.getCurrentItem() + 1) + "";
        if(month.length() == 1){
            month = "0" + ( mWvMonth.getCurrentItem() + 1);
        }
        String day = ( mWvDay.getCurrentItem() + 1) + "";
        if(day.length() == 1){
            day = "0" + ( mWvDay.getCurrentItem() + 1);
        }
        String hour = ( wv_hours.getCurrentItem() ) + "";
        if(hour.length() == 1){
            hour = "0" + ( wv_hours.getCurrentItem() );
        }
        String min = ( wv_mins.getCurrentItem() ) + "";
        if(min.length() == 1){
            min = "0" + ( wv_mins.getCurrentItem() );
        }

        // Only one format is appended. The padded hour and minute are worked out in both modes but
        // used only in time mode.
        if (!hasSelectTime)
            sb.append((mWvYear.getCurrentItem() + START_YEAR)).append("-")
                    .append(month).append("-")
                    .append(day);
        else
            sb.append(hour).append(":")
                    .append(min);
        return sb.toString();
    }


}
