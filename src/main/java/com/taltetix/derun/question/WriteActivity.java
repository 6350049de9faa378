/*
 * Runs one exam sitting. initView requests the paper's questions, and success turns that reply
 * into one WriteFragment per question in the pager and sets the favourite icon. Later taps request
 * the answer card, toggle the favourite or submit the paper. A successful submit posts a refresh
 * event, closes this screen and opens WriteStateActivity with the score and per-question results.
 * Events from other screens arrive in onMoonEvent only between onStart and onStop, where they move
 * the pager on or reload the answer card.
 */
package com.taltetix.derun.question;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.derun.custom.MainPagerAdapter;
import com.taltetix.derun.question.frgament.WriteFragment;
import com.taltetix.derun.util.DrawBoard;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exam screen: questions in a ViewPager, an answer-card grid, a draft board, favourite toggle and
 * submit. Every request goes through the shared httpUrl, hashMap and upState fields, and success()
 * branches on upState as it stands when the response arrives, except for the question list.
 */
public class WriteActivity extends RecyclerActivity<DataSource<UserData>, DataSource<List<UserData>>, UserData.ListsBean>
        implements ViewPager.OnPageChangeListener {
    @Bind(R.id.iv_draft)
    ImageView ivDraft;
    @Bind(R.id.iv_answer)
    ImageView ivAnswer;
    @Bind(R.id.ct_time)
    Chronometer ctTime;
    @Bind(R.id.ry_write)
    RelativeLayout ryWrite;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.ly_more)
    LinearLayout lyMore;
    @Bind(R.id.pager)
    ViewPager viewPager;
    MainPagerAdapter adapter;
    AlertDialog drawDig;
    WriteFragment write;
    List<Fragment> fragments;
    //计时答题时间
    @Bind(R.id.ct_time_answer)
    Chronometer ctTimeAnswer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    DrawBoard draw;
    //答题卡
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.ly_answer_card)
    LinearLayout lyAnswerCard;
    ArrayList<UserData.ListBean> arrayList;
    String title;
    /**
     * Holds only the cell view that was bound last; each bind call replaces it.
     */
    TextView tvItemAnswer;


    int time=0;
    int record = 0;
    /**
     * Value that gainCollect sends as type. success and selectImage flip it between "1" and "2" so
     * that it alternates together with the favourite icon.
     */
    String collect = "1";
    /**
     * One past the current page index, kept up to date by onPageSelected; onMoonEvent jumps to it
     * to advance by one page.
     */
    int num=1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_write;
    }


    @Override
    protected void initView() {
        // The state extra selects the mode. 0 keeps the timer bar; any other value uses the
        // analysis title, hides ryWrite and shows tvTitle. getExtras() must not be null.
        if (getIntent().getExtras().getInt("state")==0) {
            init(null);
        }else {
            init("习题解析");
            ryWrite.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }
        SharedUtil.userInfo(this);
        // Both chronometers take the same base here and it is never reset. As a result,
        // ctTimeAnswer, which success starts later, shows the time since the screen opened rather
        // than since the answer card opened.
        ctTime.setBase(SystemClock.elapsedRealtime());
        ctTimeAnswer.setBase(SystemClock.elapsedRealtime());
        title=getIntent().getExtras().getString("title");
        tvName.setText(title);
        instantiation();
        viewPager.addOnPageChangeListener(this);
        recycler.setBackgroundResource(R.color.white);
        // The grid is attached to dataList before any answer-card data exists; success later swaps
        // in the fetched list through setData.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList, recycler, this, true, R.layout.ry_answer,5,1);
        // The question request is issued first, with upState 4.
        gainQuestion();
    }

    @Override
    public void bind(UserData.ListsBean listsBean, ViewHolder holder, int position, int subscript) {
        super.bind(listsBean, holder, position, subscript);
        tvItemAnswer=holder.getView(R.id.tv_item_answer);

        // getPosition is the 1-based number that success assigns, e.g. the third card item shows
        // 3.
        tvItemAnswer.setText(String.valueOf(listsBean.getPosition()));
        // An is_reach value of "0" draws a grey cell; any other value draws a red one.
        if (listsBean.getIs_reach().equals("0")) {
            tvItemAnswer.setBackgroundResource(R.drawable.question_grey);
            tvItemAnswer.setTextColor(ContextCompat.getColor(this,R.color.font_grey_bit));
        } else{
            tvItemAnswer.setBackgroundResource(R.drawable.write_red);
            tvItemAnswer.setTextColor(ContextCompat.getColor(this,R.color.red));
        }
    }

    @Override
    public void onBindItemClick(View v, ViewHolder holder, int position, int type) {
        super.onBindItemClick(v, holder, position, type);
        lyAnswerCard.setVisibility(View.GONE);
        // The grid position is used directly as the pager page index, so item 0 opens the first
        // page.
        viewPager.setCurrentItem(position);
    }

    //部分点击事件
    @OnClick({R.id.iv_answer, R.id.iv_draft, R.id.ly_more,
            R.id.ly_close,R.id.tv_result,R.id.ct_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_answer:
                gainCatalog();
                break;
            case R.id.iv_draft:
                // The first draft tap builds the board dialog. Later taps show that same dialog
                // again instead of building a new one.
                if (drawDig == null) {
                    draw = new DrawBoard();
                    drawDig = draw.board(this);
                } else
                    drawDig.show();
                break;
            case R.id.ly_more:
                gainCollect();
                break;
            case R.id.ly_close:
                lyAnswerCard.setVisibility(View.GONE);

                break;
            case R.id.tv_result:

                subMitSum();

                break;

        }
    }


    /**
     * @desc 点击出题
     */
    public void gainQuestion() {
        upState = 4;
        httpUrl = "s=/Paper/topicList";
        // Clearing first is needed because hashMap is shared. Without it, keys from an earlier
        // request, such as type from gainCollect, would be sent along too.
        hashMap.clear();
        hashMap.put("paper_id", getIntent().getExtras().getString("id"));
        hashMap.put("uid", SharedUtil.getString("uid"));
        // upState and httpUrl must already be set at this point, as getUrl and getHashMap return
        // these shared fields.
        userPresenter.getUser();
    }


    /**
     * @desc 获取目录
     */
    public void gainCatalog() {
        httpUrl = "s=/Paper/getPaperExam";
        hashMap.clear();
        upState = 1;
        hashMap.put("p_id", getIntent().getExtras().getString("id"));
        hashMap.put("uid", SharedUtil.getString("uid"));
        userPresenter.getUser();

    }

    //收藏试卷
    public void gainCollect() {

        httpUrl = "s=/Course/collectPaper";
        hashMap.clear();
        upState = 3;
        hashMap.put("paper_id", getIntent().getExtras().getString("id"));
        hashMap.put("uid", SharedUtil.getString("uid"));
        // collect is sent as type. Success state 3 flips it afterwards, so the next tap sends the
        // other value.
        hashMap.put("type", collect);
        userPresenter.getUser();
    }

    /**
     * upState 1 fills the answer card, 2 finishes the submit, 3 confirms a favourite toggle, and
     * anything else (4) loads the questions. The question list response is known by its list, as a
     * favourite or answer-card tap made before it arrives has set upState for its own request.
     */
    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        int state = user.getData() != null && user.getData().getList() != null ? 4 : upState;
        if (state == 1) {
            lyAnswerCard.setVisibility(View.VISIBLE);
            ctTimeAnswer.start();
            // getData().getData() is the nested paper record; its answer time is shown in tvTime
            // in minutes.
            tvTime.setText("（答题时间：" + user.getData().getData().getAnswertime() + "分钟）");
            if (user.getData().getLists() != null) {
                dataList = (ArrayList<UserData.ListsBean>) user.getData().getLists();

                for (int i = 0; i < dataList.size(); i++) {
                    // Numbers the items 1..n in reply order, so a card with 3 items shows 1, 2, 3.
                    dataList.get(i).setPosition(i + 1);
                }
                commonAdapter.setData(dataList);
                commonAdapter.notifyDataSetChanged();

            }
        } else if (state == 2) {
            EventBean eventBean = new EventBean();
            eventBean.setRefresh(2);
            EventBus.getDefault().post(eventBean);
            Bundle bundle = new Bundle();
            // correctList, sum and title are the keys that WriteStateActivity reads. The cast
            // requires getIsCorrect to return a Serializable value.
            bundle.putSerializable("correctList", (Serializable) user.getData().getIsCorrect());
            bundle.putString("sum", user.getData().getScore());
            bundle.putString("title",title);
            // finish runs before Jump, so WriteStateActivity replaces this screen instead of
            // stacking on top of it.
            finish();
            Help.getHelp().Jump(this,WriteStateActivity.class,bundle);
            //收藏试卷
        } else if (state == 3) {
            // Flips the icon and collect together, without looking at the reply's content.
            selectImage(ivMore);
        } else {
            // Presets collect so that selectImage lands on the right pair. With collectState 0,
            // collect becomes "2", and selectImage turns that into the collect icon and collect
            // "1". Any other state sets "1", which gives the up_collect icon and collect "2".
            if (user.getData().getCollectState() == 0) {
                collect = "2";
                selectImage(ivMore);
            } else {
                collect = "1";
                selectImage(ivMore);
            }
            //开始答题正常进题
            ctTime.start();
            // A fresh fragment list is built on every question reply. Each fragment gets its index
            // i, the title and the whole question list.
            fragments = new ArrayList<>();
            arrayList= (ArrayList<UserData.ListBean>) user.getData().getList();
            for (int i = 0; i < user.getData().getList().size(); i++) {
                write = new WriteFragment();
                write.writeData(i, title, (ArrayList<UserData.ListBean>) user.getData().getList());
                fragments.add(write);
            }

            adapter = new MainPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
            adapter.notifyDataSetChanged();
        }
    }


    public void selectImage(ImageView image) {
        // Toggle: "1" shows up_collect and becomes "2"; any other value shows collect and becomes
        // "1".
        if (collect.equals("1")) {
            image.setImageResource(R.drawable.up_collect);
            collect = "2";
        } else {
            image.setImageResource(R.drawable.collect);
            collect = "1";
        }
    }


    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public boolean Loading() {

        // Returns false only for the answer-card request, upState 1.
        return upState != 1;

    }

    /**
     * @desc 提交试卷
     */
    public void subMitSum() {
        httpUrl = "s=/Paper/endExam";
        upState = 2;
        hashMap.clear();
        hashMap.put("uid", SharedUtil.getString("uid"));
        hashMap.put("p_id", getIntent().getExtras().getString("id"));
        userPresenter.getUser();
    }
    @Override
    public void arraySuccess(DataSource<List<UserData>> user) {
        super.arraySuccess(user);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Reads the pager rather than i. E.g. on page 0, num becomes 1, the index of the next
        // page.
        num=viewPager.getCurrentItem()+1;

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean) {

        // A lastIndex above -1 advances to the page after the current one, and a max of 1
        // refetches the answer card. One event can trigger both.
        if (eventBean.getLastIndex()>-1) {
            viewPager.setCurrentItem(num);
        }


        if (eventBean.getMax()==1){
            gainCatalog();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pair the calls, so events reach this
        // screen only while it is started.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
