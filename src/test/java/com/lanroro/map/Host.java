package com.lanroro.map;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: points the app at the shop-server stand-in, starts screens the
 * way the system would (the launcher, then each screen the app asks for) and runs the main looper
 * while the stand-in answers.
 */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in once per JVM, gives it a fresh state and points NetworkService at it. */
    public static ShopServer server() {
        ShopServer server = ShopServer.shared();
        server.reset();
        NetworkService.API_PRODUCT_URL = server.url();
        return server;
    }

    /** The launcher activity of the manifest, started as the system starts it. */
    public static Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The intent of the screen the app asked for last, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for, or returns null when it asked for none. */
    public static Activity next() throws Exception {
        Intent intent = nextIntent();
        return intent == null ? null : start(intent);
    }

    /**
     * Logs the member in through LoginActivity as a user does (password 123456 in the stand-in's
     * seed); the screens the login asks for are dropped.
     */
    public static void logIn(String user) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etxt_username)).setText(user);
        ((EditText) login.findViewById(R.id.etxt_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        while (nextIntent() != null) {
            // not part of the jobs that log in first
        }
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds (the
     * stand-in answers on other threads).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the calls that are in flight come back and be handled. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on the screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
