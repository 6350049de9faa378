/*
 * Shows and edits the signed-in user's profile, starting from values cached in SharedUtil, and
 * sends changes to the server. Each request builder sets the shared upState, httpUrl and hashMap
 * before calling the presenter, and getUrl and getHashMap hand those values back. Responses then
 * branch on upState: the grade list arrives in arraySuccess, while both a save and a WeChat bind
 * arrive in success. num tells onOptionsSelect whether the grade or the class picker produced the
 * selection. A gallery pick stores a compressed image path in face, and that path turns a save
 * into an image request.
 */
package com.taltetix.derun.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.live.im.config.AuthPreferences;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;
import com.taltetix.first.util.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The first type argument is the single-user response handled by success, and the second is the
 * list response handled by arraySuccess.
 */
public class UserInfoActivity extends AppActivity<DataSource<UserData>, DataSource<List<UserData>>> {

    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_xin)
    TextView tvXin;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_school_name)
    EditText etSchoolName;
    @Bind(R.id.et_studentId)
    EditText etStudentId;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.et_class)
    EditText etClass;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.ly_school_name)
    LinearLayout ly_school_name;
    @Bind(R.id.ly_school_no)
    LinearLayout ly_school_no;
    @Bind(R.id.ly_school_grade)
    LinearLayout ly_school_grade;
    @Bind(R.id.ly_class_name)
    LinearLayout ly_class_name;
    /**
     * 0 means the grade picker is open and 1 means the class picker; it is set just before each
     * picker is shown.
     */
    int num=0;
    /**
     * face stays empty until a gallery pick. putMessage checks it for blank to choose between a
     * plain save and an image save.
     */
    String face = "",wxName,stageId,classId,wxId;
    OptionsPickerView savePicker;
    /**
     * arrayGrade and saveGrade are parallel by index, as are arrayClass and saveClass, so a picker
     * index maps straight back to an id.
     */
    ArrayList<UserData> arrayGrade;
    ArrayList<UserData.ChildBeanX> arrayClass;
    ArrayList<String> saveGrade;
    ArrayList<String> saveClass;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        init(getString(R.string.my_info));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(ContextCompat.getColor(this,R.color.red));
        saveGrade=new ArrayList<>();
        saveClass=new ArrayList<>();
        arrayGrade=new ArrayList<>();

        arrayClass=new ArrayList<>();
        SharedUtil.userInfo(this);
        // Only groupId "1" shows the four school rows. Any other value hides them, although their
        // cached values are still loaded and sent on save.
        if (SharedUtil.getString("groupId").equals("1")){
            ly_school_name.setVisibility(View.VISIBLE);
            ly_school_no.setVisibility(View.VISIBLE);
            ly_school_grade.setVisibility(View.VISIBLE);
            ly_class_name.setVisibility(View.VISIBLE);
        }

        else {
            ly_school_name.setVisibility(View.GONE);
            ly_school_no.setVisibility(View.GONE);
            ly_school_grade.setVisibility(View.GONE);
            ly_class_name.setVisibility(View.GONE);
        }
        if (!StringUtils.isSpace(SharedUtil.getString("face")))
            Help.getHelp().headGlide(this, SharedUtil.getString("face"), ivHead);
        tvPhone.setText(SharedUtil.getString("phone"));
        etRealName.setText(SharedUtil.getString("nickname"));
        etSchoolName.setText(SharedUtil.getString("schoolName"));
        etStudentId.setText(SharedUtil.getString("studentId"));
        tvGrade.setText(SharedUtil.getString("tvGrade"));
        tvClass.setText(SharedUtil.getString("tvClass"));
        // The cached ids go with the cached grade and class, so a save without a new pick keeps
        // them.
        stageId=SharedUtil.getString("stageId");
        classId=SharedUtil.getString("classId");
        etClass.setText(SharedUtil.getString("classname"));
        // Once a wxId is cached, the button is disabled so a second bind cannot be started.
        if (!StringUtils.isSpace(SharedUtil.getString("wxId"))){
            tvWx.setText("微信已绑定");
            tvWx.setEnabled(false);
        }

    }

    public void gainGrade(){
        // upState 0 sends the response to arraySuccess. The cleared map means this request carries
        // no parameters.
        upState=0;
        httpUrl="s=/Cate/getMorderInfo";
        hashMap.clear();
        userPresenter.getUserList();
    }
    public void putMessage(){
        // upState 1 makes success cache the fields and close the screen. Grade and class ids may
        // still be the cached ones when no new pick was made.
        upState=1;
        httpUrl="s=/Member/updateDetail";
        hashMap.clear();
        hashMap.put("school_name",etSchoolName.getText().toString());
        hashMap.put("schoolno",etStudentId.getText().toString());
        hashMap.put("classname",etClass.getText().toString());
        hashMap.put("nickname",etRealName.getText().toString());
        hashMap.put("stage_id",stageId);
        hashMap.put("class_id",classId);
        hashMap.put("stage_name",tvGrade.getText().toString());
        hashMap.put("class_name",tvClass.getText().toString());
        hashMap.put("uid",SharedUtil.getString("uid"));
        // A blank face sends a plain update. Otherwise the path goes in the map and getImage is
        // used, which can also read getFile and getKey below.
        if (StringUtils.isSpace(face))userPresenter.getUser(); else {
            hashMap.put("face",face);
            userPresenter.getImage();
        }
    }

    public void gainWxBound(){
        // Any upState other than 1 takes the WeChat branch in success.
        upState=2;
        httpUrl="s=/Public/wxBound";
        hashMap.clear();
        hashMap.put("uid",SharedUtil.getString("uid"));
        hashMap.put("openid",wxId);
        hashMap.put("wechat_name",wxName);
        userPresenter.getUser();
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public void arraySuccess(DataSource<List<UserData>> user) {
        super.arraySuccess(user);
        // Titles are appended in list order. For example, saveGrade index 2 is arrayGrade item 2,
        // which onOptionsSelect relies on.
        arrayGrade= (ArrayList<UserData>) user.getData();
        for (int i=0;i<arrayGrade.size();i++){
            saveGrade.add(arrayGrade.get(i).getTitle());
        }
        // The picker is kept in savePicker, so later grade taps reuse it and never refetch the
        // list.
        savePicker= Help.getHelp().initPicker(UserInfoActivity.this,
                "年级选择",saveGrade, UserInfoActivity.this);
        savePicker.show();

    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        if (upState==1){
            SharedUtil.saveString("schoolName",etSchoolName.getText().toString());
            SharedUtil.saveString("studentId",etStudentId.getText().toString());
            SharedUtil.saveString("classname",etClass.getText().toString());
            SharedUtil.saveString("nickname",etRealName.getText().toString());
            SharedUtil.saveString("stageId",stageId);
            SharedUtil.saveString("classId",classId);
            SharedUtil.saveString("tvGrade",tvGrade.getText().toString());
            SharedUtil.saveString("tvClass",tvClass.getText().toString());
            // The IM login runs only when no token is stored yet, using the account and token
            // returned by this save.
            if (StringUtils.isSpace(AuthPreferences.getUserToken())){
                login(user.getData().getAccid(),user.getData().getToken(),this);
            }
            if (!StringUtils.isSpace(user.getData().getFace()))SharedUtil.saveString("face",user.getData().getFace());
            EventBean eventBean=new EventBean();
            eventBean.setHeadUrl(user.getData().getFace());
            eventBean.setUserName(etRealName.getText().toString());
            // This activity is itself registered for EventBean, so onMoonEvent receives this post
            // too. The post sets no phone or WeChat id, so neither branch there runs.
            EventBus.getDefault().post(eventBean);
            ToastUtils.showShort("修改成功");
            finish();
        }else {
            SharedUtil.saveString("wxId", wxId);
            SharedUtil.saveString("wxName", wxName);
            tvWx.setText("微信已绑定");
            tvWx.setEnabled(false);
        }
    }
    /**
     * A non-blank phone updates the label. A non-blank WeChat id starts the bind request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean){
        if (!StringUtils.isSpace(eventBean.getPhone()))
            tvPhone.setText(eventBean.getPhone());
        if (!StringUtils.isSpace(eventBean.getWx())){
            // Both values are stored before gainWxBound because it reads them, and success caches
            // them after the server accepts the bind.
            wxId=eventBean.getWx();
            wxName=eventBean.getWxName();
            gainWxBound();
        }

    }

    @OnClick({R.id.tv_right, R.id.ry_head, R.id.ry_phone,R.id.tv_grade,R.id.tv_wx,R.id.tv_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Only the name is required. Empty school, student id or class values are still
                // sent.
                if (StringUtils.isSpace(etRealName.getText().toString())){
                    ToastUtils.showShort("真实姓名不能为空");
                    return;
                }
                    putMessage();
                break;
            case R.id.ry_head:
                // Passes the current selectList, which onActivityResult replaces after a
                // successful pick.
                Help.getHelp().openGallery(UserInfoActivity.this,selectList);
                break;
            case R.id.ry_phone:
                Help.getHelp().Jump(this,UpdatePhoneActivity.class,null);
                break;
            case R.id.tv_grade:
                // Resetting num makes the next selection apply to the grade.
                num=0;
                if (savePicker==null){
                    gainGrade();
                }else {
                    savePicker.show();
                }

                break;
            case R.id.tv_class:
                // arrayClass is filled only by a grade pick in this screen. A grade shown only
                // from the cache therefore still blocks the class picker until a grade is picked
                // again.
                if (StringUtils.isEmpty(tvGrade.getText())||arrayClass.size()==0){
                    ToastUtils.showShort("请先选择年级");
                    return;
                }else {
                    num=1;
                    // Rebuilt on every tap because the chosen grade, and so its class list, may
                    // have changed. A new picker is made each time, unlike the cached grade
                    // picker.
                    saveClass.clear();
                    for (int i=0;i<arrayClass.size();i++){
                        saveClass.add(arrayClass.get(i).getTitle());
                    }
                    Help.getHelp().initPicker(UserInfoActivity.this,
                            "班级选择",saveClass, UserInfoActivity.this).show();
                }
                break;
            case R.id.tv_wx:
                // Starts a UMeng WeChat platform-info request, handled by UMAuthListener.
                UMShareAPI.get(this).getPlatformInfo(UserInfoActivity.this, SHARE_MEDIA.WEIXIN,new UMAuthListener(this));
                break;
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        if (num==0){
            // For example, picking index 2 loads grade 2's child classes, takes its id as stageId
            // and shows saveGrade[2].
            arrayClass= (ArrayList<UserData.ChildBeanX>) arrayGrade.get(options1).get_child();
            stageId=arrayGrade.get(options1).getId();
            // Clear the class when a different grade is chosen, so no class from the old grade is
            // left showing or sent.
            if (!tvGrade.getText().toString().equals(saveGrade.get(options1))){
                tvClass.setText("");
                classId="";
            }
            tvGrade.setText(saveGrade.get(options1));
        }else {
            // Index into saveClass and arrayClass, which were both built from the same list in
            // onViewClicked.
            tvClass.setText(saveClass.get(options1));
            classId=arrayClass.get(options1).getId();
        }

    }

    @Override
    public String getFile() {
        return face;
    }

    @Override
    public String getKey() {
        // The key under which the image is sent, matching the "face" parameter that putMessage
        // puts in the map.
        return "face";
    }

    @Override
    public boolean Loading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from create to destroy, so the phone posted from UpdatePhoneActivity above it
        // still arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves face and the shown avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used. The file name carries the current
                    // time, so a pick at 14:05:09 is named head140509.
                    face = Help.getHelp().compressBmpToFile(selectList.get(0).getCompressPath(),
                            "head" + new SimpleDateFormat("HHmmss").format(new Date())).toString();
                    // Shows the new avatar at once, before it is saved. The server copy changes
                    // only when save succeeds.
                    Help.getHelp().headGlide(UserInfoActivity.this, face, ivHead);
                    break;
            }
        }
    }

}
