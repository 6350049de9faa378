/*
 * Lists the questions of one exercise paper as numbered cells and leads into WriteActivity.
 * initView builds a bundle and requests the catalog through gainCatalog. Its reply fills the
 * answer time, the numbered list and doTime. A tap on a cell or on tv_start either requests a
 * start, when doTime is blank, or opens WriteActivity directly, and the start reply opens it too.
 * Both requests share httpUrl, hashMap and upState, which are set before userPresenter.getUser().
 */
package com.taltetix.derun.question;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListActivity extends RecyclerActivity<DataSource<UserData>, DataSource<List<UserData>>, UserData.ListsBean> {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_start)
    TextView tvStart;

    /**
     * Carries id, title and state 0 to WriteActivity. The answer time is added once the catalog
     * reply arrives.
     */
    Bundle bundle;
    TextView tvItemAnswer;
    /**
     * Stays null until the catalog reply sets it, so a tap before then always requests a start.
     */
    String doTime;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void initView() {
        init(getString(R.string.question_list));

        SharedUtil.userInfo(this);

        tvName.setText(getIntent().getExtras().getString("title"));
        instantiation();

        bundle = new Bundle();
        bundle.putString("id", getIntent().getExtras().getString("id"));
        bundle.putString("title", getIntent().getExtras().getString("title"));
        bundle.putInt("state", 0);

        recycler.setBackgroundResource(R.color.white);//改变背景
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList,
                recycler, this, true, R.layout.ry_answer, 5, 1);

        gainCatalog();
    }

    @Override
    public void bind(UserData.ListsBean listsBean, ViewHolder holder, int position, int subscript) {
        super.bind(listsBean, holder, position, subscript);
        tvItemAnswer = holder.getView(R.id.tv_item_answer);
        // Shows the 1-based number that success assigns to each item, not the adapter position.
        tvItemAnswer.setText(String.valueOf(listsBean.getPosition()));

        // Cells are coloured by is_reach only when this screen was opened with state 1: "0" gives
        // grey, anything else red.
        if (getIntent().getExtras().getInt("state") == 1) {
            if (listsBean.getIs_reach().equals("0")) {
                tvItemAnswer.setBackgroundResource(R.drawable.question_grey);
                tvItemAnswer.setTextColor(ContextCompat.getColor(this, R.color.font_grey_bit));
            } else {
                tvItemAnswer.setBackgroundResource(R.drawable.write_red);
                tvItemAnswer.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        }


    }

    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(view, holder, position, subscript);
        // StringUtils.isSpace counts null, empty or whitespace-only text as blank. A blank doTime
        // asks the server to start, and any other value opens WriteActivity without a request.
        if (StringUtils.isSpace(doTime)) {
            gainStart();
        } else {
            finish();
            Help.getHelp().Jump(this, WriteActivity.class, bundle);
        }
    }


    @OnClick({R.id.iv_right, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_start:

                // Same rule as a cell tap, so both entry points behave alike.
                if (StringUtils.isSpace(doTime)) {
                    gainStart();
                } else {
                    finish();
                    Help.getHelp().Jump(this, WriteActivity.class, bundle);
                }

                break;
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

    /**
     * upState 0 fills the list and 1 opens the exam. The catalog response is known by its data, as a
     * start tapped before it arrives has set upState for the start request.
     */
    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        // For example, a catalog reply whose data.data is present gives state 0 even if a tap has
        // already set upState to 1. A reply without it falls back to upState, and with upState 1
        // it opens WriteActivity.
        int state = user.getData() != null && user.getData().getData() != null ? 0 : upState;
        if (state == 0) {
            bundle.putString("time", user.getData().getData().getAnswertime());

            tvTime.setText("（答题时间：" + user.getData().getData().getAnswertime() + "分钟）");
            doTime = user.getData().getData().getDoingtime();
            if (user.getData().getLists() != null) {
                // The reply's list replaces dataList, and each item is numbered from its index
                // plus one, so three items become 1, 2 and 3 for bind to show.
                dataList = (ArrayList<UserData.ListsBean>) user.getData().getLists();

                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setPosition(i + 1);
                }

                commonAdapter.setData(dataList);
                commonAdapter.notifyDataSetChanged();
            }
        } else if (state == 1) {
            // The start reply closes this screen and opens WriteActivity with the same bundle a
            // resume would use.
            finish();
            Help.getHelp().Jump(this, WriteActivity.class, bundle);
        }
    }

    //试题列表
    public void gainCatalog() {
        // upState is set to 0, though success also recognises this reply by its data.
        httpUrl = "s=/Paper/getPaperExam";
        hashMap.clear();
        upState = 0;
        hashMap.put("p_id", getIntent().getExtras().getString("id"));
        hashMap.put("uid", SharedUtil.getString("uid"));
        userPresenter.getUser();
    }

    //开始答题
    public void gainStart() {
        // The paper id is sent as c_id here, while gainCatalog sends it as p_id.
        httpUrl = "s=/Paper/startExam";
        upState = 1;
        hashMap.clear();
        hashMap.put("uid", SharedUtil.getString("uid"));
        hashMap.put("c_id", getIntent().getExtras().getString("id"));
        userPresenter.getUser();
    }
}
