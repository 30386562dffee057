package com.solnodor.bgms_phone;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.rules.ExternalResource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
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

    @Override
    protected void before() {
        server = ControlCenterServer.start(0);
        System.setProperty("bgms.server", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("bgms.server");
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
