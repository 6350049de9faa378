/*
 * Serializable holder for one course entry: weekday, duration, parallel lists of names, ids and
 * urls, and start and py values.
 */
package com.taltetix.derun.custom.week;

import java.io.Serializable;
import java.util.List;

public class CourseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int start;
    //课程的星期几      0，1，2，3，4，5，6分别对应星期一，二，三，四，五，六，日
    public int week;
    //课程时长 （频次）
    public double step;
    //课程名称
    public List<String> name;

    public List<String> id;

    public List<String> url;

    public double py;
}
