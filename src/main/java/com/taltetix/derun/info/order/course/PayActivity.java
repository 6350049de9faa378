/*
 * Lets the user pick a payment method for an existing order and hands payment off to Alipay or
 * WeChat. initView registers the WeChat API, fills the header from intent extras and builds one
 * list row per entry in Constants.orderPay, with the first row selected. Tapping a row moves the
 * selection and stores its index in po. The pay button calls userPresenter.getUser, with getUrl
 * and getHashMap supplying the confirm-payment endpoint plus the order number, po and user id.
 * success then starts Alipay for po 0 or WeChat for po 1, using payment data from the response.
 */
package com.taltetix.derun.info.order.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.derun.pay.PayZFB;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;
import com.taltetix.first.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayActivity extends RecyclerActivity<DataSource<UserData>, DataSource<List<UserData>>, UserData> {


    /**
     * WeChat API handle created and registered in initView; weiXin uses it later to send the
     * payment request.
     */
    IWXAPI api;

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    ImageView ivPay;

    ArrayList<UserData> arrayList;
    UserData user;
    /**
     * Index of the chosen payment row. It starts at 0 to match the row preselected in initView and
     * is also sent as the "payment" parameter.
     */
    int po = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        init(getString(R.string.pay_life));
        // 实例化支付接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        instantiation();
        Help.getHelp().imageGlide(this, getIntent().getExtras().getString("url"), ivHead);

        tvContent.setText(getIntent().getExtras().getString("title"));
        tvMoney.setText("¥ " + getIntent().getExtras().getString("price"));
        arrayList = new ArrayList<>();

        // Constants.payIcon is read with the same index, so it must be at least as long as
        // orderPay.
        for (int i = 0; i < Constants.orderPay.length; i++) {
            user = new UserData();
            user.setMyIcon(Constants.payIcon[i]);
            user.setName(Constants.orderPay[i]);
            if(i == 0){
                user.setPayLife(1);//初次进入默认选中第一项
            }else{
                user.setPayLife(0);
            }
            arrayList.add(user);
        }
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, arrayList,
                recycler, this, false,
                R.layout.ry_pay, 1, 1);

    }

    @Override
    public void bind(UserData userData, ViewHolder holder, int position, int subscript) {
        super.bind(userData, holder, position, subscript);
        ivPay = holder.getView(R.id.iv_pay);

        // A payLife of 1 shows the highlighted check image on the selected method; every other row
        // shows the plain image.
        if (userData.getPayLife() == 1) {
            ivPay.setImageResource(R.drawable.parent_select_up);
        } else {
            ivPay.setImageResource(R.drawable.parent_select);
        }

        holder.setText(R.id.tv_item_name, userData.getName());
        holder.setImageResource(R.id.iv_pay_icon, userData.getMyIcon());
    }

    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(view, holder, position, subscript);

        // Clearing every row before marking the tapped one keeps exactly one method selected.
        // Tapping row 1 sets po to 1, which sends payment "1" and later takes the WeChat branch in
        // success.
        for (UserData son : arrayList) {
            son.setPayLife(0);
        }
        po = position;
        arrayList.get(position).setPayLife(1);
        commonAdapter.setData( arrayList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public String getUrl() {
        return "s=/Order/confirm_payment";
    }

    @Override
    public HashMap<String, String> getHashMap() {
        // Entries go under fixed keys, so a repeated request overwrites the previous values
        // instead of adding new ones.
        hashMap.put("order_sn", getIntent().getExtras().getString("orderSn"));
        hashMap.put("payment", String.valueOf(po));
        // If no uid is stored, the value sent is null.
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", null));
        return hashMap;
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        ActivityManager.getInstance().addActivity(this);
        switch (po){
            case 0://支付宝

                // The intent's state extra is passed on to PayZFB together with the Alipay order
                // info from the response.
                new PayZFB(this,getIntent().getExtras().getInt("state"))
                        .payZfb(user.getData().getZfbInfo());

                break;
            case 1://微信
                // Without an installed, API-capable WeChat client, only a toast asking the user to
                // install WeChat appears and no request is sent.
                if (isWXAppInstalledAndSupported()) {//判断手机是否安装微信客户端
                    weiXin(user.getData().getWxInfo(), api);
                } else {
                    ToastUtil.showShort(this, "请先安装微信客户端");
                }
                break;
            default:
                break;
        }
    }


    public boolean isWXAppInstalledAndSupported() {
        // A separate API instance is created just for this check; the api field is left untouched.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(PayActivity.this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    public void weiXin(UserData.DataInfo userWx, final IWXAPI api) {
        try {
            // Each PayReq field is copied from the WeChat info in the server response, and the
            // timestamp is converted to a string.
            PayReq req = new PayReq();
            req.appId = userWx.getAppid();//appid
            req.partnerId = userWx.getPartnerid(); //商户号
            req.prepayId = userWx.getPrepayid();//预支付交易会话ID
            req.nonceStr = userWx.getNoncestr();//随机字符串
            req.timeStamp = String.valueOf(userWx.getTimestamp());//时间戳
            req.packageValue = userWx.getPackageX();//扩展字段
            req.sign = userWx.getSign();//签名
            api.sendReq(req);
        } catch (Exception e) {
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        /**
         * 处理发起的数据请求操作
         */
        if(po < 0){
            ToastUtils.showShort("请选择支付方式");
        }else {
            userPresenter.getUser();
        }

    }
}
