/*
 * Shows the user's message list, lets them enter an edit mode to select rows, and sends mark-read
 * or delete requests for the selected ids. gainList or upMessage sets the shared httpUrl and
 * hashMap, which getUrl and getHashMap hand back, and then calls userPresenter. List results land
 * in arraySuccess or getNull, and action results land in success, which reloads the list. Each
 * UserData row carries its own flags: payLife 1 marks it selected, message 1 shows its icon, and
 * is_read "1" greys its text.
 */
package com.taltetix.derun.info.message;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterActivity extends RecyclerActivity<DataSource<UserData>, DataSource<List<UserData>>, UserData> {

    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.ry_delete)
    RelativeLayout ryDelete;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    /**
     * These row views are reassigned on each bind call, so they point only at the row bound most
     * recently, and ryRead needs them set for the current row first.
     */
    TextView tvName;
    TextView tvContent;
    TextView tvTime;
    ImageView ivDefault;
    //是否全部编辑
    boolean upRight = true;
    //是否全部选中
    boolean upLeft = true;
    /**
     * Comma-joined ids of the selected rows. getMessageId builds it anew each time.
     */
    String strId = "";
    //操作的类型
    String type = "0";
    //记录点击是哪一条
    int po = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        init("信息中心");

        tvRight.setText("编辑");
        tvLeft.setText("全选");
        tvMessage.setText("暂无消息");
        // instantiation() runs before arrayClick and ryItem are used, ly_default is added to
        // arrayClick before boundControl receives it, and gainList then starts the first load.
        instantiation();
        arrayClick.add(R.id.ly_default);
        commonAdapter = ryItem.boundControl(arrayClick, commonAdapter, 1, dataList, recycler, this, true, R.layout
                .ry_message, 1, 1);
        gainList();
    }

    /**
     * Fills one row and shows its icon only while message is 1, which is edit mode. A payLife of 1
     * or 0 picks the selected or unselected image, and any other value leaves the image unchanged.
     */
    @Override
    public void bind(UserData user, ViewHolder holder, int position, int viewType) {
        super.bind(user, holder, position, viewType);
        tvName = holder.getView(R.id.tv_name);
        tvName.setText(user.getTitle());
        tvContent = holder.getView(R.id.tv_content);
        tvTime = holder.getView(R.id.tv_time);
        tvContent.setText(user.getContent());
        // addtime holds epoch seconds as text. A blank value skips the time, and any other value
        // must parse as a long or Long.parseLong throws.
        if (!StringUtils.isSpace(user.getAddtime())) {
            tvTime.setText(Help.getHelp().formatEpochSeconds(Long.parseLong(user.getAddtime())));
        }
        ivDefault = holder.getView(R.id.iv_default);
        if (user.getMessage() == 1) {
            ivDefault.setVisibility(View.VISIBLE);
        } else {
            ivDefault.setVisibility(View.GONE);
        }
        if (user.getPayLife() == 1) {
            ryRead(R.drawable.manage_select_up, R.color.font_grey, R.color.font_grey);
        } else if (user.getPayLife() == 0) {
            ryRead(R.drawable.manage_select, R.color.font_grey, R.color.font_grey);
        }
        // This runs after ryRead, so the read state sets the final title and content colors;
        // getIs_read must not return null here.
        if (user.getIs_read().equals("1")) {
            tvName.setTextColor(ContextCompat.getColor(this, R.color.font_grey_bit));
            tvContent.setTextColor(ContextCompat.getColor(this, R.color.font_grey_bit));
            tvTime.setTextColor(ContextCompat.getColor(this, R.color.font_grey_bit));
        } else {
            tvName.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
            tvContent.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
            tvTime.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
        }
    }

    /**
     * Sets the row image and the title and content colors on the views last assigned in bind, so
     * it only makes sense when called from inside bind.
     */
    void ryRead(int id, int titleColor, int contentColor) {
        ivDefault.setImageResource(id);
        tvName.setTextColor(ContextCompat.getColor(this, titleColor));
        tvContent.setTextColor(ContextCompat.getColor(this, contentColor));
    }

    /**
     * Toggles the row's payLife, so 0 becomes 1 and 1 or any other value becomes 0. It stores the
     * position in po for the mark-read check, then rebinds the whole list so the image redraws.
     */
    @Override
    public void onBindFollowStatusChange(ViewHolder holder, int position, int id, int viewType) {
        super.onBindFollowStatusChange(holder, position, id, viewType);
        po = position;
        if (dataList.get(position).getPayLife() == 0) {
            dataList.get(position).setPayLife(1);
        } else {
            dataList.get(position).setPayLife(0);
        }
        commonAdapter.setData(dataList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindItemClick(View v, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(v, holder, position, subscript);
        Bundle bundle = new Bundle();
        bundle.putString("name", dataList.get(position).getTitle());
        bundle.putString("content", dataList.get(position).getContent());
        // The detail screen gets the already formatted time, not the raw value. A blank time is
        // left out, as bind leaves it.
        if (!StringUtils.isSpace(dataList.get(position).getAddtime()))
            bundle.putString("addTime", Help.getHelp().formatEpochSeconds(Long.parseLong(dataList.get(position).getAddtime())));
        Help.getHelp().Jump(this, MessageDataActivity.class, bundle);
    }

    @OnClick({R.id.ly_sign, R.id.ly_delete, R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_sign:
                // The request goes out only if the row at po is unread, yet the ids sent are all
                // selected rows. po is the row last toggled, or 0 after a load. Example: rows 0
                // and 2 are selected and row 2, toggled last, is unread, so the ids of rows 0 and
                // 2 go out with type "0".
                if (dataList.get(po).getIs_read().equals("0")) {
                    type = "0";
                    getMessageId();
                }
                break;
            case R.id.ly_delete:
                type = "1";
                getMessageId();
                break;
            case R.id.tv_left:
                // upLeft true selects every row and false clears every row. Only dataRefresh
                // resets it to true; toggling single rows does not.
                if (upLeft) {
                    for (UserData user : dataList) {
                        user.setPayLife(1);
                    }
                } else {
                    for (UserData user : dataList) {
                        user.setPayLife(0);
                    }
                }
                upLeft = upLeft ? false : true;
                commonAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right:
                // Entering edit mode shows every row's icon, hides the back icon, and shows the
                // select-all button and the delete bar; leaving reverses all four. Rows already
                // bound need notifyDataSetChanged to redraw with the new flags.
                if (upRight) {
                    tvRight.setText("取消");
                    for (UserData user : dataList) {
                        user.setMessage(1);
                    }
                    toolBar.setNavigationIcon(null);
                    tvLeft.setVisibility(View.VISIBLE);
                    ryDelete.setVisibility(View.VISIBLE);
                } else {
                    tvRight.setText("编辑");
                    for (UserData user : dataList) {
                        user.setMessage(0);
                    }
                    toolBar.setNavigationIcon(R.drawable.bar_back);
                    tvLeft.setVisibility(View.GONE);
                    ryDelete.setVisibility(View.GONE);
                }
                commonAdapter.notifyDataSetChanged();
                upRight = upRight ? false : true;
                break;
        }
    }

    /**
     * Returns whatever gainList or upMessage stored last, which is why both set the fields before
     * calling the presenter.
     */
    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public void getNull(String str) {
        // An empty result shows the no-message layout and hides the edit button, then clears the
        // rows so dataRefresh gives the adapter an empty list.
        super.getNull(str);
        lyMessage.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        dataList.clear();
        dataRefresh();
    }

    @Override
    public void arraySuccess(DataSource<List<UserData>> user) {
        super.arraySuccess(user);
        lyMessage.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        // The reply's list replaces dataList itself and is cast to ArrayList, so getData must
        // return one; dataRefresh then hands the new list to the adapter.
        dataList = (ArrayList<UserData>) user.getData();
        dataRefresh();
    }

    /**
     * After each load, every row and the toolbar return to non-edit mode, and select-all and the
     * tapped row start over as on opening. Row selection flags from the data are kept.
     */
    public void dataRefresh() {
        tvRight.setText("编辑");
        for (UserData userData : dataList) {
            userData.setMessage(0);
        }
        toolBar.setNavigationIcon(R.drawable.bar_back);
        tvLeft.setVisibility(View.GONE);
        ryDelete.setVisibility(View.GONE);
        upRight = true;
        upLeft = true;
        po = 0;
        commonAdapter.setData(dataList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        // Only a delete notifies other screens, through an EventBean with refresh 1.
        if (type.equals("1")) {
            EventBean eventBean = new EventBean();
            eventBean.setRefresh(1);
            EventBus.getDefault().post(eventBean);
        }
        // The list reloads after every action, and strId is cleared so the next action starts from
        // an empty id string.
        gainList();
        strId = "";
        ToastUtils.showShort(user.getMsg());
    }


    /**
     * Points the shared request at the message list for the stored uid, using "1" if none is
     * stored, and asks the presenter for a list.
     */
    public void gainList() {
        httpUrl = "s=/Member/messageList";
        hashMap.clear();
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", "1"));
        userPresenter.getUserList();
    }

    //将类型选中的id传入
    public void getMessageId() {
        // Joins the ids of rows with payLife 1 using commas. For ids 4, 9 and 12 with payLife 1, 0
        // and 1, strId becomes "4,12". If no row is selected, a toast appears and nothing is sent.
        strId = "";
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getPayLife() == 1) {
                    if (StringUtils.isSpace(strId)) {
                        strId = dataList.get(i).getId();
                    } else {
                        strId = strId + "," + dataList.get(i).getId();
                    }
                }
            }
        }
        if (StringUtils.isSpace(strId)) {
            ToastUtils.showShort("没有选中的消息");
        } else {
            upMessage();
        }
    }

    //将选中的消息id和操作类型提交到后台
    public void upMessage() {
        // Sends the joined ids, the current type and the uid through the single-item request.
        httpUrl = "s=/Member/updateMessage";
        hashMap.clear();
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", "1"));
        hashMap.put("id", strId);
        hashMap.put("type", type);
        userPresenter.getUser();
    }

}
