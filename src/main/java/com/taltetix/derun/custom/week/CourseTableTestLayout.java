/*
 * The constructor builds the fixed frame once: a header row, then a ScrollView holding a label
 * column beside seven FrameLayout day columns. setCourseTimeLabels and setData each store their
 * input and call build, which empties every column and refills it, so either may be called first
 * and any number of times. setDay touches only the header. Cells are placed by top margin inside a
 * column's FrameLayout, so a course cell lies over the empty cells it covers.
 */
package com.taltetix.derun.custom.week;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;

import java.util.ArrayList;
import java.util.List;

/**
 * Week timetable: a header with the day names over a grid of one row per hour label by seven day
 * columns (Monday to Sunday). Each CourseModel is a cell in column week (1 = Monday), start + py
 * rows from the top and step rows tall, showing its names. Clicks on a course cell and on an empty
 * grid cell go to the OnClickCourseListener; x is the day (1-7) and y the row.
 */
public class CourseTableTestLayout extends LinearLayout {

    /**
     * Header order: setDay matches each day's name exactly against these, and index i is column i.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public interface OnClickCourseListener {
        /**
         * @param height the cell's height in pixels
         */
        void onClickCourse(TextView tv, CourseModel model, int x, int y, int height);

        void onClickEmptyCourse(TextView tv, int x, int y);
    }

    LinearLayout dayRow;
    TextView[] dayViews = new TextView[7];
    LinearLayout labelColumn;
    FrameLayout[] dayColumns = new FrameLayout[7];
    /**
     * Pixel height of one grid row (50dp); cellParams multiplies row counts by it.
     */
    int rowHeight;
    /**
     * Starts empty, so a build before any labels are set adds no empty cells.
     */
    String[] timeLabels = new String[0];
    /**
     * Starts empty, so the build from setCourseTimeLabels works before setData is called.
     */
    List<CourseModel> courses = new ArrayList<>();
    OnClickCourseListener onClickCourseListener;

    public CourseTableTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowHeight = Help.dip2px(context, 50);
        int labelWidth = Help.dip2px(context, 40);
        dayRow = new LinearLayout(context);
        // A blank spacer as wide as the label column, so each day header sits over its own column.
        dayRow.addView(new View(context), new LayoutParams(labelWidth, Help.dip2px(context, 36)));
        LinearLayout grid = new LinearLayout(context);
        labelColumn = new LinearLayout(context);
        labelColumn.setOrientation(VERTICAL);
        grid.addView(labelColumn, new LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 7; i++) {
            dayViews[i] = new TextView(context);
            dayViews[i].setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives the seven headers equal shares, matching the weighted
            // day columns below.
            dayRow.addView(dayViews[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            dayColumns[i] = new FrameLayout(context);
            grid.addView(dayColumns[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(dayRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(grid);
        // Zero height with weight 1 fills the space under the header, so the header stays put
        // while the grid scrolls.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnClickCourseListener(OnClickCourseListener onClickCourseListener) {
        this.onClickCourseListener = onClickCourseListener;
    }

    /**
     * One grid row per label, top to bottom.
     */
    public void setCourseTimeLabels(String[] timeLabels) {
        this.timeLabels = timeLabels;
        // Old labels are dropped so repeated calls don't stack rows.
        labelColumn.removeAllViews();
        for (String label : timeLabels) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(label);
            labelColumn.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        build();
    }

    /**
     * Heads each column with the day of that name ("周一".."周日"); showHeader shows or hides the
     * header row.
     */
    public void setDay(ArrayList<UserData.TimeBean> days, boolean showHeader) {
        // Clears every header first, so a day absent from days shows blank instead of its previous
        // text.
        for (TextView dayView : dayViews) {
            dayView.setText(null);
        }
        for (UserData.TimeBean day : days) {
            for (int i = 0; i < WEEK.length; i++) {
                // A name that is not one of the seven is ignored; a repeated day just sets the
                // same text again.
                if (WEEK[i].equals(day.getWeek())) {
                    dayViews[i].setText(day.getWeek());
                }
            }
        }
        dayRow.setVisibility(showHeader ? VISIBLE : GONE);
    }

    /**
     * Replaces the course cells.
     */
    public void setData(List<CourseModel> courses) {
        this.courses = courses;
        build();
    }

    private void build() {
        for (int day = 1; day <= 7; day++) {
            FrameLayout column = dayColumns[day - 1];
            // Each build starts from scratch, dropping old cells and their listeners.
            column.removeAllViews();
            for (int row = 0; row < timeLabels.length; row++) {
                final TextView empty = cell(Color.WHITE);
                // Final copies of the loop values for the listener to capture.
                final int x = day, y = row;
                empty.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickCourseListener != null) {
                            onClickCourseListener.onClickEmptyCourse(empty, x, y);
                        }
                    }
                });
                // Empty cells go in first, so course cells added later are drawn above them and
                // take the taps where they overlap.
                column.addView(empty, cellParams(row, 1));
            }
        }
        for (final CourseModel model : courses) {
            // A day outside 1-7 would index outside dayColumns, so that course is not shown.
            if (model.week < 1 || model.week > 7) {
                continue;
            }
            final TextView tv = cell(0xFF8B85FC);
            tv.setTextColor(Color.WHITE);
            // Each name goes on its own line of the cell.
            tv.setText(TextUtils.join("\n", model.name));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickCourseListener != null) {
                        // y here is model.start, without the py offset used for placement.
                        onClickCourseListener.onClickCourse(tv, model, model.week, model.start, tv.getHeight());
                    }
                }
            });
            // With start 2, py 1 and step 2 at a rowHeight of 150 px, the cell gets a top margin
            // of 450 and a height of 300.
            dayColumns[model.week - 1].addView(tv, cellParams(model.start + model.py, model.step));
        }
    }

    private TextView cell(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // A 1 px light grey border on every cell draws the grid lines.
        background.setStroke(1, Color.LTGRAY);
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(12);
        tv.setBackground(background);
        return tv;
    }

    /**
     * top and rows are in row units; the pixel casts truncate, so 1.5 rows at 101 px give 151.
     */
    private FrameLayout.LayoutParams cellParams(double top, double rows) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (rows * rowHeight));
        params.topMargin = (int) (top * rowHeight);
        return params;
    }
}
