/*
 * Main screen with a bottom radio group that switches between five fragments in a single
 * container. initView chooses which tabs are visible from the stored group id, registers the
 * listener and opens the first tab. Each selection hides every created fragment and then adds or
 * shows the chosen one, creating it on first use. EventBus events can also return the screen to
 * the first tab, and a double press of back closes the app.
 */
package com.taltetix.derun;

import android.os.Bundle;
import android.content.SharedPreferences;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.home.MallFragment;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.home.MyCourseFragment;
import com.taltetix.derun.home.ParentFragment;
import com.taltetix.derun.home.StudentFragment;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.SharedUtil;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.radio_sum)
    RadioGroup radioSum;
    @Bind(R.id.radio_class_student)
    RadioButton radio_class_student;
    @Bind(R.id.radio_class_parent)
    RadioButton radio_class_parent;
    @Bind(R.id.radio_class_me)
    RadioButton radio_class_me;

    //定义五个Fragment
    MyCourseFragment myCourseFragment = null;
    StudentFragment studentFragment = null;
    ParentFragment parentFragment = null;
    MallFragment mallFragment = null;
    MineFragment mineFragment = null;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    long exitTime;

    @Override
    protected void initView() {
        SharedPreferences sharedPreferences = SharedUtil.userInfo(this);
        // When the stored groupId is "1" the parent tab is hidden; any other value, or a missing
        // key read as "0", shows both tabs.
        if(sharedPreferences.getString("groupId", "0").equals("1")) {
            radio_class_parent.setVisibility(View.GONE);
            radio_class_student.setVisibility(View.VISIBLE);
        } else {
            radio_class_student.setVisibility(View.VISIBLE);
            radio_class_parent.setVisibility(View.VISIBLE);
        }
        radioSum.setOnCheckedChangeListener(this);
        ActivityManager.getInstance().addActivity(this);
        // Opens the course tab by calling the selector directly, without checking its radio
        // button.
        setTabSelection(1);
        Beta.checkUpgrade(false,false);
    }

    //根据不同需求配置不同页面
    private void setTabSelection(int index) {

        FragmentManager fm = getSupportFragmentManager();//第一步
        FragmentTransaction transaction = fm.beginTransaction();//第二步
        // Hiding everything first means only the fragment chosen below stays visible.
        hideFragments(transaction);//隐藏所有的fragment

        switch (index) {
            case 1://第一个tab的逻辑
                if (myCourseFragment == null) {
                    myCourseFragment = new MyCourseFragment();//第三步：创建fragment
                    // The first selection adds the fragment to the container, and later selections
                    // only show it, so its state is kept.
                    transaction.add(R.id.id_fragment, myCourseFragment);
                } else {

                    transaction.show(myCourseFragment);//第四步：显示该fragment
                }
                break;

            case 2://第二个tab的逻辑
                if (studentFragment == null) {
                    studentFragment = new StudentFragment();//第三步：创建fragment
                    transaction.add(R.id.id_fragment, studentFragment);
                } else {

                    transaction.show(studentFragment);//第四步：显示该fragment
                }
                break;
            case 3:           //同理第三个tab
                if (parentFragment == null) {
                    parentFragment = new ParentFragment();//第三步：创建fragment
                    transaction.add(R.id.id_fragment, parentFragment);
                } else {

                    transaction.show(parentFragment);//第四步：显示该fragment
                }
                break;
            case 4:           //第四个tab同理
                if (mallFragment == null) {
                    mallFragment = new MallFragment();
                    transaction.add(R.id.id_fragment, mallFragment);
                } else {
                    transaction.show(mallFragment);
                }
                break;
            case 5:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.id_fragment, mineFragment);
                } else {

                    transaction.show(mineFragment);
                }
                break;
            // Any other index still hides all fragments and commits, which leaves the container
            // empty.
            default:
                break;
        }

        // This commit still works after the activity state has been saved, but such a change can
        // be lost if the activity is restored.
        transaction.commitAllowingStateLoss(); //提交事务
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (myCourseFragment != null) {
            transaction.hide(myCourseFragment);
        }
        if (studentFragment != null) {
            transaction.hide(studentFragment);
        }
        if (parentFragment != null) {
            transaction.hide(parentFragment);
        }
        if (mallFragment != null) {
            transaction.hide(mallFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // radio_class_me opens tab 1 (the course fragment), not tab 5; any id not listed is
        // ignored.
        switch (checkedId) {
            case R.id.radio_class_me:
                setTabSelection(1);
                break;
            case R.id.radio_class_student:
                setTabSelection(2);
                break;
            case R.id.radio_class_parent:
                setTabSelection(3);
                break;
            case R.id.radio_mall:
                setTabSelection(4);
                break;
            case R.id.radio_me:
                setTabSelection(5);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean) {
        // Any positive selection returns to tab 1. If radio_class_me was not already checked,
        // setChecked also fires onCheckedChanged, which selects tab 1 a second time.
        if (eventBean.getSelect() > 0) {
            setTabSelection(1);
            radio_class_me.setChecked(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from create to destroy, so events posted from a screen above it still arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 当Activity的某个键盘事件发生的时候，这个方法被调用。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // For example, presses at 0 ms and 800 ms close the app, while presses at 0 ms and
                // 1500 ms only show the toast again.
                if ((System.currentTimeMillis() - exitTime) > 1000) {
                    ToastUtils.showShort("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    // The process exits after finish, so nothing that runs later in the activity
                    // lifecycle can be counted on.
                    System.exit(0);
                }
                // Returning true consumes the key, so the default back handling never closes the
                // activity on the first press.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }


}
