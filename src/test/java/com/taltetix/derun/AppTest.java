package com.taltetix.derun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.taltetix.derun.login.LoginActivity;
import com.taltetix.first.util.SharedUtil;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one backend stand-in for the whole run, reached through the JVM's proxy
 * settings as the app reaches its real server; helpers to wait for replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        server.useAsProxy();
        // ButterKnife ignores bound clicks until the looper runs what the last click posted; a
        // test that ended right after a click would leave clicks off for the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens of earlier tests are never destroyed: a new bus keeps them from getting events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (replies arrive on it), at most 30 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request is queued or running, then runs what the replies posted. */
    protected static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From here on, plain HTTP reaches nothing (no proxy, no kept connection) until the next test starts. */
    protected static void noPlainHttp() {
        System.setProperty("http.proxyPort", "1");
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <A extends Activity> A open(Class<A> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        ActivityController<A> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in on the launcher screen as a user does: phone, SMS code from the stand-in's console,
     * role (0 student, 1 parent), submit. Returns the screen the login opened.
     */
    protected static Activity signIn(String phone, int role) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login, R.id.tv_code);
        waitFor(() -> !"获取验证码".equals(text(login, R.id.tv_code)));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        click(login, R.id.tv_role);
        pick(role);
        click(login, R.id.tv_last);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login);
    }

    /** Opens whatever screen the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A fresh member made through the login screen, with the uid that its profile screen saves once
     * the profile is done; returns the uid.
     */
    protected static String member(String phone, int role) {
        String uid = signIn(phone, role).getIntent().getStringExtra("uid");
        SharedUtil.saveString("uid", uid);
        return uid;
    }

    /**
     * A request straight to the backend stand-in, as another device would send it; it must succeed.
     * Returns the reply's data object, or the whole reply when data is not an object.
     */
    protected static JsonObject api(String route, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url("http://api.example/index.php?s=/" + route).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new JsonParser().parse(r.body().string()).getAsJsonObject();
            assertTrue(reply.toString(), "0".equals(reply.get("status").getAsString()));
            return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The prefs that login saves for this member, as if they had logged in. */
    protected static void prefs(String uid, String groupId) {
        SharedUtil.userInfo(RuntimeEnvironment.getApplication());
        SharedUtil.saveString("uid", uid);
        SharedUtil.saveString("groupId", groupId);
    }

    /** Picks an item in the picker dialog that is showing. */
    protected static void pick(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
