/*
 * Shows the result screen after an order step, then closes screens left open by the purchase flow.
 * initView takes its title and wording from the intent's "state" extra. It then reads a stored
 * "payState" string to decide which earlier activities the shared ActivityManager should finish.
 */
package com.taltetix.derun.info.order.course;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.question.QuestionDataActivity;
import com.taltetix.derun.student.CourseLifeActivity;
import com.taltetix.derun.student.VideoDataActivity;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.SharedUtil;

public class PaidSuccessActivity extends AppActivity {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_message)
    TextView tvMessage;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_paid_success;
    }

    @Override
    protected void initView() {
        SharedUtil.userInfo(this);
        // A state of 0 keeps the layout's default texts and icon and only sets the title from a
        // string resource. Any other value replaces the title, both texts and the icon with the
        // payment-success wording.
        if(getIntent().getExtras().getInt("state") == 0){
            init(getString(R.string.paid_submit));
        }else{
            init("支付成功");
            tvName.setText("订单交易成功");
            tvMessage.setText("卖家将收到你的货款");
            ivIcon.setImageResource(R.drawable.pay_success);
        }

        // "0" closes the video and course-life screens, and "1" closes the question and
        // course-life screens. Any other stored value closes only CourseDataActivity.
        if(SharedUtil.getString("payState").equals("0")){
            ActivityManager.getInstance().finishActivity(VideoDataActivity.class);
            ActivityManager.getInstance().finishActivity(CourseLifeActivity.class);
        }else if(SharedUtil.getString("payState").equals("1")){
            ActivityManager.getInstance().finishActivity(QuestionDataActivity.class);
            ActivityManager.getInstance().finishActivity(CourseLifeActivity.class);
        }else{
            ActivityManager.getInstance().finishActivity(CourseDataActivity.class);
        }

    }
}
