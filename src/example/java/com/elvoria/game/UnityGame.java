/*
 * Drives the ad plugin on the JVM under Robolectric the way the game's C# side would. It registers
 * a dynamic-proxy JCProxyADListener that prints every callback, and launches ELVORIAActivity with
 * a launcher intent. It then runs each whitespace-separated step from the "calls" system property,
 * or from DEFAULT_CALLS if that property is absent. Gesture steps act on the latest dialog or on
 * the activity's content view; every other step is a static ELVORIAProxy call resolved by
 * callStatic. The main looper is idled after launch and after each step, so posted work and
 * callbacks print before the next step starts.
 */
package com.elvoria.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.elvoria.plugin.ELVORIAActivity;
import com.elvoria.plugin.listener.JCProxyADListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

/**
 * Example, not a test: plays the Unity engine's and the game's C# scripts' part. It launches the
 * launcher activity, sets an ad listener made as C#'s AndroidJavaProxy is, and makes
 * ELVORIAProxy's static calls by name as AndroidJavaClass.CallStatic does, with the player's
 * gestures on the stand-in ads in between.
 *
 * <pre>mvn -q test -Dtest=UnityGame [-Dcalls="isRewardVideoReady showRewardVideo tap close"]</pre>
 *
 * A call is a method name, with int arguments after a colon ("entryAdScenario:1"); an Activity
 * parameter gets the current activity. Gestures: tap and close on the open full-screen ad,
 * tapBanner, and wait:SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGame {
    /**
     * Each full-screen format is checked, shown, tapped and then closed in that order, because tap
     * and close act on the dialog that the show opened.
     */
    private static final String DEFAULT_CALLS = "isRewardVideoReady showRewardVideo tap close"
            + " isInterReady showInter tap close isIVideoReady showIVideo tap close"
            + " tapBanner entryAdScenario:1 entryAdScenario:3 initSDK";

    @Test
    public void play() throws Exception {
        // Sends Robolectric's captured Log output to stdout, so plugin logs interleave with the
        // printed C# lines.
        ShadowLog.stream = System.out;
        Class<?> proxyClass = Class.forName("com.elvoria.plugin.ELVORIAProxy");
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{JCProxyADListener.class},
                (proxy, method, args) -> {
                    // equals, hashCode and toString are routed through this handler too; returning
                    // null for hashCode's int would throw NullPointerException, so each gets a
                    // local answer.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "JCProxyADListener";
                    }
                    // args is null for no-argument methods, so the output is, for example, "C# <-
                    // onVideoClosed()" or "C# <- onRewarded[true]".
                    System.out.println("C# <- " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                });
        callStatic(proxyClass, "setProxyADListener", listener);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.elvoria.game", ELVORIAActivity.class.getName());
        // setup() takes the activity through create, start and resume before any step runs.
        Robolectric.buildActivity(ELVORIAActivity.class, launch).setup();
        idle(Duration.ZERO);

        // trim keeps leading spaces from producing an empty first step.
        for (String step : System.getProperty("calls", DEFAULT_CALLS).trim().split("\\s+")) {
            System.out.println("== " + step);
            // A limit of 2 splits "wait:5" into "wait" and "5"; a step without a colon stays a
            // single element.
            String[] parts = step.split(":", 2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (step.equals("tap")) {
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            } else if (step.equals("close")) {
                dialog.dismiss();
            } else if (step.equals("tapBanner")) {
                // Expects the banner to be the last child added to the activity's content view.
                ViewGroup content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
                content.getChildAt(content.getChildCount() - 1).performClick();
            } else if (parts[0].equals("wait")) {
                // Advances the paused main looper's clock, so delayed tasks due within that many
                // seconds run.
                idle(Duration.ofSeconds(Long.parseLong(parts[1])));
            } else {
                // Comma-separated arguments stay Strings here; "entryAdScenario:1" gives ["1"],
                // which callStatic parses for an int parameter.
                Object[] args = parts.length > 1 ? parts[1].split(",") : new Object[0];
                System.out.println("C# -> " + step + " returned " + callStatic(proxyClass, parts[0], args));
            }
            idle(Duration.ZERO);
        }
    }

    /**
     * Picks the first public method with the name whose count of non-Activity parameters equals
     * args.length, so overloads with the same count depend on getMethods order. For m(Activity,
     * int) with ["3"], given is 1 and values become [currentActivity, 3]; the method is invoked
     * with a null target as a static call.
     */
    private static Object callStatic(Class<?> cls, String name, Object... args) throws Exception {
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long given = Arrays.stream(types).filter(type -> type != Activity.class).count();
            if (method.getName().equals(name) && given == args.length) {
                Object[] values = new Object[types.length];
                for (int i = 0, next = 0; i < types.length; i++) {
                    if (types[i] == Activity.class) {
                        values[i] = UnityPlayer.currentActivity;
                    } else {
                        Object arg = args[next++];
                        // Only int parameters are converted; every other type gets the argument
                        // exactly as it was given.
                        values[i] = types[i] == int.class ? Integer.parseInt((String) arg) : arg;
                    }
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void idle(Duration duration) {
        // Duration.ZERO runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
