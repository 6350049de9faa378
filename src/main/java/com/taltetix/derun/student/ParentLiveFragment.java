/*
 * Shows a course list under an image banner, loading both through one request path: gainBanner and
 * gainLive each set httpUrl, hashMap and upState before calling userPresenter.getUserList(), and
 * the result callbacks read upState to tell a banner reply (1) from a list reply (0). Once
 * initView has set up the views, lazyLoad asks for the banner, and each banner outcome (data,
 * empty, failed or error) then calls gainLive for page 1. Pull-down and load-more reuse gainLive
 * with a new page number. pay, set through upPay, picks live or recorded courses; initView reads
 * it once for the title and mediaType, while requests, row binding and clicks read it at each
 * call.
 */
package com.taltetix.derun.student;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseRefreshFragment;
import com.taltetix.derun.custom.GlideImageLoader;
import com.taltetix.derun.custom.MyRecyclerView;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 *直播和录播界面
 */
public class ParentLiveFragment extends BaseRefreshFragment<DataSource<UserData>, DataSource<List<UserData>>,UserData> {
    @Bind(R.id.recycler)
    MyRecyclerView recycler;
    @Bind(R.id.tv_ry_title)
    TextView tvRyTitle;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * Holds the banner image strings; banNar creates it and each banner reply with data appends to
     * it.
     */
    List<String> images;
    /**
     * Assigned from the current row in bind and used only inside that call.
     */
    TextView tvItemMoney,tvItemIcon,tvItemFree;
    /**
     * Created in initView and reused for every screen launched from this fragment.
     */
    Bundle bundle;
    String mediaType;

