package com.lanroro.map;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: points the app at the shop-server stand-in, starts screens the
 * way the system would (the launcher, then each screen the app asks for) and runs the main looper
 * while the stand-in answers.
 */
public final class Host {
    private Host() {
    }

    /** The stand-in's handlers that a test replaced, put back by the next {@link #server()}. */
    private static final Map<String, ShopServer.Handler> replaced = new HashMap<>();

    /** Starts the stand-in once per JVM, gives it a fresh state and points NetworkService at it. */
    public static ShopServer server() {
        ShopServer server = ShopServer.shared();
        server.reset();
        try {
            Map<String, ShopServer.Handler> routes = routes();
            replaced.forEach((path, handler) -> {
                if (handler == null) {
                    routes.remove(path);
                } else {
                    routes.put(path, handler);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        replaced.clear();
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
        type(login, R.id.etxt_username, user);
        type(login, R.id.etxt_pwd, "123456");
        click(login, R.id.btn_login);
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

    /**
     * Runs the main looper until the condition holds. Messages run one at a time and the clock moves on
     * a little after each: the pull-to-refresh header animates by posting itself until its scroller is
     * done, which takes clock time, so running the looper without moving the clock would never end.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
            Thread.sleep(10);
        }
    }

    /** One frame: the messages that are due run one at a time, the clock moving on after each. */
    public static void step() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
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

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the button with this label (action sheets and snackbars lay theirs over the window). */
    public static void clickButton(Activity a, String label) throws Exception {
        settle();
        Button b = findButton(a.getWindow().getDecorView(), label);
        if (b == null) {
            throw new AssertionError("no button " + label + " in " + texts(a));
        }
        b.performClick();
        settle();
    }

    private static Button findButton(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Lets the views measure and lay out the data that arrived. */
    public static void layout() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A finger tap on the middle of the view, handed down from the window as the screen does. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger drag down or up the middle of the view, between two heights (fractions of its height), then let go. */
    public static void drag(View v, float from, float to) {
        float x = v.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() * from, 0));
        for (int i = 1; i <= 10; i++) {
            float y = v.getHeight() * (from + (to - from) * i / 10);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, v.getHeight() * to, 0));
        // what the drag set going comes to rest
        for (int i = 0; i < 120; i++) {
            step();
        }
    }

    /**
     * The camera app's part: it writes a photo through the output Uri that the app granted it, and
     * answers RESULT_OK.
     */
    public static void takePhoto(Activity a, Intent camera) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = a.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The frame's header has gone back: no refresh running, the content at the top again. */
    public static boolean headerClosed(PtrFrameLayout frame) {
        return !frame.isRefreshing() && frame.getContentView().getTop() == 0;
    }

    /** Counts from now on the requests that reach this path of the stand-in. */
    public static AtomicInteger requests(String path) throws Exception {
        AtomicInteger n = new AtomicInteger();
        replace(path, handler -> r -> {
            n.incrementAndGet();
            return handler.handle(r);
        });
        return n;
    }

    /** From now on this path of the stand-in answers with an HTTP error status: the body the app reads is null. */
    public static void httpError(String path) throws Exception {
        replace(path, handler -> r -> {
            throw new IllegalStateException("failed on purpose: " + path);
        });
    }

    /** From now on this path answers an empty body, which the app's converter can't read: its call fails. */
    public static void emptyReply(String path) throws Exception {
        replace(path, handler -> r -> new ShopServer.Html(""));
    }

    /**
     * From now on this path of the stand-in answers only once the latch is counted down (the stand-in
     * answers one request at a time, so the ones behind it wait too).
     */
    public static CountDownLatch hold(String path) throws Exception {
        CountDownLatch open = new CountDownLatch(1);
        replace(path, handler -> r -> {
            open.await(30, TimeUnit.SECONDS);
            return handler.handle(r);
        });
        return open;
    }

    private static void replace(String path, Function<ShopServer.Handler, ShopServer.Handler> wrap) throws Exception {
        Map<String, ShopServer.Handler> routes = routes();
        ShopServer.Handler handler = routes.get(path);
        replaced.putIfAbsent(path, handler);
        routes.put(path, wrap.apply(handler));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ShopServer.Handler> routes() throws Exception {
        Field f = ShopServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, ShopServer.Handler>) f.get(ShopServer.shared());
    }

    /** A value the app keeps in its settings. */
    public static String sp(String key) {
        return SpUtil.getInstance(RuntimeEnvironment.getApplication()).getStringValue(key);
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }
}
