/*
 * Robolectric tests for linking students and parents through Mine's row 4, which opens a list
 * titled for parents or for children depending on the role. A student sends a request, through
 * request or the form directly. A parent then signs in, opens the pending list from iv_right, and
 * accepts or refuses the request there or on its detail. detail stores the pending-list screen in
 * the requests field, so tests can check that it closes. above stops the screen below as Android
 * would, so the tests cover updates that reach a stopped list.
 */
package com.taltetix.derun.info;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.taltetix.derun.R;
import com.taltetix.derun.info.item.ParentActivity;
import com.taltetix.derun.info.item.parent.MyParentActivity;
import com.taltetix.derun.info.item.parent.ParentAddActivity;
import com.taltetix.derun.info.item.parent.ParentDataActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Parents and children, from Mine's "my parents" / "my children" row. */
public class RelationJobsTest extends InfoTest {

    /** As a student: the seeded parent of 1001, without the select block. */
    @Test
    public void studentSeesHisParents() {
        // A seeded student account already linked to one parent, so no sign-up is needed.
        Activity main = signIn("13800000001", 0);
        ParentActivity parents = relations(main).get();
        View list = parents.findViewById(R.id.recycler);
        waitFor(() -> count(list) == 1);
        assertEquals("我的家长", text(parents, R.id.tv_title));
        assertEquals("添加家长", text(parents, R.id.tv_add));
        assertEquals("李华", text(row(list, 0), R.id.tv_name));
        assertEquals("13900000001", text(row(list, 0), R.id.tv_phone));
        // The per-row select block is hidden on a student's list; a parent's children list shows
        // it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ly_select).getVisibility());
    }

    /** The form refuses an empty name and an empty phone, then sends the request. */
    @Test
    public void sendingARequest() {
        // The parent account is made first; a phone with no account is refused, as refusedRequests
        // shows.
        member("13750000001", 1, "张伟");
        Activity main = member("13750000002", 0, "张小明");
        ActivityController<ParentActivity> parents = relations(main);
        click(parents.get(), R.id.tv_add);
        MyParentActivity form = next(parents.get(), MyParentActivity.class);
        assertEquals("添加家长", text(form, R.id.tv_title));
        assertEquals("请输入家长电话", ((EditText) form.findViewById(R.id.et_phone)).getHint().toString());
        // The name is checked before the phone, so with both empty only the name message appears.
        click(form, R.id.tv_keep);
        waitForToast("请输入姓名");
        type(form, R.id.et_name, "张伟");
        click(form, R.id.tv_keep);
        waitForToast("请输入电话号码");
        type(form, R.id.et_phone, "13750000001");
        click(form, R.id.tv_keep);
        waitForToast("添加请求已发送");
        assertTrue(form.isFinishing());
    }

