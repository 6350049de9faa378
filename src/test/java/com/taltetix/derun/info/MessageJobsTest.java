/*
 * Robolectric tests for the message centre opened from Mine's message cell. Each test builds
 * members through InfoTest and opens the centre with messages, which taps cell 3 of Mine's count
 * list and waits until the list has rows. It then checks rows, edit mode and server replies.
 * Selection is read back through icon, the resource id that the first row's selection image was
 * created from. Read and unread rows are told apart by text colour through color. Some tests first
 * have a student send a parent a link request, so the parent's centre holds two messages.
 */
package com.taltetix.derun.info;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltetix.derun.R;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.info.message.MessageCenterActivity;
import com.taltetix.derun.info.message.MessageDataActivity;
import com.taltetix.first.util.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, from Mine's message count. */
public class MessageJobsTest extends InfoTest {

    /** A new member's welcome message, unread, under Mine's count of one. */
    @Test
    public void messageList() {
        Activity main = member("13750000201", 0, "钱多多");
        // A new member has only the welcome message, so Mine's unread count is 1.
        assertEquals("1", unread(mine(main)));
        MessageCenterActivity center = messages(main);
        assertEquals("信息中心", text(center, R.id.tv_title));
        assertEquals("编辑", text(center, R.id.tv_right));
        // ly_message is the empty-list block; it stays hidden while the list has a row, and
        // deletingAMessage shows it once the list is empty.
        assertEquals(View.GONE, center.findViewById(R.id.ly_message).getVisibility());
        View row = row(center.findViewById(R.id.recycler), 0);
        assertEquals("欢迎使用", text(row, R.id.tv_name));
        assertEquals("欢迎来到德润课堂，祝学习进步！", text(row, R.id.tv_content));
        // addtime is in epoch seconds: the welcome is seeded a week old.
        String weekAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        // Only the first ten characters, the date, are compared, so the time of day in the shown
        // text does not matter.
        assertEquals(weekAgo, text(row, R.id.tv_time).substring(0, 10));
        // Unread names use font_grey; a message marked read switches to font_grey_bit.
        assertEquals(color(center, R.color.font_grey), ((TextView) row.findViewById(R.id.tv_name)).getCurrentTextColor());
    }

    /** A row opens its detail with the same title, time and text. */
    @Test
    public void readingAMessage() {
        MessageCenterActivity center = messages(member("13750000211", 0, "孙悟"));
        View row = row(center.findViewById(R.id.recycler), 0);
        row.performClick();
        MessageDataActivity detail = next(center, MessageDataActivity.class);
        assertEquals("信息详情", text(detail, R.id.tv_title));
        assertEquals("欢迎使用", text(detail, R.id.tv_name));
        // The detail is compared with the row's own time text rather than with a computed value.
        assertEquals(text(row, R.id.tv_time), text(detail, R.id.tv_time));
        assertEquals("欢迎来到德润课堂，祝学习进步！", text(detail, R.id.tv_content));
    }

