/*
 * Shows one week of live lessons as a timetable and opens a lesson's stream when it is tapped.
 * gainLive fills hashMap and httpUrl with the week's timestamp and user ids, then calls
 * userPresenter.getUser. success hands the returned day list to getData, which turns each lesson
 * into a CourseModel placed by hours after 09:00 of its day, and gives the models to layoutCourse.
 * The week buttons move the shared today value by seven days before requesting again. The course
 * click listener shares dataList, arrayId and bundle between the tap and the selection dialog.
 */
package com.taltetix.derun.mycourse;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseRefreshFragment;
import com.taltetix.derun.custom.week.CourseModel;
import com.taltetix.derun.custom.week.CourseTableTestLayout;
import com.taltetix.derun.student.VideoDataActivity;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseRefreshFragment<DataSource<UserData>, DataSource<List<UserData>>, String> {

    @Bind(R.id.tv_last)
    TextView tvLast;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_lower)
    TextView tvLower;
    @Bind(R.id.layout_course)
    CourseTableTestLayout layoutCourse;
    AlertDialog dialog;
    RecyclerView recyclerView;
    List<CourseModel> mList;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    /**
     * Reference instant in milliseconds for the week being shown. It starts at the current time
     * and is what gainLive sends, converted to seconds.
     */
    long today;
    ArrayList<String> arrayId;
    String childrenUid;
    DecimalFormat hourFormat;
    Bundle bundle;
    /**
     * Weekday number for the lesson being converted in getData, from 1 for Monday to 7 for Sunday.
     * Because it is a field, a day label that matches none of the seven keeps the previous value.
     */
    int week = 1;
    /**
     * Becomes 1 after the first successful response; Loading reports true only while it is 0.
     */
    int load = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            gainLive();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // Marks the views as ready, so lazyLoad may request data once the fragment is visible.
        isPrepared = true;
        SharedUtil.userInfo(getActivity());
        dataList = new ArrayList<>();
        arrayId = new ArrayList<>();
        // Rounds hour values to two decimals. getData formats with it and parses the text back, so
        // durations and offsets carry at most two decimal places.
        hourFormat = new DecimalFormat("0.00");
        today = System.currentTimeMillis();
        setListener();
        layoutCourse.setCourseTimeLabels(getTimeLabels());

    }


    /**
     * Flattens the per-day lists into CourseModels, skipping days with no data and null lessons.
     * Begin and end times are second timestamps. A lesson from 10:30 to 12:00 gives (10:30 -
     * 09:00)/3600 = "1.50", so start is floor 1 plus 1 = 2, step is 5400/3600 = 1.5 and py is
     * 0.50. mList is replaced on each call, not appended to.
     */
    private List<CourseModel> getData(List<UserData.TimeBean> dataLiveList) {
        mList = new ArrayList<>();
        for (int i = 0; i < dataLiveList.size(); i++) {
            if (dataLiveList.get(i).getData() != null) {
                for (int j = 0; j < dataLiveList.get(i).getData().size(); j++) {
                    if (dataLiveList.get(i).getData().get(j) != null) {
                        if ("周日".equals(dataLiveList.get(i).getWeek())) {
                            week = 7;
                        } else if ("周一".equals(dataLiveList.get(i).getWeek())) {
                            week = 1;
                        } else if ("周二".equals(dataLiveList.get(i).getWeek())) {
                            week = 2;
                        } else if ("周三".equals(dataLiveList.get(i).getWeek())) {
                            week = 3;
                        } else if ("周四".equals(dataLiveList.get(i).getWeek())) {
                            week = 4;
                        } else if ("周五".equals(dataLiveList.get(i).getWeek())) {
                            week = 5;
                        } else if ("周六".equals(dataLiveList.get(i).getWeek())) {
                            week = 6;
                        }
                        // These log lines recompute the same start, duration and offset values
                        // that are passed to getCourseModel below.
                        Log.e("ContentValues", "week: " + week);
                        Log.e("ContentValues", "开始的时间: " + subStart("" + hourFormat.format((Long.parseLong(dataLiveList.get(i).getData()
                                .get(j).getBegintime()) - getTime(getNowDateShort(Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())))) / 3600.0)));
                        Log.e("ContentValues", "结束的时间: " + hourFormat.format((Long.parseLong(dataLiveList.get(i).getData().get(j).getEndtime())
                                - Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())) / 3600.0));
                        Log.e("ContentValues", "getData: "+subDiff(""+hourFormat.format((Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())
                                - getTime(getNowDateShort(Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())))) / 3600.0)) );
                        // 以当天 09:00 为起点，按小时计算课程的开始位置、时长和偏移
                        mList.add(getCourseModel(week, (ArrayList<String>) dataLiveList.get(i).getData().get(j).getTitle(),
                                subStart( hourFormat.format((Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())
                                        - getTime(getNowDateShort(Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())))) / 3600.0))+1,
                                Double.parseDouble(hourFormat.format((Long.parseLong(dataLiveList.get(i).getData().get(j).getEndtime())
                                        - Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())) / 3600.0)),
                                subDiff(hourFormat.format((Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())
                                        - getTime(getNowDateShort(Long.parseLong(dataLiveList.get(i).getData().get(j).getBegintime())))) / 3600.0)),
                                (ArrayList<String>) dataLiveList.get(i).getData().get(j).getUrl(), (ArrayList<String>) dataLiveList.get(i).getData().get(j).getId()));


                    }
                }
            }
        }
        return mList;
    }


    /**
     * Shifts today by one week, 7*24*60*60*1000 = 604,800,000 ms, a value that still fits in int
     * arithmetic, and then requests that week.
     */
    @OnClick({R.id.tv_last, R.id.tv_lower})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                today = today - 7 * 24 * 60 * 60 * 1000;
                upState = 1;
                gainLive();
                break;
            case R.id.tv_lower:
                today = today + 7 * 24 * 60 * 60 * 1000;
                upState = 2;
                gainLive();
                break;
        }
    }

    /**
     * Copies the arguments onto a new CourseModel. As getData computes them, start is the whole
     * hours after 09:00 plus one, step is the length in hours and py is the fraction of an hour
     * past start.
     */
    private CourseModel getCourseModel(int week, ArrayList<String> name, int start, double step, double py, ArrayList<String> url, ArrayList<String> id) {
        CourseModel model = new CourseModel();
        model.week = week;
        model.name = name;
        model.start = start;
        model.step = step;
        model.py = py;
        model.url = url;
        model.id = id;
        return model;
    }

    /**
     * Builds 16 labels, from "8:00" at index 0 up to "23:00" at index 15. Index 1, "9:00", equals
     * the start value 1 that getData gives a lesson beginning at 09:00.
     */
    private String[] getTimeLabels() {
        String[] timeLabels = new String[16];
        for (int i = 0; i < timeLabels.length; i++) {
            timeLabels[i] = (i + 8) + ":00";
        }
        return timeLabels;
    }
    /**
     * On a lesson tap, copies its titles and ids into dataList and arrayId and builds the launch
     * bundle: type "0", mediaType "livestream", and role 0 when the stored groupId is "1", else 1.
     * One title opens VideoDataActivity at once with the first id; several titles open a pick
     * list.
     */
    private void setListener() {
        layoutCourse.setOnClickCourseListener(new CourseTableTestLayout.OnClickCourseListener() {
            @Override
            public void onClickCourse(TextView tv, CourseModel model, int x, int y, int height) {
                dataList = (ArrayList<String>) model.name;
                arrayId = (ArrayList<String>) model.id;
                bundle = new Bundle();
                bundle.putString("type", "0");
                if (SharedUtil.getString("groupId").equals("1")) {
                    bundle.putInt("role", 0);
                } else {
                    bundle.putInt("role", 1);
                }
                bundle.putString("mediaType", "livestream");
                if (dataList.size() <= 1) {
                    bundle.putString("id", arrayId.get(0));
                    Help.getHelp().Jump(getActivity(), VideoDataActivity.class, bundle);
                } else {
                    // The dialog and its adapter are built on the first multi-title tap and reused
                    // afterwards. The item click reads the bundle and arrayId fields at click
                    // time, so it uses the ids of the most recently tapped lesson.
                    if (dialog == null) {
                        dialog = Help.getHelp().showDialog(R.layout.dialog_live, getActivity(), R.style.DialogStyle1);
                        recyclerView = dialog.findViewById(R.id.recycler);
                        dialog.findViewById(R.id.tv_dlg_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        ryItem = new RyItem<String>();
                        ryItem.setBinding(new RyItem.BindAdapter<String>() {
                            @Override
                            public void bind(String o, ViewHolder holder, int position, int subscript) {
                                holder.setText(R.id.tv_item_name, o);
                            }

                            @Override
                            public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
                                // position indexes arrayId in the same order as the titles in
                                // dataList, since both come from one CourseModel.
                                bundle.putString("id", arrayId.get(position));
                                dialog.dismiss();
                                Help.getHelp().Jump(getActivity(), VideoDataActivity.class, bundle);
                            }

                            @Override
                            public void onBindItemLongClick(View view, ViewHolder holder, int position, int subscript) {

                            }

                            @Override
                            public void onBindFollowStatusChange(ViewHolder holder, int position, int resource, int subscript) {

                            }
                        });
                        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList, recyclerView, getActivity(), true, R.layout.ry_live, 1, 1);
                    } else {
                        dialog.show();
                        commonAdapter.setData(dataList);
                        commonAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onClickEmptyCourse(TextView tv, int x, int y) {

            }
        });
    }

    /**
     * Rebuilds the request from scratch. hashMap is cleared so that no key from an earlier call
     * survives, time is today in seconds, and childrenUid is sent only when it is not null or
     * blank. getUrl and getHashMap return what is set here.
     */
    public void gainLive() {
        hashMap.clear();
        httpUrl = "s=/MyCourse/indexTest2";
        upState = 0;
        hashMap.put("type", "0");
        hashMap.put("uid", SharedUtil.getString("uid"));
        hashMap.put("time", String.valueOf(today / 1000));
        if (!StringUtils.isSpace(childrenUid)) {
            hashMap.put("childrenUid", childrenUid);
        }

        userPresenter.getUser();
    }

    /**
     * Requests data again each time the fragment resumes, in addition to the request lazyLoad
     * makes.
     */
    @Override
    public void onResume() {
        super.onResume();
        gainLive();

    }

    /**
     * select == 1 switches to the chosen child's id and persists it; selectMe == 1 clears the id.
     * An event with both flags set triggers two requests, and the second one has no childrenUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean) {
        if (eventBean.getSelect() == 1) {
            childrenUid = eventBean.getSelectId();
            SharedUtil.saveString("childrenUid", childrenUid);
            gainLive();
        }
        if (eventBean.getSelectMe() == 1) {
            childrenUid = null;
            SharedUtil.saveString("childrenUid", childrenUid);
            gainLive();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from create to destroy, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    /**
     * Clearing isPrepared stops lazyLoad from requesting again until initView runs. An empty
     * lesson list shows the no-lessons message, and the month is shown underlined through HTML.
     */
    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        isPrepared = false;
        mList = getData(user.getData().getTime());
        if (mList.size() == 0) {
            lyMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("暂无直播课程信息");
        } else {
            lyMessage.setVisibility(View.GONE);
        }
        layoutCourse.setDay((ArrayList) user.getData().getTime(), true);
        layoutCourse.setData(mList);
        tvMonth.setText(Html.fromHtml("<u>"+user.getData().getMonth()+"</u>"));
        load = 1;

    }

    @Override
    public boolean Loading() {
        return load == 0;
    }

    /**
     * The fraction above the whole hours of subStart. "1.50" gives 0.50 and "-0.50" gives 0.50.
     */
    public double subDiff(String startTime){
        return Double.parseDouble(startTime) - subStart(startTime);
    }
    /**
     * The whole hours, rounded down. "1.50" gives 1, and "-0.50" gives -1.
     */
    public int subStart(String startTime){
        return (int) Math.floor(Double.parseDouble(startTime));
    }
    /**
     * 根据秒级时间戳获取当天 09:00 的时间字符串
     *
     * @param time
     * @return yyyy-MM-dd 09:00 格式的字符串
     */
    public String getNowDateShort(long time) {
        String nowTime;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(time * 1000);
        nowTime = formatter.format(curDate);
        return nowTime+" 09:00";
    }
    /**
     * Parses a "yyyy-MM-dd hh:mm" string in the default time zone and returns seconds since the
     * epoch. On a parse failure it prints the stack trace and returns 0.
     */
    public long getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");//小写的mm表示的是分钟
        long timeStamp = 0;
        try {
            Date d = sdf.parse(time);
            timeStamp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp/1000;
    }
}
