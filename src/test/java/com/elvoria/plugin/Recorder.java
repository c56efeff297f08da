/*
 * A catch-all listener. as() wraps any listener interface in a dynamic proxy whose calls land in
 * invoke, which adds the method name to events and keeps the latest arguments for each name in
 * args. Static helpers drive Robolectric's main looper, the latest dialog, the connectivity shadow
 * and the log shadow. Tests use them to advance time, tap or close an ad, switch the network on or
 * off, and read log lines by tag.
 */
package com.elvoria.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.elvoria.plugin.listener.JCProxyADListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Test helper: listeners that record each callback's name and arguments, as the game's C# proxy
 * would receive them, and the player's and the host's part (looper, dialog, banner, network).
 */
public final class Recorder implements InvocationHandler {
    /**
     * Callback names in call order, with repeats kept.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Keeps only the last call's arguments for each name, so a repeated callback overwrites its
     * earlier entry.
     */
    public final Map<String, Object[]> args = new HashMap<>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] arguments) {
        // Object methods on the proxy are not recorded. equals compares identity, hashCode uses
        // the identity hash, and anything else, such as toString, returns a fixed text.
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == arguments[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Recorder";
        }
        events.add(method.getName());
        args.put(method.getName(), arguments);
        // Null suits void callbacks. A listener method returning a primitive would throw
        // NullPointerException on unboxing.
        return null;
    }

    public Object arg(String event, int index) {
        // Throws NullPointerException if the event was never called, or if the method takes no
        // parameters, because the proxy then passes null arguments.
        return args.get(event)[index];
    }

    /**
     * Sets this recorder as the game's listener and launches the launcher activity.
     */
    public ELVORIAActivity launch() {
        // The listener is set before the activity starts, because the launch itself triggers ad
        // callbacks.
        ELVORIAProxy.setProxyADListener(as(JCProxyADListener.class));
        // setup() takes the activity through create, start, resume and visible.
        ELVORIAActivity activity = Robolectric.buildActivity(ELVORIAActivity.class).setup().get();
        idle(0);
        return activity;
    }

    public static void idle(long seconds) {
        // Advances the paused main looper's clock and runs the tasks due by then. Zero seconds
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void tapAd() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(0);
    }

    public static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes connectivity checks see no network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