    /** Edit mode shows the selection icons and the action bar; a row icon and select-all toggle. */
    @Test
    public void editModeAndSelectAll() {
        MessageCenterActivity center = messages(member("13750000221", 0, "唐僧"));
        View list = center.findViewById(R.id.recycler);
        click(center, R.id.tv_right);
        assertEquals("取消", text(center, R.id.tv_right));
        // In edit mode the toolbar loses its back arrow, and tv_left, used below as select-all,
        // becomes visible.
        assertNull(((Toolbar) center.findViewById(R.id.toolbar)).getNavigationIcon());
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.ry_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_default).getVisibility());
        // manage_select is the unselected icon: tapping the row's ly_default switches it to
        // manage_select_up, and a second tap switches it back.
        assertEquals(R.drawable.manage_select, icon(list));
        row(list, 0).findViewById(R.id.ly_default).performClick();
        assertEquals(R.drawable.manage_select_up, icon(list));
        row(list, 0).findViewById(R.id.ly_default).performClick();
        // Select-all selects the row, and a second tap on it clears the selection again.
        click(center, R.id.tv_left);
        assertEquals(R.drawable.manage_select_up, icon(list));
        click(center, R.id.tv_left);
        assertEquals(R.drawable.manage_select, icon(list));
        click(center, R.id.tv_right);
        assertEquals("编辑", text(center, R.id.tv_right));
        assertNotNull(((Toolbar) center.findViewById(R.id.toolbar)).getNavigationIcon());
        assertEquals(View.GONE, center.findViewById(R.id.ry_delete).getVisibility());
        // Cancelling restores the back arrow and hides the action bar and the row's selection
        // icon.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_default).getVisibility());
    }

    /** Nothing selected is refused; the marked request turns grey, the welcome stays unread. */
    @Test
    public void markingAsRead() {
        member("13750000231", 1, "白龙");
        // The student's link request gives the parent a second message.
        request(member("13750000232", 0, "白小龙"), "白龙", "13750000231", "添加请求已发送");
        MessageCenterActivity center = messages(signIn("13750000231", 1));
        View list = center.findViewById(R.id.recycler);
        // Two rows: the request first, then the welcome.
        assertEquals(2, count(list));
        assertEquals("关联请求", text(row(list, 0), R.id.tv_name));
        assertEquals("白小龙（13750000232）请求与你关联", text(row(list, 0), R.id.tv_content));
        click(center, R.id.tv_right);
        click(center, R.id.ly_sign);
        waitForToast("没有选中的消息");
        row(list, 0).findViewById(R.id.ly_default).performClick();
        click(center, R.id.ly_sign);
        waitForToast("已标记为已读");
        // A successful mark ends edit mode, so the right button reads edit again.
        waitFor(() -> "编辑".equals(text(center, R.id.tv_right)));
        int grey = color(center, R.color.font_grey_bit);
        assertEquals(grey, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getCurrentTextColor());
        // Only the selected request turned grey; the welcome row below keeps its unread colour.
        assertEquals(color(center, R.color.font_grey), ((TextView) row(list, 1).findViewById(R.id.tv_name)).getCurrentTextColor());
    }

    /** The deleted message leaves an empty list, and Mine's message count drops. */
    @Test
    public void deletingAMessage() {
        Activity main = member("13750000241", 0, "沙僧");
        // Mine is fetched before the centre opens, so its count can be read again after the
        // delete.
        MineFragment mine = mine(main);
        MessageCenterActivity center = messages(main);
        click(center, R.id.tv_right);
        row(center.findViewById(R.id.recycler), 0).findViewById(R.id.ly_default).performClick();
        click(center, R.id.ly_delete);
        waitForToast("删除成功");
        waitFor(() -> center.findViewById(R.id.ly_message).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(center, R.id.tv_message));
        assertEquals(0, count(center.findViewById(R.id.recycler)));
        // With the list empty the edit button is hidden, not just relabelled.
        assertEquals(View.GONE, center.findViewById(R.id.tv_right).getVisibility());
        // The count on Mine drops while the centre is still open, so the test waits for it.
        waitFor(() -> "0".equals(unread(mine)));
    }

    /** After a delete reloads the list: select-all selects again, and marking reads the list as it is now. */
    @Test
    public void actionsAfterADelete() {
        member("13750000251", 1, "朱刚");
        request(member("13750000252", 0, "朱小刚"), "朱刚", "13750000251", "添加请求已发送");
        MessageCenterActivity center = messages(signIn("13750000251", 1));
        View list = center.findViewById(R.id.recycler);
        click(center, R.id.tv_right);
        // Select-all picks both rows; tapping row 1 then deselects the welcome, so only the
        // request is deleted.
        click(center, R.id.tv_left);
        row(list, 1).findViewById(R.id.ly_default).performClick();
        click(center, R.id.ly_delete);
        waitForToast("删除成功");
        // The list reloads with the welcome as its only row.
        waitFor(() -> count(list) == 1);
        click(center, R.id.tv_right);
        click(center, R.id.tv_left);
        // Select-all on the reloaded list shows its single row selected, so the selection follows
        // the current rows.
        assertEquals(R.drawable.manage_select_up, icon(list));
        click(center, R.id.ly_sign);
        // Marking is accepted for the row now in the list.
        waitForToast("已标记为已读");
    }

    /** A delete refused (the message was deleted on another device): the next action sends only what is selected then. */
    @Test
    public void actionAfterARefusal() {
        MessageCenterActivity center = messages(member("13750000261", 0, "牛犇"));
        String uid = SharedUtil.getString("uid");
        // The message id is read straight from the backend, from the same list the centre loaded.
        String id = api("Member/messageList", "uid", uid).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        View list = center.findViewById(R.id.recycler);
        click(center, R.id.tv_right);
        row(list, 0).findViewById(R.id.ly_default).performClick();
        // This backend call with type 1 is the delete from another device described above; the
        // centre still shows the row.
        api("Member/updateMessage", "uid", uid, "id", id, "type", "1");
        click(center, R.id.ly_delete);
        // The server refuses the delete; the row stays in the list, still selected.
        waitForToast("消息不存在");
        row(list, 0).findViewById(R.id.ly_default).performClick();
        click(center, R.id.ly_delete);
        // The second tap deselected the row, so nothing is selected. This refusal comes without a
        // server reply, so the toast is read at once rather than waited for.
        assertEquals("没有选中的消息", ShadowToast.getTextOfLatestToast());
    }

    /** Mine's message cell opens the message centre, which loads its list. */
    private static MessageCenterActivity messages(Activity main) {
        // Cell 3 of Mine's count list is the message cell; unread reads its tv_num.
        row(mine(main).getView().findViewById(R.id.recycler), 3).performClick();
        MessageCenterActivity center = next(main, MessageCenterActivity.class);
        // Waits for the first load, so callers get a filled list.
        waitFor(() -> count(center.findViewById(R.id.recycler)) > 0);
        return center;
    }

    private static String unread(MineFragment mine) {
        return text(row(mine.getView().findViewById(R.id.recycler), 3), R.id.tv_num);
    }

    private static int icon(View list) {
        ImageView icon = (ImageView) row(list, 0).findViewById(R.id.iv_default);
        // getCreatedFromResId returns the drawable resource the image was loaded from, so icons
        // are compared by id, not by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static int color(Activity activity, int id) {
        // Resolves the colour resource against the activity, for comparison with
        // getCurrentTextColor.
        return ContextCompat.getColor(activity, id);
    }
}
