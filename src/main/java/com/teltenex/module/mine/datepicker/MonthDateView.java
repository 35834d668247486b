package com.teltenex.module.mine.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历：一行星期，最多六行日期；签到过的日子涂色，选中的日子画圈，今天用红字
 */
public class MonthDateView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /** 签到过的日子 */
    private static final int COLOR_HAS_THING = Color.parseColor("#FF9800");
    /** 选中的日子 */
    private static final int COLOR_SELECT = Color.parseColor("#FF5A5F");
    private static final int COLOR_TODAY = Color.parseColor("#E53935");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEK = Color.parseColor("#999999");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 选中的年、月（从0起）、日 */
    private int mSelYear, mSelMonth, mSelDay;
    /** 有事的日子，yyyyMMdd */
    private List<Long> daysHasThingList = new ArrayList<Long>();
    private TextView tv_date, tv_week;
    private DateClick dateClick;

    public interface DateClick {
        void onClickOnDate();
    }

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toToday();
    }

    private void toToday() {
        Calendar c = Calendar.getInstance();
        mSelYear = c.get(Calendar.YEAR);
        mSelMonth = c.get(Calendar.MONTH);
        mSelDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 6 / 7;
        setMeasuredDimension(width, height);
    }

    /** 这个月1号前空几格 */
    private int firstOffset() {
        Calendar c = Calendar.getInstance();
        c.set(mSelYear, mSelMonth, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(mSelYear, mSelMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        float radius = Math.min(cellW, cellH) * 0.42f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cellH * 0.4f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 0.65f, paint);
        }
        Calendar today = Calendar.getInstance();
        int offset = firstOffset();
        for (int day = 1; day <= daysOfMonth(); day++) {
            int cell = offset + day - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            boolean hasThing = daysHasThingList.contains(mSelYear * 10000L + (mSelMonth + 1) * 100 + day);
            if (hasThing) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_HAS_THING);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            if (day == mSelDay) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setColor(COLOR_SELECT);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            boolean isToday = today.get(Calendar.YEAR) == mSelYear && today.get(Calendar.MONTH) == mSelMonth
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(hasThing ? Color.WHITE : isToday ? COLOR_TODAY : COLOR_TEXT);
            canvas.drawText("" + day, cx, cy + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 7f));
            int day = (row - 1) * 7 + col - firstOffset() + 1;
            if (row >= 1 && day >= 1 && day <= daysOfMonth()) {
                mSelDay = day;
                refresh();
                if (dateClick != null) {
                    dateClick.onClickOnDate();
                }
            }
        }
        return true;
    }

    /** 上个月 */
    public void onLeftClick() {
        if (mSelMonth == 0) {
            mSelYear--;
            mSelMonth = 11;
        } else {
            mSelMonth--;
        }
        mSelDay = Math.min(mSelDay, daysOfMonth());
        refresh();
    }

    /** 下个月 */
    public void onRightClick() {
        if (mSelMonth == 11) {
            mSelYear++;
            mSelMonth = 0;
        } else {
            mSelMonth++;
        }
        mSelDay = Math.min(mSelDay, daysOfMonth());
        refresh();
    }

    /** 回到今天 */
    public void setTodayToView() {
        toToday();
        refresh();
    }

    private void refresh() {
        setTextView(tv_date, tv_week);
        invalidate();
    }

    /** 显示选中的年月和星期几 */
    public void setTextView(TextView date, TextView week) {
        tv_date = date;
        tv_week = week;
        if (tv_date != null) {
            tv_date.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
        if (tv_week != null) {
            tv_week.setText("星期" + WEEK[(firstOffset() + mSelDay - 1) % 7]);
        }
    }

    public void setDaysHasThingList(List<Long> daysHasThingList) {
        this.daysHasThingList = daysHasThingList;
        invalidate();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }
}
