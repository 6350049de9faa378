/*
 * Shows one message's title, time and content, read from the extras that MessageCenterActivity
 * puts in its bundle.
 */
package com.taltetix.derun.info.message;

import android.widget.TextView;

import butterknife.Bind;

import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;

public class MessageDataActivity extends AppActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_data;
    }

    @Override
    protected void initView() {
        init("信息详情");
        // getExtras must not be null. A message with a blank time has no addTime extra, so
        // getString returns null and the time view stays empty.
        tvName.setText(getIntent().getExtras().getString("name"));
        tvTime.setText(getIntent().getExtras().getString("addTime"));
        tvContent.setText(getIntent().getExtras().getString("content"));
    }

}
