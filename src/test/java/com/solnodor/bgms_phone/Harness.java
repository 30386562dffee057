package com.solnodor.bgms_phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.ui.activitys.GuideActivity;
import com.solnodor.bgms_phone.ui.activitys.MainActivity;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import controlcenter.ControlCenterServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: a fresh server stand-in on a loopback port for each test, with bgms.server pointing
 * the app at it; plus waiting on the main looper and recording views.
 */
public class Harness extends ExternalResource {

    public ControlCenterServer server;

    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Override
    protected void before() {
        server = ControlCenterServer.start(0);
        System.setProperty("bgms.server", server.baseUrl());
        MainApplication.reset();
        MainApplication.setUsername(null);
        MainApplication.setPassword(null);
        MainApplication.setAccountUuid(null);
    }

    @Override
    protected void after() {
        for (ActivityController<?> activity : activities) {
            activity.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("bgms.server");
    }

    /** Saves credentials as a log-in does and starts the application again, so that it loads them. */
    public static void storeCredentials(String username, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("username", username).putString("password", password).commit();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Starts the launcher, lets its welcome delay pass and follows it to the MainActivity it starts. */
    public MainActivity launch() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        runFor(1200);
        Intent next = shadowOf(guide.get()).getNextStartedActivity();
        activities.add(guide);
        return start(MainActivity.class, next);
    }

    /** Starts an activity of the app and lets its first loads come back. */
    public <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        activities.add(controller);
        runFor(700);
        return controller.get();
    }

    /** Launches with the stored credentials of the seeded group member: the main screen. */
    public MainActivity launchSignedIn() {
        storeCredentials("13800000000", "123456");
        return launch();
    }

    /** The fragment on top of the app's stack. */
    public static BaseFragment top() {
        return FragmentsManger.peek();
    }

    public static String screen() {
        return top().getClass().getSimpleName();
    }

    /** A view of the top fragment. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(int id) {
        return (V) top().getView().findViewById(id);
    }

    /** Clicks a view of the top fragment and lets the click's work run for a while. */
    public static void click(int id) {
        view(id).performClick();
        runFor(300);
    }

    public static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The parameters of each request the server stand-in got on a path ending with path, in order. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (server.requests) {
            for (ControlCenterServer.Request request : server.requests) {
                if (request.path.endsWith(path)) {
                    found.add(request.params);
                }
            }
        }
        return found;
    }

    /** Moves the main looper's clock on without waiting, for the screens' own fixed delays. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper with its clock in step with real time, as on a phone. */
    public static void runFor(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts on screen under root: each shown text view's text, or its hint while empty. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (!root.isShown()) {
            return texts;
        }
        if (root instanceof TextView) {
            TextView text = (TextView) root;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper (where the app's callbacks arrive) until done holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the named fragment is on top. */
    public static void waitForScreen(final String name) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen().equals(name);
            }
        });
    }

    /** Waits until calls holds an entry starting with prefix and returns it. */
    public static String waitForCall(final List<String> calls, final String prefix) {
        final String[] found = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (calls) {
                    for (String call : calls) {
                        if (call.startsWith(prefix)) {
                            found[0] = call;
                            return true;
                        }
                    }
                    return false;
                }
            }
        });
        return found[0];
    }

    private static final Gson GSON = new Gson();

    /** A view that writes each call to calls as "method" or "method:args" (objects as JSON). */
    @SuppressWarnings("unchecked")
    public static <T> T record(Class<T> view, final List<String> calls) {
        return (T) Proxy.newProxyInstance(view.getClassLoader(), new Class[]{view}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
                }
                StringBuilder call = new StringBuilder(method.getName());
                for (int i = 0; args != null && i < args.length; i++) {
                    call.append(i == 0 ? ":" : ",").append(args[i] instanceof String ? args[i] : GSON.toJson(args[i]));
                }
                synchronized (calls) {
                    calls.add(call.toString());
                }
                return null;
            }
        });
    }
}
