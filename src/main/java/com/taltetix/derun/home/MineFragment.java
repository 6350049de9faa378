/*
 * Personal-centre screen: a header with avatar, blurred background, name and phone, a grid of four
 * counts (recycler) and a menu list (rySelect). initView fills the header from stored user values,
 * builds the menu from the parent or child tables by group id, and creates both adapters through
 * RyItem, each with its own subscript. It then asks userPresenter for user data. success fills the
 * order badges and rebuilds the count grid. Grid taps post EventBean selections or open screens,
 * and menu taps open screens. Between onCreate and onDestroy it takes EventBus events that update
 * the header or trigger a new fetch, and it also fetches again on resume and on hide or show.
 */
package com.taltetix.derun.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseFragment;
import com.taltetix.derun.info.UserInfoActivity;
import com.taltetix.derun.info.item.AddressActivity;
import com.taltetix.derun.info.item.OpinionActivity;
import com.taltetix.derun.info.item.ParentActivity;
import com.taltetix.derun.info.item.SetActivity;
import com.taltetix.derun.info.message.MessageCenterActivity;
import com.taltetix.derun.info.order.buy.OrderCenterActivity;
import com.taltetix.derun.info.order.course.CourseActivity;
import com.taltetix.derun.question.MyQuestionActivity;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.adapter.CommonAdapter;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment<DataSource<UserData>,Nullable,UserData> {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.ry_select)
    RecyclerView rySelect;
    /**
     * Each adapter is registered with its own subscript (1 for the stats grid, 2 for the menu).
     * bind and onBindItemClick branch on that value, so the two numbers must stay in step.
     */
    CommonAdapter<UserData> commonAdapter,commonAdapter_select;
    /**
     * Builds both adapters; setBinding(this) sends their item binding and clicks back to bind and
     * onBindItemClick here.
     */
    RyItem<UserData> ryItem;
    /**
     * Scratch row reused by both fill loops; each loop step makes a new instance, so list entries
     * are never shared.
     */
    UserData userData;
    /**
     * arrayList holds the count-grid rows and is rebuilt on every success; arraySelect holds the
     * menu rows and is filled once in initView.
     */
    ArrayList<UserData> arrayList,arraySelect;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Shared bundle for menu and header jumps; case 4 of the menu declares a local bundle instead.
     */
    Bundle bundle;
    @Bind(R.id.ry_message)
    RelativeLayout ryMessage;
    @Bind(R.id.tv_buy_message)
    TextView tvBuyMessage;
    @Bind(R.id.tv_course_message)
    TextView tvCourseMessage;
    /**
     * Blur options shared by initView and onMoonEvent, so each background load uses the same blur.
     */
    RequestOptions requestOptions;
    /**
     * Stays "0" until a success with data sets it; menu position 4 passes it to ParentActivity.
     */
    String relationCount="0";
    /**
     * Holds the count view of the last grid cell bound; it is reassigned on every bind with
     * subscript 1.
     */
    TextView tvNum;
    /**
     * One instance is reused for every post from a grid tap; only its select value is set here.
     */
    EventBean eventBean =new EventBean();
    /**
     * 0 until the first success, then 1 for good; Loading reports true only while it is 0.
     */
    int load=0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        ryItem =new RyItem<>();
        SharedUtil.userInfo(getActivity());
        RequestOptions bitmapTransform = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions=RequestOptions.bitmapTransform(new BlurTransformation(15, 4));
        arrayList=new ArrayList<>();
        arraySelect=new ArrayList<>();
        // Both the avatar and the blurred background load only when a non-blank face URL is
        // stored; otherwise they keep what the layout shows.
        if (!StringUtils.isSpace(SharedUtil.getString("face"))) {
            Help.getHelp().headGlide(getActivity(), SharedUtil.getString("face"), ivHead);
            Glide.with(this).load(SharedUtil.getString("face")).apply(requestOptions).into(ivBg);
        }
        tvName.setText(SharedUtil.getString("nickname"));
        tvPhone.setText(SharedUtil.getString("phone"));
        // One menu row per entry of mySelectParent. The child tables are read with the same index,
        // so they need at least as many entries or the loop throws ArrayIndexOutOfBoundsException.
        for (int i=0;i< Constants.mySelectParent.length;i++){
            userData=new UserData();
            // A missing groupId defaults to "1", so an unset value gets the parent menu.
            if(SharedUtil.userInfo(getActivity()).getString("groupId","1").equals("1")) {
                userData.setMyCourse(Constants.mySelectParent[i]);
                userData.setMyIcon(Constants.ivSelectParent[i]);
            }else{
                userData.setMyCourse(Constants.mySelectChild[i]);
                userData.setMyIcon(Constants.ivSelectChild[i]);
            }
            arraySelect.add(userData);
        }
        ryItem.setBinding(this);
        // The grid adapter starts over an empty arrayList and shows counts only after success
        // fills it; the menu adapter gets arraySelect already filled.
        commonAdapter =ryItem.boundControl(null,commonAdapter,1,arrayList,recycler,getActivity(),false, R.layout.ry_me,4,1);
        commonAdapter_select =ryItem.boundControl(null,commonAdapter_select,2,arraySelect,rySelect,getActivity(),true, R.layout.ry_list,1,1);
        // First fetch. onResume, onHiddenChanged and refresh events fetch again later.
        userPresenter.getUser();
    }

    /**
     * With subscript 1, positions follow Constants.myCourse order (course, paper, live, messages).
     * Otherwise, positions follow the menu table order, which the parent and child tables share.
     */
    @Override
    public void onBindItemClick(View v, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(v, holder, position, subscript);
        // Grid positions 0 and 2 post select 2 and 3; MyCourseFragment maps these to pager page 1
        // and page 0.
        if(subscript==1) {
            switch (position) {
                case 0:
                    eventBean.setSelect(2);
                    EventBus.getDefault().post(eventBean);
                    break;
                case 1:
                    Help.getHelp().Jump(getActivity(),MyQuestionActivity.class,null);
                    break;
                case 2:
                    eventBean.setSelect(3);
                    EventBus.getDefault().post(eventBean);
                    break;
                case 3:
                    Help.getHelp().Jump(getActivity(), MessageCenterActivity.class,null);
                    break;
            }
        }else{
            // Menu positions 0 and 1 open the same order screen and differ only by the URL under
            // "str"; position 4 also sends the stored relationCount.
            switch (position){
                case 0:
                    bundle=new Bundle();
                    bundle.putString("str","http://shop.example/index.php/Mobile/User/account.html");
                    Help.getHelp().Jump(getActivity(),OrderCenterActivity.class,bundle);
                    break;
                case 1:
                    bundle=new Bundle();
                    bundle.putString("str","http://shop.example/index.php/Mobile/User/comment/status/1.html");
                    Help.getHelp().Jump(getActivity(),OrderCenterActivity.class,bundle);
                    break;
                case 2:
                    Help.getHelp().Jump(getActivity(), AddressActivity.class,null);
                    break;
                case 3:
                    Help.getHelp().Jump(getActivity(), OpinionActivity.class,null);
                    break;
                case 4:
                    // This local bundle hides the field, so the field keeps whatever an earlier
                    // jump left in it.
                    Bundle bundle =new Bundle();
                    bundle.putString("relationCount",relationCount);
                    Help.getHelp().Jump(getActivity(),ParentActivity.class,bundle);
                    break;
                case 5:
                    Help.getHelp().Jump(getActivity(), SetActivity.class,null);
                    break;
            }

        }
    }

    @Override
    public void bind(UserData item, ViewHolder holder, int position, int subscript) {
        super.bind(item, holder, position, subscript);
        // Count cells show the title and count; exactly "0" is greyed and any other text is red,
        // so "3" is red and "0" is grey. success always gives myNum a value before the grid binds,
        // so equals has a string to compare.
        if(subscript==1) {
            holder.setText(R.id.tv_title, item.myCourse);
            tvNum = holder.getView(R.id.tv_num);
            tvNum.setText(item.getMyNum());
            if (item.getMyNum().equals("0"))
                tvNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_grey_bit));
            else
                tvNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        }else{
            // Menu rows take their text and icon from the row built in initView.
            holder.setText(R.id.tv_list, item.myCourse);
            holder.setImageResource(R.id.iv_list, item.getMyIcon());
        }
    }
    /**
     * The ViewBinder wires ry_message, tv_buy and tv_course to this method, so the switch on the
     * id picks the action. tv_buy opens the order screen with the order-list URL.
     */
    @OnClick({R.id.ry_message, R.id.tv_buy, R.id.tv_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ry_message:
                Help.getHelp().Jump(getActivity(),UserInfoActivity.class,null);
                break;
            case R.id.tv_buy:
                bundle=new Bundle();
                bundle.putString("str","http://shop.example/index.php/Mobile/User/order_list.html");
                Help.getHelp().Jump(getActivity(),OrderCenterActivity.class,bundle);
                break;
            case R.id.tv_course:
                Help.getHelp().Jump(getActivity(),CourseActivity.class,null);
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views. Each blank field in the event leaves the
     * current header value unchanged, and a new avatar URL updates both the round head and the
     * blurred background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean){
        if (!StringUtils.isSpace(eventBean.getHeadUrl())) {
            Help.getHelp().headGlide(getActivity(), eventBean.getHeadUrl(), ivHead);
            Glide.with(this).load(eventBean.getHeadUrl()).apply(requestOptions).into(ivBg);
        }
        if(!StringUtils.isSpace(eventBean.getUserName()))
            tvName.setText(eventBean.getUserName());
        if(!StringUtils.isSpace(eventBean.getPhone()))
            tvPhone.setText(eventBean.getPhone());
        // A positive refresh value asks for the user data to be fetched again.
        if (eventBean.getRefresh() > 0) {
            userPresenter.getUser();
        }
    }
    /**
     * The fragment listens from create to destroy, so events posted from a screen above it
     * still arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getUrl() {
        // Path returned for the member request.
        return "s=/Member/index";
    }

    @Override
    public HashMap<String, String> getHashMap() {
        // put replaces any earlier uid entry, so repeated calls keep a single uid, read fresh from
        // storage each time.
        hashMap.put("uid",SharedUtil.getString("uid"));
        return hashMap;
    }

    /**
     * Refetches each time the fragment resumes, so counts changed on other screens show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        userPresenter.getUser();
    }

    /**
     * Fetches on both hide and show, since hidden is not checked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userPresenter.getUser();
    }

    @Override
    public boolean Loading() {
        // True only before the first success; later fetches see false.
        return load==0;
    }

    @Override
    public void success(DataSource<UserData> dataSource) {
        super.success(dataSource);
        load=1;
        // Clearing first means each success replaces the grid rows instead of adding more.
        arrayList.clear();
        // Without data the badges stay as they are and the loop below shows zero counts.
        if(dataSource.getData()!=null) {
            relationCount=dataSource.getData().getRelationCount();
            if(dataSource.getData().getOrder_num().equals("0"))
                tvCourseMessage.setVisibility(View.GONE);
            else {
                tvCourseMessage.setText(dataSource.getData().getOrder_num());
                tvCourseMessage.setVisibility(View.VISIBLE);
            }
            if(dataSource.getData().getGoodsOrderNum().equals("0"))
                tvBuyMessage.setVisibility(View.GONE);
            else {
                tvBuyMessage.setText(dataSource.getData().getGoodsOrderNum());
                tvBuyMessage.setVisibility(View.VISIBLE);
            }
        }
        // One grid row per Constants.myCourse entry; the switch fills indices 0 to 3. A blank
        // server count becomes "0", so an empty paper_num shows a grey 0.
        for (int i=0;i< Constants.myCourse.length;i++){
            userData=new UserData();
            userData.setMyCourse(Constants.myCourse[i]);
            if(dataSource.getData()!=null) {
                switch (i) {
                    case 0:
                        if (StringUtils.isSpace(dataSource.getData().getCourse_num()))
                            userData.setMyNum("0");
                        else
                            userData.setMyNum(dataSource.getData().getCourse_num());
                        break;
                    case 1:
                        if (StringUtils.isSpace(dataSource.getData().getPaper_num()))
                            userData.setMyNum("0");
                        else
                            userData.setMyNum(dataSource.getData().getPaper_num());
                        break;
                    case 2:
                        if (StringUtils.isSpace(dataSource.getData().getLive_num()))
                            userData.setMyNum("0");
                        else
                            userData.setMyNum(dataSource.getData().getLive_num());
                        break;
                    case 3:
                        if (StringUtils.isSpace(dataSource.getData().getUser_message()))
                            userData.setMyNum("0");
                        else
                            userData.setMyNum(dataSource.getData().getUser_message());
                        break;
                }
            }else{
                userData.setMyNum("0");
            }
            arrayList.add(userData);
        }
        // The adapter gets the rebuilt list, and notifyDataSetChanged then redraws every cell.
        commonAdapter.setData(arrayList);
        commonAdapter.notifyDataSetChanged();
    }
}
