/*
 * Feeds chosen HTTP status codes and bodies to real screens to see where each kind of answer ends
 * up. answer() starts one HTTPS server on a free local port at its first call and sets
 * https.proxyPort to the port BackendServer.tunnel returns for it, so each later request of the
 * test gets the current code and body. Later calls only swap those two values and clear the
 * toasts, so the next toast belongs to the next request. stopAnswers shuts the server after each
 * test.
 */
package com.taltetix.first.inter;

import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.taltetix.derun.AppTest;
import com.taltetix.derun.R;
import com.taltetix.derun.info.item.OpinionActivity;
import com.taltetix.derun.info.message.MessageCenterActivity;
import com.taltetix.first.util.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rule every screen rests on: a request goes out through UserPresenter, UserApi and
 * JsonCallback, and its answer comes back as success, arraySuccess, getNull, failed or error.
 * A small server of the test's own gives the answers that the stand-in never gives.
 */
public class RequestRulesTest extends AppTest {
    /**
     * Created by the first answer() call and kept for the whole test; the handler reads code and
     * body at each request, so a change affects only requests sent afterwards.
     */
    private HttpsServer answers;
    private int code;
    private String body;

    private void answer(int code, String body) throws Exception {
        if (answers == null) {
            answers = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            answers.setHttpsConfigurator(new HttpsConfigurator(BackendServer.tls()));
            answers.createContext("/", exchange -> {
                // The length sent is the UTF-8 byte count, not the char count: "标题重复" is 4 chars
                // but 12 bytes.
                byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(this.code, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            answers.start();
            System.setProperty("https.proxyPort", String.valueOf(BackendServer.tunnel(answers.getAddress().getPort())));
        }
        this.code = code;
        this.body = body;
        // Clearing toasts here means a toast seen afterwards can only come from the next request.
        ShadowToast.reset();
    }

    @After
    public void stopAnswers() {
        if (answers != null) answers.stop(0);
    }

    @Test
    public void oneAnswerReachesEachCallback() throws Exception {
        SharedUtil.saveString("uid", "1001");
        OpinionActivity form = open(OpinionActivity.class, null);
        ((EditText) form.findViewById(R.id.et_title)).setText("标题");
        ((EditText) form.findViewById(R.id.et_content)).setText("内容");

        // Status 1 with a message gives no toast at all.
        answer(200, "{\"status\":\"1\",\"msg\":\"空\"}");
        click(form, R.id.tv_submit);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Status 3 shows the server's msg as the toast.
        answer(200, "{\"status\":\"3\",\"msg\":\"标题重复\"}");
        click(form, R.id.tv_submit);
        waitForToast("标题重复");

        // A body that is not JSON, and an HTTP 500 even with a JSON body, both end in the generic
        // network-failure toast and leave the form open.
        answer(200, "<html>not json</html>");
        click(form, R.id.tv_submit);
        waitForToast("网络请求失败");

        answer(500, "{\"status\":\"0\",\"msg\":\"\"}");
        click(form, R.id.tv_submit);
        waitForToast("网络请求失败");
        assertFalse(form.isFinishing());

        // Status 0 with an object in data is the success path: a toast and the form finishes.
        answer(200, "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"7\"}}");
        click(form, R.id.tv_submit);
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
    }

    @Test
    public void listAnswersFillTheListOrShowItEmpty() throws Exception {
        SharedUtil.saveString("uid", "1001");
        // A data array with one message fills the list, hiding the empty panel and showing the
        // right button; the same status with no data shows the panel and hides the button.
        answer(200, "{\"status\":\"0\",\"msg\":\"\",\"data\":[{\"id\":\"5\",\"title\":\"通知\",\"content\":\"内容\",\"addtime\":\"0\",\"is_read\":\"0\"}]}");
        MessageCenterActivity center = open(MessageCenterActivity.class, null);
        settle();
        assertEquals(View.GONE, center.findViewById(R.id.ly_message).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_right).getVisibility());

        answer(200, "{\"status\":\"0\",\"msg\":\"\"}");
        MessageCenterActivity empty = open(MessageCenterActivity.class, null);
        settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ly_message).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.tv_right).getVisibility());
    }
}
