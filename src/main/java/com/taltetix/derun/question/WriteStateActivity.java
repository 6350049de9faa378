/*
 * Shows the result of a submitted exam. The title and score come straight from intent extras, and
 * the per-question results in the correctList extra fill a grid whose cells bind colours. Nothing
 * is fetched here: all data arrives in the intent, so the title, sum and correctList extras must
 * be present when initView runs.
 */
package com.taltetix.derun.question;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;

import java.util.ArrayList;
import java.util.List;

public class WriteStateActivity extends RecyclerActivity<DataSource<UserData>,DataSource<List<UserData>>,UserData.IsCorrectBean> {
    @Bind(R.id.tv_content_answer)
    TextView tvContentAnswer;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    TextView tvItemAnswer;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_write_state;
    }

    @Override
    protected void initView() {
        init("习题");
        instantiation();
        tvContentAnswer.setText(getIntent().getExtras().getString("title"));
        tvSum.setText(getIntent().getExtras().getString("sum"));
        // The cast needs the serialized value to be an ArrayList of IsCorrectBean. dataList is set
        // before boundControl, so the grid is built with the results straight away.
        dataList=(ArrayList<UserData.IsCorrectBean>)getIntent().getExtras().getSerializable("correctList");
        recycler.setBackgroundResource(R.color.white);
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList, recycler, this, true, R.layout.ry_answer,5,1);
    }


    @Override
    public void bind(UserData.IsCorrectBean isCorrectBean, ViewHolder holder, int position, int subscript) {
        super.bind(isCorrectBean, holder, position, subscript);
        tvItemAnswer=holder.getView(R.id.tv_item_answer);
        tvItemAnswer.setText(String.valueOf(position+1));
        if (isCorrectBean.getIs_reach().equals("0")){
            tvItemAnswer.setBackgroundResource(R.drawable.question_grey);
            tvItemAnswer.setTextColor(ContextCompat.getColor(this,R.color.font_grey_bit));
        }else if (isCorrectBean.getIs_correct().equals("0")){
            tvItemAnswer.setBackgroundResource(R.drawable.write_red);
            tvItemAnswer.setTextColor(ContextCompat.getColor(this,R.color.red));
        }else {
            tvItemAnswer.setBackgroundResource(R.drawable.write_green);
            tvItemAnswer.setTextColor(ContextCompat.getColor(this,R.color.white));
        }
    }

    @Override
    public void onBindItemClick(View v, ViewHolder holder, int position, int type) {
        // Only the base handler runs; tapping a result cell does nothing more here.
        super.onBindItemClick(v, holder, position, type);

    }
}