    /**
     * As a parent: the badge counts the pending request; accepting it on the list above
     * updates the stopped "my children" screen; the student then sees the parent.
     */
    @Test
    public void acceptingFromTheRequestList() {
        member("13750000011", 1, "陈刚");
        // request sends the link from the student side and destroys that student's list before the
        // parent signs in.
        request(member("13750000012", 0, "陈晨"), "陈刚", "13750000011", "添加请求已发送");
        ActivityController<ParentActivity> children = relations(signIn("13750000011", 1));
        ParentActivity list = children.get();
        assertEquals("我的孩子", text(list, R.id.tv_title));
        assertEquals("添加孩子", text(list, R.id.tv_add));
        // tv_course_message is the badge that counts pending requests.
        assertEquals("1", text(list, R.id.tv_course_message));
        click(list, R.id.iv_right);
        // The children screen is stopped under the request list, so the update checked below must
        // reach a stopped screen.
        ParentAddActivity requests = above(children, ParentAddActivity.class);
        View rows = requests.findViewById(R.id.recycler);
        waitFor(() -> count(rows) == 1);
        assertEquals("陈晨", text(row(rows, 0), R.id.tv_name));
        assertEquals("13750000012", text(row(rows, 0), R.id.tv_phone));
        row(rows, 0).findViewById(R.id.tv_accept).performClick();
        waitForToast("添加成功");
        assertTrue(requests.isFinishing());
        // mine here is the parent's children list, under the closed request list.
        View mine = list.findViewById(R.id.recycler);
        waitFor(() -> count(mine) == 1);
        assertEquals("陈晨", text(row(mine, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.ly_select).getVisibility());
        // With no request pending, the badge is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_course_message).getVisibility());

        // The link holds both ways: the student, signed in again, now lists the parent.
        ParentActivity parents = relations(signIn("13750000012", 0)).get();
        View other = parents.findViewById(R.id.recycler);
        waitFor(() -> count(other) == 1);
        assertEquals("陈刚", text(row(other, 0), R.id.tv_name));
    }

    /** A request's detail shows the student; accepting closes both screens and updates the list. */
    @Test
    public void acceptingFromARequestDetail() {
        member("13750000021", 1, "赵强");
        request(member("13750000022", 0, "赵小雨"), "赵强", "13750000021", "添加请求已发送");
        ActivityController<ParentActivity> children = relations(signIn("13750000021", 1));
        ParentDataActivity detail = detail(children);
        assertEquals("申请详情", text(detail, R.id.tv_title));
        assertEquals("赵小雨", text(detail, R.id.tv_name));
        assertEquals("13750000022", text(detail, R.id.tv_phone));
        // The school comes from the profile that member filled in.
        assertEquals("育才小学", text(detail, R.id.tv_school));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ly_student).getVisibility());
        click(detail, R.id.tv_validate);
        waitForToast("添加成功");
        // requests was set by detail to the pending list, which closes together with the detail.
        assertTrue(detail.isFinishing() && requests.isFinishing());
        View list = children.get().findViewById(R.id.recycler);
        waitFor(() -> count(list) == 1);
        assertEquals("赵小雨", text(row(list, 0), R.id.tv_name));
        assertEquals(View.GONE, children.get().findViewById(R.id.tv_course_message).getVisibility());
    }

    /**
     * Refused requests: a phone with no account is refused by the server and the form stays; a
     * refused request closes the detail and the request list, which then has nothing left.
     */
    @Test
    public void refusedRequests() {
        member("13750000031", 1, "孙丽");
        Activity student = member("13750000032", 0, "孙悦");
        // An unregistered phone is refused; request still returns the form, which stays open.
        assertTrue(!request(student, "孙丽", "13750000039", "该手机号还未注册").isFinishing());
        request(student, "孙丽", "13750000031", "添加请求已发送");
        ActivityController<ParentActivity> children = relations(signIn("13750000031", 1));
        ParentDataActivity detail = detail(children);
        click(detail, R.id.tv_refuse);
        waitForToast("拒绝成功");
        assertTrue(detail.isFinishing() && requests.isFinishing());
        // The refusal links nobody, so the children list is empty.
        assertEquals(0, count(children.get().findViewById(R.id.recycler)));
        click(children.get(), R.id.iv_right);
        ParentAddActivity again = next(children.get(), ParentAddActivity.class);
        // Reopened, the pending list shows its empty block instead of rows.
        waitFor(() -> again.findViewById(R.id.ly_message).getVisibility() == View.VISIBLE);
        assertEquals("暂无信息", text(again, R.id.tv_message));
    }

    /**
     * Set by detail to the pending-request screen, so tests can check that it closes.
     */
    private ParentAddActivity requests;

    /** The pending request list above the given screen, then the detail of its first row. */
    private ParentDataActivity detail(ActivityController<ParentActivity> children) {
        click(children.get(), R.id.iv_right);
        requests = above(children, ParentAddActivity.class);
        View rows = requests.findViewById(R.id.recycler);
        waitFor(() -> count(rows) == 1);
        row(rows, 0).performClick();
        ParentDataActivity detail = next(requests, ParentDataActivity.class);
        // The detail loads its student from the server; a non-empty name means its fields are
        // filled.
        waitFor(() -> text(detail, R.id.tv_name).length() > 0);
        return detail;
    }
}
