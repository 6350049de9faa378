/*
 * A profile form where the user enters name, school, student number and class, and picks a grade
 * and a class from pickers built from a server list. gainGrade and putMessage set upState, httpUrl
 * and hashMap before calling the presenter, which reads them back through getUrl and getHashMap. A
 * grade has to be chosen before a class, because choosing a grade fills arrayClass with that
 * grade's children. num, shared by onViewClicked and onOptionsSelect, tells which picker a
 * selection came from. After a successful update the values are saved locally and the app moves to
 * MainActivity.
 */
package com.taltetix.derun.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends AppActivity<DataSource<UserData>, DataSource<List<UserData>>> {

    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_school_name)
    EditText etSchoolName;
    @Bind(R.id.et_studentId)
    EditText etStudentId;
    @Bind(R.id.et_class)
    EditText etClass;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.ly_school_name)
    LinearLayout ly_school_name;
    @Bind(R.id.ly_school_no)
    LinearLayout ly_school_no;
    @Bind(R.id.ly_school_grade)
    LinearLayout ly_school_grade;
    @Bind(R.id.ly_class_name)
    LinearLayout ly_class_name;
    /**
     * Titles follow the same order as arrayGrade, so a picker index picks out the matching entry
     * in both lists.
     */
    ArrayList<String> saveGrade;
    ArrayList<String> saveClass;
    ArrayList<UserData> arrayGrade;
    /**
     * Empty until a grade is picked; it then holds that grade's child classes.
     */
    ArrayList<UserData.ChildBeanX> arrayClass;
    // 0 = grade picker is active, 1 = class picker is active
    int num = 0;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        init(getString(R.string.message));
        SharedUtil.userInfo(this);
        toolBar.setNavigationIcon(null);
        saveGrade = new ArrayList<>();
        saveClass = new ArrayList<>();
        arrayGrade = new ArrayList<>();
        arrayClass = new ArrayList<>();
        // The intent must carry extras. An upState of 0 shows the four school rows, and any other
        // value hides them.
        if (getIntent().getExtras().getInt("upState") == 0) {
            ly_school_name.setVisibility(View.VISIBLE);
            ly_school_no.setVisibility(View.VISIBLE);
            ly_school_grade.setVisibility(View.VISIBLE);
            ly_class_name.setVisibility(View.VISIBLE);
        } else {
            ly_school_name.setVisibility(View.GONE);
            ly_school_no.setVisibility(View.GONE);
            ly_school_grade.setVisibility(View.GONE);
            ly_class_name.setVisibility(View.GONE);
        }
        SharedUtil.saveString("uid","");
    }
    /**
     * Clears the map, so the list request carries no parameters.
     */
    public void gainGrade() {
        upState = 0;
        httpUrl = "s=/Cate/getMorderInfo";
        hashMap.clear();
        userPresenter.getUserList();
    }

    /**
     * Both stay null until picked. A change of grade resets classId to "", and putMessage sends
     * whatever the two hold.
     */
    String stageId;
    String classId;

    public void putMessage() {
        upState = 1;
        httpUrl = "s=/Member/updateDetail";
        hashMap.clear();
        hashMap.put("school_name", etSchoolName.getText().toString());
        hashMap.put("schoolno", etStudentId.getText().toString());
        hashMap.put("classname", etClass.getText().toString());
        hashMap.put("nickname", etRealName.getText().toString());
        hashMap.put("stage_id", stageId);
        hashMap.put("class_id", classId);
        hashMap.put("stage_name", tvGrade.getText().toString());
        hashMap.put("class_name", tvClass.getText().toString());
        // uid comes from the intent extras, because initView blanked the saved value.
        hashMap.put("uid", getIntent().getExtras().getString("uid"));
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
        // The cast needs the reply's list to be an ArrayList.
        arrayGrade = (ArrayList<UserData>) user.getData();
        // saveGrade is appended to without clearing. That holds up because tv_grade only calls
        // gainGrade while savePicker is still null. Example: grades [A, B] give saveGrade [A, B],
        // so picker index 1 means B in both lists.
        for (int i = 0; i < arrayGrade.size(); i++) {
            saveGrade.add(arrayGrade.get(i).getTitle());
        }
        savePicker= Help.getHelp().initPicker(this,"年级选择",saveGrade,this);
        savePicker.show();
    }

    /**
     * Holds the grade picker so it is built once. The class picker is rebuilt on every click.
     */
    OptionsPickerView savePicker;
    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        SharedUtil.saveString("schoolName",etSchoolName.getText().toString());
        SharedUtil.saveString("studentId",etStudentId.getText().toString());
        SharedUtil.saveString("classname",etClass.getText().toString());
        SharedUtil.saveString("nickname",etRealName.getText().toString());
        SharedUtil.saveString("stageId",stageId);
        SharedUtil.saveString("classId",classId);
        SharedUtil.saveString("tvGrade",tvGrade.getText().toString());
        SharedUtil.saveString("tvClass",tvClass.getText().toString());
        SharedUtil.saveString("uid",getIntent().getExtras().getString("uid"));
        // isSpace is true for null or whitespace, so login runs only when the reply has a real
        // accid.
        if (!StringUtils.isSpace(user.getData().getAccid())) {
            login(user.getData().getAccid(), user.getData().getToken(),this);
        }
        ActivityManager.getInstance().finishAllActivity();
        Help.getHelp().Jump(this, MainActivity.class, null);
        finish();
    }

    @OnClick({R.id.tv_last, R.id.tv_grade, R.id.tv_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_grade:
                // Set before any picker is shown, so onOptionsSelect treats the choice as a grade.
                num = 0;
                if (savePicker == null) {
                    gainGrade();
                } else {
                    savePicker.show();
                }
                break;
            case R.id.tv_class:
                // Without a chosen grade arrayClass would be empty or stale, so the class picker
                // is refused.
                if (StringUtils.isEmpty(tvGrade.getText())) {
                    ToastUtils.showShort("请先选择年级");
                    return;
                } else {
                    num = 1;
                    // Rebuilt from the current grade's children so the picker index lines up with
                    // arrayClass.
                    saveClass.clear();
                    for (int i = 0; i < arrayClass.size(); i++) {
                        saveClass.add(arrayClass.get(i).getTitle());
                    }
                    Help.getHelp().initPicker(this,"班级选择",saveClass,this).show();
                }
                break;
            case R.id.tv_last:
                // Only the real name is required; the other fields may be sent empty.
                if (StringUtils.isEmpty(etRealName.getText())) {
                    ToastUtils.showShort("请输入你的真实姓名！");
                    return;
                }
                putMessage();
                break;
        }
    }
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        if (num == 0) {
            // options1 indexes arrayGrade and saveGrade in the same way. Picking index 1 loads
            // that grade's children and id.
            arrayClass = (ArrayList<UserData.ChildBeanX>) arrayGrade.get(options1).get_child();
            stageId = arrayGrade.get(options1).getId();
            // The old text is compared before it is overwritten, so picking a different grade
            // clears the class shown and its id.
            if(!tvGrade.getText().toString().equals(saveGrade.get(options1))){
                tvClass.setText("");
                classId = "";
            }
            tvGrade.setText(saveGrade.get(options1));
        } else {
            // options1 indexes saveClass and arrayClass, which were built in the same order when
            // the class picker opened.
            tvClass.setText(saveClass.get(options1));
            classId = arrayClass.get(options1).getId();
        }
    }
}
