/*
 * Base activity for screens that talk to the server through UserPresenter and keep a logged-in
 * user. onCreate sets the subclass layout, binds views, creates the presenter and request map,
 * then calls initView. saveUserInfo stores the user's fields through SharedUtil, registers the
 * user's JPush tags and alias, and logs into the NIM chat service when an accid is present. A
 * successful login starts watching the user's other clients. The first change there switches to an
 * online-status observer, which exits every activity once the SDK will not log in again by itself.
 * The Handler and TagAliasCallback retry a failed JPush alias call after a delay.
 */
package com.taltetix.derun.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.taltetix.derun.R;
import com.taltetix.derun.live.DemoCache;
import com.taltetix.derun.live.im.config.AuthPreferences;
import com.taltetix.derun.live.im.config.UserPreferences;
import com.taltetix.derun.push.ExampleUtil;
import com.taltetix.derun.push.TagAliasOperatorHelper;
import com.taltetix.derun.util.Preference;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.inter.presenter.UserPresenter;
import com.taltetix.first.inter.view.UserMain;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.SharedUtil;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * T is the type passed to success and Y the type passed to arraySuccess. Every UserMain, picker,
 * text and focus callback here has a default body, so a subclass overrides only the hooks it needs
 * and must supply only the layout ID and initView.
 */
public abstract class AppActivity<T, Y> extends BaseActivity<T, Y> implements UserMain<T, Y>, OptionsPickerView.OnOptionsSelectListener, TextWatcher, View.OnFocusChangeListener {
    /**
     * Holds the most recent NIM login call; each call to login replaces it.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind finds views in the current
        // content view. initView runs last so that views, presenter and map are all ready.
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        // The same activity serves as the presenter's view callback and as its Context.
        userPresenter = new UserPresenter(this, this);
        hashMap = new HashMap<>();
        initView();
    }

    protected abstract void initView();

    protected abstract int provideContentViewId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only requests tagged with this activity object are cancelled, so late responses for it
        // are dropped after destroy.
        OkGo.getInstance().cancelTag(this);//取消网络请求
        ButterKnife.unbind(this);//解除依赖
    }

    /**
     * These request parameters default to null; a screen that sends requests overrides the ones it
     * uses.
     */
    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getFile() {
        return null;
    }


    @Override
    public void getNull(String str) {

    }

    @Override
    public void failed(String note) {
        // failed shows the note it receives, while error ignores its note and always shows the
        // same network-failure text.
        ToastUtils.showShort(note);
    }

    @Override
    public void error(String note) {
        ToastUtils.showShort("网络请求失败");
    }

    @Override
    public void success(T user) {

    }

    @Override
    public void arraySuccess(Y user) {

    }

    /**
     * Loading and LoadBg both default to false.
     */
    @Override
    public boolean Loading() {

        return false;
    }

