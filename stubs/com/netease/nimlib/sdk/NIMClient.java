// Stand-in for NetEase IM's NIMClient (the SDK needs its own service process and NetEase's servers).
// Needs no init. A login with a non-blank account and token succeeds, any other fails with 302; answers
// and events come on the main thread. Tests: kickOutByOtherClient() plays another client logging in with
// this account; reset() forgets the login and every observer (observers live as long as the process).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NIMClient {
    private static final List<Observer<List<OnlineClient>>> clientObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private static LoginInfo loggedIn;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The answer goes out once the caller has set its callback. */
    private static final AuthService AUTH = info -> (AbortableFuture<LoginInfo>) callback -> post(() -> {
        if (blank(info.getAccount()) || blank(info.getToken())) {
            callback.onFailed(302);
            return;
        }
        loggedIn = info;
        for (Observer<StatusCode> o : statusObservers) o.onEvent(StatusCode.LOGINED);
        callback.onSuccess(info);
    });

    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
            if (register) clientObservers.add(observer);
            else clientObservers.remove(observer);
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            if (register) statusObservers.add(observer);
            else statusObservers.remove(observer);
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) return (T) AUTH;
        if (service == AuthServiceObserver.class) return (T) AUTH_OBSERVER;
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }

    /** No messages arrive here, so there is nothing to notify of. */
    public static void toggleNotification(boolean on) {
    }

    /** No messages arrive here, so there is nothing to notify of. */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }

    /** For tests: another client logs in with the logged-in account; observers hear of it, then of KICKOUT. */
    public static void kickOutByOtherClient() {
        if (loggedIn == null) return;
        final List<OnlineClient> others = Collections.singletonList(new OnlineClient() {
        });
        post(() -> {
            for (Observer<List<OnlineClient>> o : clientObservers) o.onEvent(others);
        });
        post(() -> {
            loggedIn = null;
            for (Observer<StatusCode> o : statusObservers) o.onEvent(StatusCode.KICKOUT);
        });
    }

    /** For tests: forgets the login and every observer. */
    public static void reset() {
        loggedIn = null;
        clientObservers.clear();
        statusObservers.clear();
    }
}