    /**
     * Stays 0 unless upPay runs first; initView turns its value into the title and mediaType only
     * once.
     */
    int pay = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_live;
    }

    //懒加载
    @Override
    protected void lazyLoad() {
        // isPrepared is cleared after a banner reply with data or with none, so later calls skip
        // the banner until initView sets the flag again.
        if (isPrepared && isVisible) {
            //执行数据加载操作
            gainBanner();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // Set first so that the lazyLoad call at the end of this method can pass its check.
        isPrepared = true;
        if (pay == 0) {
            tvRyTitle.setText("直播课程");
            mediaType = "livestream";
        }else{
            mediaType = "videoondemand";
            tvRyTitle.setText("热门课程");
        }
        bundle = new Bundle();
        banNar();
        instantiation();
        Help.getHelp().refresh(refresh,this,getActivity());
        SharedUtil.userInfo(getActivity());
        // The adapter returned here is the one arraySuccess and getNull refresh after each reply.
        commonAdapter = ryItem.boundControl(null,commonAdapter,1,dataList,recycler,getActivity(),false,R.layout.ry_student,1,1);
        recycler.setFocusable(false);
        // Called last because the banner reply uses banner and images and then, through gainLive,
        // the adapter, all of which exist only after the steps above.
        lazyLoad();
    }

    /**
     * 适配器数据控制
     */
    @Override
    public void bind(UserData userData, ViewHolder holder, int position, int subscript) {
        super.bind(userData, holder, position, subscript);
        holder.setImageResource(R.id.iv_item_head,userData.getThumb());
        holder.setText(R.id.tv_item_question,userData.getTitle());
        // For recorded courses, 12 chapters and 90 minutes show as "12章节/90分钟".
        if (pay == 0) {
            holder.setText(R.id.tv_item_time,userData.getLvtime());
        }else{
            holder.setText(R.id.tv_item_time,userData.getChapter_num()+"章节/"+userData.getHours_num()+"分钟");
        }
        holder.setText(R.id.tv_item_sum,userData.getStudy_num()+"人在学习");

        // Rows are recycled, so both branches below set all three views' visibility; otherwise a
        // row could keep the labels of the row it last showed.
        tvItemMoney = holder.getView(R.id.tv_item_money);
        tvItemFree = holder.getView(R.id.tv_item_free);
        tvItemIcon = holder.getView(R.id.tv_item_icon);

        // Only the exact string "0.00" counts as free, so "0" or "0.0" shows as a price;
        // getPrice() must not be null, since equals is called on it.
        if (userData.getPrice().equals("0.00")) {
            tvItemMoney.setVisibility(View.GONE);
            tvItemIcon.setVisibility(View.GONE);
            tvItemFree.setVisibility(View.VISIBLE);
        }else{
            tvItemMoney.setVisibility(View.VISIBLE);
            tvItemIcon.setVisibility(View.VISIBLE);
            tvItemFree.setVisibility(View.GONE);

            tvItemMoney.setText(userData.getPrice());
        }
    }

    /***
     * 适配器点击事件
     */
    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(view, holder, position, subscript);
        // position indexes dataList, the same list the adapter shows.
        bundle.putString("id",dataList.get(position).getId());
        bundle.putString("type",String.valueOf(pay));
        bundle.putInt("role",1);
        bundle.putString("mediaType",mediaType);
        Help.getHelp().Jump(getActivity(), VideoDataActivity.class,bundle);
    }

    /***
     * 获取直播课/录播数据
     */
    public void gainLive() {
        httpUrl = "s=/Course/hotcourse";
        // Set before the request so that the reply is handled as list data.
        upState = 0;
        // Cleared first so that the banner's aid key is not sent with the list query.
        hashMap.clear();
        hashMap.put("type",String.valueOf(pay));//0直播课程-1录播课程
        hashMap.put("role_id","2");
        // For example, page 3 sends p=3.
        hashMap.put("p",String.valueOf(page));
        userPresenter.getUserList();
    }

    /**
     * 获取轮播图地址数据
     */
    public void gainBanner() {
        httpUrl = "s=/Abc/index";
        // Tags the reply as banner data. Its handlers then start the list load, whether the reply
        // has banner entries, none, or fails.
        upState = 1;
        hashMap.clear();

        // pay 0 sends aid 4; any other pay sends aid 3.
        if (pay == 0) {
            hashMap.put("aid","4");
        }else{
            hashMap.put("aid","3");
        }

        userPresenter.getUserList();
    }

    /***
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down restarts at the first page. While the banner reply is pending, that reply
        // starts the list load itself.
        page = 1;
        if (upState == 0) {
            gainLive();
        }
    }

    /***
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // From page 2 this requests p=3, and arraySuccess appends those rows after the ones
        // already shown.
        page++;
        gainLive();
    }

    /***
     * 设置课程类型：0直播，其他为录播
     */
    public void upPay(int pay) {
        Log.e("ContentValues", "upPay: >>>>>>>>>>>"+pay );
        this.pay = pay;
    }

    /***
     * 轮播图
     */
    public void banNar() {
        // A new list each time banNar runs; banner replies then append to it.
        images = new ArrayList<>();
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);
        // Clicks on banner images do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    //数据列表获取网络地址
    @Override
    public String getUrl() {
        // getUrl and getHashMap return the fields that gainLive or gainBanner set last, so a
        // request sees the URL and parameters of the most recent setup.
        return httpUrl;
    }

    //数据列表请求参数
    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    //数据列表获取网络数据
    @Override
    public void arraySuccess(DataSource<List<UserData>> user) {
        super.arraySuccess(user);
        if (upState == 0) {
            // closeRefresh gets page and dataList before the new rows are appended.
            closeRefresh(refresh,page,dataList);
            dataList.addAll(user.getData());
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
        }else{
            // Each entry's content becomes one image string, so a reply with 3 entries adds 3
            // images before the banner starts.
            for (int i = 0; i < user.getData().size(); i++) {
                images.add(user.getData().get(i).getContent());
            }
            banner.setImages(images);
            banner.start();
            //并且在加载轮播数据的时候，再加载直播数据
            isPrepared = false;
            page = 1;
            gainLive();
        }

    }

    //数据列表获取网络数据为空和错误回调
    @Override
    public void getNull(String error) {
        super.getNull(error);
        if (upState == 0) {
            // No rows are appended; the adapter is refreshed with the rows it already has.
            closeRefresh(refresh,page,dataList);
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
        }else{
            // A banner reply with no entries leaves the banner empty; the list still loads from
            // page 1, and the banner is not fetched again.
            isPrepared = false;
            page = 1;
            gainLive();
        }

    }

    @Override
    public void failed(String note) {
        super.failed(note);
        // A failed banner reply still loads the list from page 1; the banner is fetched again the
        // next time the page is shown.
        if (upState == 1) {
            page = 1;
            gainLive();
        }
    }

    @Override
    public void error(String note) {
        // Handles a banner reply the same way failed does; for a list request, nothing beyond the
        // base class runs.
        super.error(note);
        if (upState == 1) {
            page = 1;
            gainLive();
        }
    }

    @OnClick({R.id.ly_high, R.id.ly_middle, R.id.ly_primary})
    public void onViewClicked(View view) {
        // The three layouts put the same keys; only cate_1 differs.
        bundle.putInt("upLive",1);
        bundle.putString("type",String.valueOf(pay));
        bundle.putString("role_id",String.valueOf(2));
        bundle.putInt("role",1);
        bundle.putString("mediaType",mediaType);
        // ly_high sends cate_1 "3", ly_middle "2" and ly_primary "1", and each then opens
        // CourseLifeActivity.
        switch (view.getId()) {
            case R.id.ly_high:
                bundle.putString("cate_1",String.valueOf(3));
                Help.getHelp().Jump(getActivity(), CourseLifeActivity.class,bundle);
                break;
            case R.id.ly_middle:
                bundle.putString("cate_1",String.valueOf(2));
                Help.getHelp().Jump(getActivity(), CourseLifeActivity.class,bundle);
                break;
            case R.id.ly_primary:
                bundle.putString("cate_1",String.valueOf(1));
                Help.getHelp().Jump(getActivity(), CourseLifeActivity.class,bundle);
                break;
        }
    }
}
