/*
 * Shows a paged, pull-to-refresh list that holds either question-bank papers or live/video
 * courses, chosen by the upLive extra, with three drop-down filter panels above it: category, sort
 * and screen. initView reads the extras, fills the fixed sort and screen options and makes the
 * first list request through gainLive. Filter picks change the query fields, set page back to 1
 * and call gainLive again. The category request (gainSorts) and the list requests share
 * userPresenter, hashMap and httpUrl, and upState tells arraySuccess and getNull which of the two
 * requests has answered. The category adapters are built the first time the category tab is
 * opened.
 */
package com.taltetix.derun.student;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RefreshActivity;
import com.taltetix.derun.custom.MyTextView;
import com.taltetix.derun.question.QuestionDataActivity;
import com.taltetix.derun.question.QuestionListActivity;
import com.taltetix.derun.question.WriteActivity;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.adapter.CommonAdapter;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//直播课程页面 视频课程选项
public class CourseLifeActivity extends RefreshActivity<Nullable, DataSource<List<UserData>>, UserData> {
    /**
     * The ViewBinder in this package fills these fields, so their names and types have to match
     * what it assigns.
     */
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @Bind(R.id.ly_grade)
    LinearLayout lyGrade;
    @Bind(R.id.ry_student)
    RecyclerView ryStudent;
    @Bind(R.id.ry_grade)
    RecyclerView ryGrade;
    @Bind(R.id.ry_subject)
    RecyclerView rySubject;
    @Bind(R.id.ry_sort)
    RecyclerView rySort;
    @Bind(R.id.ry_screen)
    RecyclerView ryScreen;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.ly_sort)
    LinearLayout lySort;
    @Bind(R.id.ly_screen)
    LinearLayout lyScreen;
    @Bind(R.id.tv_all)
    MyTextView tvAll;
    @Bind(R.id.tv_sort)
    MyTextView tvSort;
    @Bind(R.id.tv_screen)
    MyTextView tvScreen;
    /**
     * These are working references that bind and giveControl overwrite for each row, so they
     * always point at the row bound most recently and keep no lasting state.
     */
    LinearLayout lyItemScreen;
    TextView tvItemFree;
    TextView tvItemMoney;
    TextView tvItemIcon;
    TextView tvItemTime;
    TextView tvItemStudent;
    TextView tvItemScreen;
    ImageView ivItemScreen;
    ImageView ivItemGrade;
    ImageView ivItemSort;
    ImageView ivItemSubject;

    /**
     * These are the option lists for the category, sort and screen panels. The selection is stored
     * on each item as selectGrade: 1 for the picked item, 0 for the others.
     */
    ArrayList<UserData> studentList;
    ArrayList<UserData> sortList;
    ArrayList<UserData> screenList;
    /**
     * A category or grade pick replaces these lists as a whole, and the matching adapter is then
     * given the new list through setData.
     */
    ArrayList<UserData.ChildBeanX> gradeData;
    ArrayList<UserData.ChildBeanX.ChildBean> subjectData;
    //0=题库 其他=直播/视频课程
    int upLive = 0;
    /**
     * ryItemX and ryItemC bind the grade and subject lists, whose item types are not UserData,
     * through the BindAdapters that setData sets on them.
     */
    RyItem<UserData.ChildBeanX> ryItemX;
    RyItem<UserData.ChildBeanX.ChildBean> ryItemC;
    Bundle bundle;
    CommonAdapter<UserData.ChildBeanX> gradeAdapter;
    CommonAdapter<UserData> screenAdapter;
    CommonAdapter<UserData> sortAdapter;
    CommonAdapter<UserData> studentAdapter;
    CommonAdapter<UserData.ChildBeanX.ChildBean> subjectAdapter;
    /**
     * gainLive sends these values as query parameters, and an empty string means no filter. On the
     * course page, cate_1 and role_id start from the extras; order, screens, cate_2 and cate_3
     * come from filter picks.
     */
    String cate_1 = "";
    String role_id = "";
    String order = "";
    String screens = "";
    String cate_2 = "";
    String cate_3 = "";
    String small = "";
    String big = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course_life;
    }

    @Override
    protected void initView() {
        //0=题库  1=直播
        upLive = getIntent().getExtras().getInt("upLive");
        ActivityManager.getInstance().addActivity(this);
        SharedUtil.userInfo(this);
        // A type of "0" gives the live title, and any other type gives the video title.
        if (upLive == 0) {
            init(getString(R.string.question_center));
        } else {
            if (getIntent().getExtras().getString("type").equals("0"))
                init(getString(R.string.liveLife));
            else
                init(getString(R.string.videoLife));
            role_id = getIntent().getExtras().getString("role_id");
            cate_1 = getIntent().getExtras().getString("cate_1");
        }
        instantiation();
        Help.getHelp().refresh(refresh, this, this);
        // The lists are created here, before setData registers its click handlers, because those
        // handlers read gradeData and subjectData.
        studentList = new ArrayList<>();
        sortList = new ArrayList<>();
        screenList = new ArrayList<>();
        gradeData = new ArrayList<>();
        subjectData = new ArrayList<>();
        // setData calls setBinding on these two, so they must be created before it runs.
        ryItemX = new RyItem<>();
        ryItemC = new RyItem<>();
        setData();

        // Each label in Constants.sort and Constants.screen becomes an item that has only a name.
        // onBindItemClick turns sort positions 0 to 3 into order values, so the order of the array
        // entries matters.
        for (int i = 0; i < Constants.sort.length; i++) {
            UserData user = new UserData();
            user.setName(Constants.sort[i]);
            sortList.add(user);
        }
        for (int i = 0; i < Constants.screen.length; i++) {
            UserData user = new UserData();
            user.setName(Constants.screen[i]);
            screenList.add(user);
        }
        // The third argument (1 here, and 2 to 6 for the filter lists) matches the case numbers
        // used in bind and onBindItemClick.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList, recycler, this, true, R.layout.ry_student, 1, 1);
        // The first load runs before any filter is picked, so order, screens, cate_2 and cate_3
        // are still empty.
        gainLive();
    }

    @Override
    public void bind(UserData d, ViewHolder holder, int position, int subscript) {
        super.bind(d, holder, position, subscript);
        // subscript says which list the row belongs to: 1 is the main list, 2 the categories, 5
        // the sort options and 6 the screen options.
        switch (subscript) {
            case 1:
                holder.setImageResource(R.id.iv_item_head, d.getThumb());
                holder.setText(R.id.tv_item_question, d.getTitle());
                //直播
                if (upLive != 0) {
                    // For type "0" the row shows the live time. Other types show the chapter count
                    // and the minutes, so 12 chapters and 300 minutes give "12章节/300分钟".
                    if (getIntent().getExtras().getString("type").equals("0"))
                        holder.setText(R.id.tv_item_time, d.getLvtime());
                    else
                        holder.setText(R.id.tv_item_time, d.getChapter_num() + "章节/" + d.getHours_num() + "分钟");
                }
                holder.setText(R.id.tv_item_sum, d.getStudy_num() + "人在学习");
                tvItemMoney = holder.getView(R.id.tv_item_money);
                tvItemFree = holder.getView(R.id.tv_item_free);
                tvItemIcon = holder.getView(R.id.tv_item_icon);
                //免费
                if (d.getPrice().equals("0.00")) {
                    tvItemMoney.setVisibility(View.GONE);
                    tvItemIcon.setVisibility(View.GONE);
                    tvItemFree.setVisibility(View.VISIBLE);
                } else {
                    tvItemMoney.setVisibility(View.VISIBLE);
                    tvItemIcon.setVisibility(View.VISIBLE);
                    tvItemFree.setVisibility(View.GONE);
                    tvItemMoney.setText(d.getPrice());
                }
                //直播时显示时间
                tvItemTime = holder.getView(R.id.tv_item_time);
                // Question-bank rows never set a time above, so the time view is hidden for them.
                if (upLive == 0)
                    tvItemTime.setVisibility(View.GONE);
                else
                    tvItemTime.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvItemStudent = holder.getView(R.id.tv_item_student);
                tvItemStudent.setText(d.getTitle());
                // A category chip is drawn red with white text when selectGrade is 1, and white
                // with grey text otherwise.
                if (d.getSelectGrade() == 1) {
                    tvItemStudent.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvItemStudent.setBackgroundResource(R.color.red);
                } else {
                    tvItemStudent.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
                    tvItemStudent.setBackgroundResource(R.color.white);
                }
                break;
            case 5:
                // Sort options only show or hide the check mark. Screen options also switch their
                // frame and text colour.
                giveControl(holder, ivItemSort, d.getName(), d.getSelectGrade(), false);
                break;
            case 6:
                giveControl(holder, ivItemScreen, d.getName(), d.getSelectGrade(), true);
                break;
        }
    }

    //控制选择样式
    public void giveControl(ViewHolder holder, ImageView iv, String title, int selectGrade, boolean screenItem) {
        // Only screen items (screenItem true) have the ly_item_screen box with its red or grey
        // frame. Every item uses tv_item_grade and the iv_item_select check mark.
        if (screenItem) lyItemScreen = holder.getView(R.id.ly_item_screen);
        tvItemScreen = holder.getView(R.id.tv_item_grade);
        tvItemScreen.setText(title);
        // The check mark is shown only when selectGrade is 1. Any other value hides it and, for
        // screen items, turns the frame and text grey.
        ImageView iv1 = holder.getView(R.id.iv_item_select);
        if (selectGrade == 1) {
            iv1.setVisibility(View.VISIBLE);
            if (screenItem) {
                lyItemScreen.setBackgroundResource(R.drawable.course_screen_red);
                tvItemScreen.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        } else {
            iv1.setVisibility(View.GONE);
            if (screenItem) {
                lyItemScreen.setBackgroundResource(R.drawable.course_screen_grey);
                tvItemScreen.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
            }
        }
    }

    //点击事件
    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(view, holder, position, subscript);
        switch (subscript) {
            case 1:
                // Each tap builds a new Bundle that carries the tapped row's id to the next
                // screen.
                bundle = new Bundle();
                bundle.putString("id", dataList.get(position).getId());
                //题库
                if (upLive == 0) {
                    // A payStage of 0 opens QuestionDataActivity with only the id. Any other value
                    // adds the title and goes on to the checks below.
                    if (dataList.get(position).getPayStage() == 0) {
                        Help.getHelp().Jump(this, QuestionDataActivity.class, bundle);
                        return;
                    }
                    bundle.putString("title", dataList.get(position).getTitle());
                    // A groupId of "1" together with is_end "0" opens QuestionListActivity. Every
                    // other combination opens WriteActivity with state 1.
                    if (SharedUtil.getString("groupId").equals("1")) {
                        //未结束
                        if (dataList.get(position).getIs_end().equals("0"))
                            Help.getHelp().Jump(this, QuestionListActivity.class, bundle);
                            //已结束
                        else {
                            bundle.putInt("state", 1);
                            Help.getHelp().Jump(this, WriteActivity.class, bundle);
                        }
                    } else {
                        bundle.putInt("state", 1);
                        Help.getHelp().Jump(this, WriteActivity.class, bundle);
                    }
                }
                //直播
                else {
                    // Course rows pass type, role and mediaType from this activity's own extras on
                    // to VideoDataActivity.
                    bundle.putString("type", getIntent().getExtras().getString("type"));
                    bundle.putInt("role", getIntent().getExtras().getInt("role"));
                    bundle.putString("mediaType", getIntent().getExtras().getString("mediaType"));
                    Help.getHelp().Jump(this, VideoDataActivity.class, bundle);
                }
                break;
            case 2:
                // A category pick marks the category, stores its id as cate_1 and, if it has
                // children, shows them as the grade list and hides the subjects until a grade is
                // picked. It does not reload the course list.
                selectRefresh(position, studentList, studentAdapter);
                cate_1 = studentList.get(position).getId();
                if (studentList.get(position).get_child() != null) {
                    ryGrade.setVisibility(View.VISIBLE);
                    rySubject.setVisibility(View.GONE);
                    gradeData = (ArrayList<UserData.ChildBeanX>) studentList.get(position).get_child();
                    gradeAdapter.setData(gradeData);
                    gradeAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                selectRefresh(position, sortList, sortAdapter);
                // Positions map to order values as 0 → "2", 1 → "1", 2 → "3" and 3 → "4". Any
                // other position keeps the previous order.
                switch (position) {
                    case 0:
                        order = "2";
                        break;
                    case 1:
                        order = "1";
                        break;
                    case 2:
                        order = "3";
                        break;
                    case 3:
                        order = "4";
                        break;
                }
                // The sort panel is open when an option is tapped, so selector toggles it closed
                // and resets the tabs.
                selector(lySort, tvSort);
                // The page goes back to 1 so the re-sorted list loads from its start.
                page = 1;
                gainLive();
                break;
            case 6:
                selectRefresh(position, screenList, screenAdapter);
                //0全部  1免费
                switch (position) {
                    // Position 0 clears the filter. Positions 1 and 2 send "1" and "2", as screen
                    // for courses and as is_free for the question bank.
                    case 0:
                        screens = "";
                        break;
                    case 1:
                        screens = "1";
                        break;
                    case 2:
                        screens = "2";
                        break;
                }
                selector(lyScreen, tvScreen);
                page = 1;
                gainLive();
                break;

        }
    }

    //    刷新选择
    public void selectRefresh(int position, ArrayList<UserData> list, CommonAdapter<UserData> adapter) {
        // Every item is cleared to 0, the tapped one is set to 1 and the list is redrawn, so
        // exactly one item ends up marked. position must be a valid index in list.
        for (UserData item : list)
            item.setSelectGrade(0);
        list.get(position).setSelectGrade(1);
        adapter.notifyDataSetChanged();
    }

    //获取课程
    public void gainLive() {
        // The map is cleared first so that no key from the category request or from the other page
        // type is sent along.
        hashMap.clear();
        //校验是否为题库页面
        if (upLive == 0) {
            // The two endpoints use different keys: the page number goes as "page" or "p", and the
            // free filter goes as "is_free" or "screen".
            httpUrl = "s=/Paper/index";
            hashMap.put("is_free", screens);
            hashMap.put("page", String.valueOf(page));
        } else {
            httpUrl = "s=/Course/index";
            hashMap.put("role_id", role_id);
            hashMap.put("screen", screens);
//           页码
            hashMap.put("p", String.valueOf(page));
//           0直播 1点播
            hashMap.put("type", getIntent().getExtras().getString("type"));
        }
        // Setting upState to 1 marks the coming reply as list data, so arraySuccess appends it and
        // getNull shows the empty-list message.
        upState = 1;
        hashMap.put("cate_1", cate_1);
        hashMap.put("cate_2", cate_2);
//        科目
        hashMap.put("cate_3", cate_3);
        // Every list request asks for 5 items per page.
        hashMap.put("num", "5");
        hashMap.put("order", order);
        hashMap.put("uid", SharedUtil.getString("uid"));
        userPresenter.getUserList();
    }

    //    刷新
    @Override
    public void onRefresh() {
        // A pull-down always starts again from page 1.
        page = 1;
        gainLive();
    }

    //    加载
    @Override
    public void onLoadMore() {
        // Loading more asks for the next page, and arraySuccess appends its rows after the ones
        // already shown.
        page++;
        gainLive();
    }

    //    无数据显示
    @Override
    public void getNull(String s) {
        super.getNull(s);
//      课程
        if (upState == 1) {
            closeRefresh(refresh, page, dataList);
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
            if (dataList.size() == 0) {
                lyMessage.setVisibility(View.VISIBLE);
                if (upLive == 0)
                    tvMessage.setText("暂无题库信息");
                else {
                    if (getIntent().getExtras().getString("type").equals("0"))
                        tvMessage.setText("暂无直播课程");
                    else
                        tvMessage.setText("暂无视频课程");
                }
            }
        }
    }

    //失败
    @Override
    public void failed(String s) {
        super.failed(s);
    }

    //    数据绑定
    @Override
    public void arraySuccess(DataSource<List<UserData>> s) {
        super.arraySuccess(s);
//        年级科目
        if (upState == 0) {
            studentList = (ArrayList<UserData>) s.getData();
            if (!studentList.isEmpty() && studentList.get(0).get_child() != null)
                gradeData = (ArrayList<UserData.ChildBeanX>) studentList.get(0).get_child();
            if (!gradeData.isEmpty() && gradeData.get(0).get_child() != null)
                subjectData = (ArrayList<UserData.ChildBeanX.ChildBean>) gradeData.get(0).get_child();
            gradeAdapter.setData(gradeData);
            gradeAdapter.notifyDataSetChanged();
            subjectAdapter.setData(subjectData);
            subjectAdapter.notifyDataSetChanged();
            studentAdapter.setData(studentList);
            studentAdapter.notifyDataSetChanged();
        }
//        课程
        else if (upState == 1) {
            // A list reply hides the empty message, and closeRefresh receives page and dataList
            // before the new rows are appended with addAll.
            lyMessage.setVisibility(View.GONE);
            closeRefresh(refresh, page, dataList);
            dataList.addAll(s.getData());
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public HashMap<String, String> getHashMap() {
        // getHashMap and getUrl return the fields that gainLive and gainSorts fill in, so the two
        // always describe the request made most recently.
        return this.hashMap;
    }

    @Override
    public String getUrl() {
        return this.httpUrl;
    }

    //    获取年级科目类表
    public void gainSorts() {
        // upState is set to 0 before the request so that arraySuccess treats the reply as category
        // data. The request sends no parameters.
        upState = 0;
        httpUrl = "s=/Cate/getMorderInfo";
        hashMap.clear();
        userPresenter.getUserList();
    }

    //    页面数据绑定
    public void setData() {
        //题库类别-年级
        ryItemX.setBinding(new RyItem.BindAdapter<UserData.ChildBeanX>() {
            @Override
            public void bind(UserData.ChildBeanX childBeanX, ViewHolder holder, int position, int i) {
                giveControl(holder, ivItemGrade, childBeanX.getTitle(), childBeanX.getSelectGrade(), false);
            }

            @Override
            public void onBindItemClick(View view, ViewHolder holder, int position, int i) {
                // A grade pick marks the grade, stores its id as cate_2 and shows its subjects.
                // Like a category pick, it does not reload the list.
                for (UserData.ChildBeanX gradeDatum : gradeData)
                    gradeDatum.setSelectGrade(0);
                gradeData.get(position).setSelectGrade(1);
                gradeAdapter.notifyDataSetChanged();
                //                年级id
                cate_2 = gradeData.get(position).getId();
//                        科目
                if (gradeData.get(position).get_child() != null) {
                    rySubject.setVisibility(View.VISIBLE);
                    subjectData = (ArrayList<UserData.ChildBeanX.ChildBean>) gradeData.get(position).get_child();
                    subjectAdapter.setData(subjectData);
                    subjectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBindFollowStatusChange(ViewHolder holder, int position, int viewId, int i) {

            }

            @Override
            public void onBindItemLongClick(View view, ViewHolder holder, int position, int callbackType) {

            }
        });
        //题库类别-科目
        ryItemC.setBinding(new RyItem.BindAdapter<UserData.ChildBeanX.ChildBean>() {
            @Override
            public void bind(UserData.ChildBeanX.ChildBean childBean, ViewHolder holder, int position, int i) {
                giveControl(holder, ivItemSubject, childBean.getTitle(), childBean.getSelectGrade(), false);
            }

            @Override
            public void onBindItemClick(View view, ViewHolder holder, int position, int i) {
                // Picking a subject is the step that reloads: it stores cate_3, closes the
                // category panel and fetches page 1 with cate_1, cate_2 and cate_3 together.
                for (UserData.ChildBeanX.ChildBean gradeDatum : subjectData)
                    gradeDatum.setSelectGrade(0);
                subjectData.get(position).setSelectGrade(1);
                subjectAdapter.notifyDataSetChanged();
                cate_3 = subjectData.get(position).getId();
                selector(lyGrade, tvAll);
                page = 1;
                gainLive();
            }

            @Override
            public void onBindFollowStatusChange(ViewHolder holder, int position, int viewId, int i) {

            }

            @Override
            public void onBindItemLongClick(View view, ViewHolder holder, int position, int callbackType) {

            }
        });
    }

    @OnClick({R.id.tv_all, R.id.tv_screen, R.id.tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // studentAdapter being null means the category setup has not run yet. The first
                // tap requests the categories and builds the three adapters over lists that are
                // still empty, and arraySuccess fills them once the reply arrives.
                if (studentAdapter == null) {
                    gainSorts();
//                   第一个年级Item
                    studentAdapter = ryItem.boundControl(null, studentAdapter, 2, studentList, ryStudent, this, false, R.layout.ry_live_student, 1, 1);
                    gradeAdapter = ryItemX.boundControl(null, gradeAdapter, 3, gradeData, ryGrade, this, false, R.layout.ry_grade, 1, 1);
                    subjectAdapter = ryItemC.boundControl(null, subjectAdapter, 4, subjectData, rySubject, this, false, R.layout.ry_grade, 1, 1);
                }
                selector(lyGrade, tvAll);
                // Opening the category tab hides the grade and subject lists, so choosing starts
                // again at the category level. It also closes the sort and screen panels.
                ryGrade.setVisibility(View.GONE);
                rySubject.setVisibility(View.GONE);
                lySort.setVisibility(View.GONE);
                lyScreen.setVisibility(View.GONE);
                break;
            case R.id.tv_screen:
                selector(lyScreen, tvScreen);
                // The screen and sort adapters are built the first time their panel opens, and
                // later opens reuse them together with their lists.
                if (screenAdapter == null)
                    screenAdapter = ryItem.boundControl(null, screenAdapter, 6, screenList, ryScreen, this, false, R.layout.ry_screen, 4, 1);
                lyGrade.setVisibility(View.GONE);
                lySort.setVisibility(View.GONE);
                break;
            case R.id.tv_sort:
                selector(lySort, tvSort);
                lyGrade.setVisibility(View.GONE);
                lyScreen.setVisibility(View.GONE);
                if (sortAdapter == null)
                    sortAdapter = ryItem.boundControl(null, sortAdapter, 5, sortList, rySort, this, false, R.layout.ry_sort, 1, 1);
                break;
        }
    }

    //筛选选择
    public void selector(LinearLayout ly, TextView tv) {
        // All three tabs are first reset to grey with the down arrow, and then the given panel is
        // toggled. An open panel closes and its tab stays grey; a closed panel opens and its tab
        // turns orange with the up arrow. Other panels are not closed here; the callers do that.
        Drawable collectDw = getResources().getDrawable(R.drawable.live_down);
        collectDw.setBounds(0, 0, collectDw.getMinimumWidth(), collectDw.getMinimumHeight());
        tvAll.setCompoundDrawables(null, null, collectDw, null);
        tvAll.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
        tvScreen.setCompoundDrawables(null, null, collectDw, null);
        tvScreen.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
        tvSort.setCompoundDrawables(null, null, collectDw, null);
        tvSort.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
        if (ly.getVisibility() == View.VISIBLE) {
            ly.setVisibility(View.GONE);
            tv.setCompoundDrawables(null, null, collectDw, null);
            tv.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
        } else {
            ly.setVisibility(View.VISIBLE);
            tv.setTextColor(ContextCompat.getColor(this, R.color.orange));
            collectDw = getResources().getDrawable(R.drawable.live_top);
            // setCompoundDrawables draws the drawable at the bounds it already has, so the bounds
            // must be set before each use.
            collectDw.setBounds(0, 0, collectDw.getMinimumWidth(), collectDw.getMinimumHeight());
            tv.setCompoundDrawables(null, null, collectDw, null);
        }
    }

}