    @Override
    public boolean finishActivity() {
        // Returns true once the activity is finishing or destroyed, so callers can skip UI work on
        // a dead screen. Activity.isDestroyed needs API level 17.
        return isFinishing() || isDestroyed();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean LoadBg() {
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * 保存用户信息到本地
     *
     * @param userData
     * @param numType
     */
    public void saveUserInfo(UserData userData, int numType) {
        // This is the same SharedUtil.userInfo call the forced-logout path makes, and here it runs
        // before any field is saved.
        SharedUtil.userInfo(this);
        SharedUtil.saveString("phone", userData.getName());//电话
        SharedUtil.saveString("nickname", userData.getNickname());//微信昵称
        SharedUtil.saveString("face", userData.getFace());//微信头像
        SharedUtil.saveString("groupId", userData.getGroupid());//群组id(保存)
        SharedUtil.saveString("wxName", userData.getWechat_name());//微信名字
        SharedUtil.saveString("stageId", userData.getStage_id());//阶段id
        SharedUtil.saveString("wxId", userData.getOpenid());//微信ID
        SharedUtil.saveString("schoolName", userData.getSchool_name());//学校名字
        SharedUtil.saveString("studentId", userData.getSchoolno());//学校学号
        SharedUtil.saveString("classname", userData.getClassname());//本班名称
        SharedUtil.saveString("nickname", userData.getNickname());//微信昵称
        SharedUtil.saveString("stageId", userData.getStage_id());//年级id
        SharedUtil.saveString("classId", userData.getClass_id());//班级id
        SharedUtil.saveString("tvGrade", userData.getStage_name());//年级：
        SharedUtil.saveString("tvClass", userData.getClass_name());//班级:
        SharedUtil.saveString("tag", userData.getGroup());//tag
        SharedUtil.saveString("alis", userData.getId());//alis
        // Both calls use action 2. With flag false the group string is split on commas into tags;
        // with flag true the user id is sent as the alias.
        setTag(2, userData.getGroup(), false);
        setTag(2, userData.getId(), true);
        SharedUtil.saveString("uid", userData.getId());
        // StringUtils.isSpace is true for null, empty or whitespace-only text, so chat login runs
        // only with a non-blank accid; the token is not checked.
        if (!StringUtils.isSpace(userData.getAccid())) { //判断当前的accid不为空
            //登录聊天工具
            this.login(userData.getAccid(), userData.getToken(), this);
        }


    }


    /**
     * 保存聊天登录账号和token
     *
     * @param account
     * @param token
     */
    private void saveLoginInfo(final String account, final String token) {
        // Called only from the login success callback, so a failed attempt leaves the previously
        // stored account and token untouched.
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    /**
     * The activity argument is used only for the failure and exception toasts. Every call starts a
     * new request, and each successful one registers clientsObserver again.
     */
    public void login(final String account, final String token, Context activity) {
        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {


            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Log.i("TAG", "login success");

                // The account is cached in memory and on disk only after the server accepts it.
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化消息提醒配置
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 监听其他端登录
                NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, true);
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 share the login_failed string resource; any other code is
                // shown appended to a generic failure message, for example "登录失败: 408".
                if (code == 302 || code == 404) {
                    Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception during login shows a long toast and changes no stored state.
                Toast.makeText(activity, R.string.login_exception, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The first change in the other-clients list calls kickOtherOut, which hands over to one status
     * observer.
     */
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        // The list contents are ignored; any event at all triggers kickOtherOut.
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            kickOtherOut();
        }
    };

    /**
     * Each call adds a new anonymous status observer. It is removed by reference from inside its
     * own onEvent, because no other code keeps a handle to it.
     */
    private void kickOtherOut() {
        // One status observer for each login: the other-clients observer leaves once it is there.
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {

            @Override
            public void onEvent(StatusCode code) {
                // Acts only on states where the SDK will not log in again by itself. It stops
                // observing, exits all activities, calls SharedUtil.userInfo and clears the login
                // flag.
                if (code.wontAutoLogin()) {
                    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this, false);
                    ToastUtils.showShort("退出登录 了");
                    ActivityManager.getInstance().AppExit(AppActivity.this);
                    SharedUtil.userInfo(AppActivity.this);
                    Preference.saveBoolLogin(AppActivity.this, false);
                }
            }
        }, true);
    }


    /**
     * These are the what codes for mHandler messages; the handler acts only on MSG_SET_ALIAS.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, normally
     * the main thread, so JPush is called from there.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any message other than MSG_SET_ALIAS falls to default and is ignored.
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 Handler 来异步设置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Code 0 does nothing, and code 6002 may queue a retry of the same alias. Every other code
     * ends the call with no retry and no user-visible message.
     */
    public final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    // 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // The delay is 1000 * 60 = 60000 ms. When the device is offline no message
                        // is queued, so the alias stays unset until setAlias is called again.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }

        }
    };

    /**
     * Posts the alias immediately. The handler then calls setAliasAndTags with null tags, the same
     * path the delayed retry takes.
     */
    public void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    // 设置tag：
    public void setTag(int action, String alias, boolean flag) {
        // Each call builds a fresh bean. With flag true only alias is set; with flag false only
        // tags is set.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = action;
        // The shared static counter is bumped before use, so each request carries a new sequence
        // number for matching its result.
        TagAliasOperatorHelper.sequence++;
        if (flag) {//true  , 自己ID
            tagAliasBean.alias = alias;
        } else {  // , 班ID

            // getInPutTags returns null for empty or invalid input, and the bean is still handed
            // over with null tags.
            tagAliasBean.tags = getInPutTags(alias);
        }
        tagAliasBean.isAliasAction = flag;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    // 将逗号分隔的tag拆分并逐个校验
    public Set<String> getInPutTags(String name) {
        // Tags are kept in first-seen order and duplicates are dropped; for example, "a,b,a" gives
        // [a, b]. The first invalid item shows a toast and makes the whole call return null, with
        // no partial set.
        Set<String> tagSet = null;
        if (!TextUtils.isEmpty(name)) {
            String[] sArray = name.split(",");
            tagSet = new LinkedHashSet<String>();
            for (String sTagItme : sArray) {
                if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                    Toast.makeText(getApplicationContext(), "格式不对", Toast.LENGTH_SHORT).show();
                    return null;
                }
                tagSet.add(sTagItme);
            }
            // This catches input made only of commas: ",".split(",") drops trailing empty strings
            // and yields no items, so the set stays empty.
            if (tagSet.isEmpty()) {
                Toast.makeText(getApplicationContext(), "tag不能为空", Toast.LENGTH_SHORT).show();
                return null;
            }
            return tagSet;
        } else {
            Toast.makeText(getApplicationContext(), "tag不能为空", Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
