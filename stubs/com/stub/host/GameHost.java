// Stand-in for the game that hosts the wrapper: runs the app under Robolectric and takes commands on stdin.
package com.stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.applovin.sdk.AppLovinSdk;
import com.stub.server.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the manifest's launcher activity and every activity the app starts, as a stack, runs
 * the main looper on real time, prints every bus message and reads one command a line:
 * {@code <event> key=value ...} publishes on the bus (true/false, integers, 5L for a Long, else
 * text; a lone value lands under "value"); pause, resume, back, recreate (as a rotation does),
 * click &lt;id or class name&gt;, screen, fill on|off, wait &lt;seconds&gt;, quit. End of input quits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    private Application app;
    private long clock;
    /**
     * The app's timers run on this clock, which steps with real time but skips the seconds that
     * Robolectric spends loading classes, so that no timeout fires during a start.
     */
    private final TestScheduler computation = new SharedTestScheduler();

    public static void main(String[] args) {
        Result result = new JUnitCore().run(GameHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        HttpServer server = StubServer.start("stubs/server-data");
        app = RuntimeEnvironment.getApplication();
        Wrapper.events.subscribe(GameHost::print);
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                for (String line; (line = in.readLine()) != null; ) {
                    input.put(line.trim());
                }
                input.put("quit");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        reader.setDaemon(true);
        reader.start();
        RxJavaHooks.setOnComputationScheduler(scheduler -> computation);
        clock = System.nanoTime();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!stack.isEmpty()) {
            String line = input.poll(20, TimeUnit.MILLISECONDS);
            if (line != null && !line.isEmpty()) {
                System.out.println("[host] > " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(line.split("\\s+"));
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            }
            step();
        }
        server.stop(0);
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "pause":
                // Both commands act on the bottom activity of the stack, the launcher one, and
                // never on the one on top, unlike Android, where an app going to the background
                // pauses its top activity and the ones below are already stopped.
                stack.get(0).pause();
                break;
            case "resume":
                stack.get(0).resume();
                break;
            case "back":
                top().onBackPressed();
                break;
            case "recreate":
                stack.get(stack.size() - 1).recreate();
                break;
            case "click":
                tap(words[1]);
                break;
            case "screen":
                printTree(top().getWindow().getDecorView(), "");
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                if (popup != null && popup.isShowing()) {
                    System.out.println("PopupWindow:");
                    printTree(popup.getContentView(), "  ");
                }
                break;
            case "fill":
                AppLovinSdk.setFill(words[1].equals("on"));
                com.mobfox.sdk.banner.Banner.setFill(words[1].equals("on"));
                break;
            case "wait":
                long end = System.nanoTime() + (long) (Double.parseDouble(words[1]) * 1e9);
                while (System.nanoTime() < end && !stack.isEmpty()) {
                    step();
                    Thread.sleep(20);
                }
                break;
            default:
                List<Object> args = new ArrayList<>();
                for (int i = 1; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    if (pair.length == 1 || (words.length == 2 && pair[0].equals("value"))) {
                        args.add(parse(pair[pair.length - 1]));
                    } else {
                        args.add(pair[0]);
                        args.add(parse(pair[1]));
                    }
                }
                Rx.publish(words[0], "Game", args.toArray());
        }
    }

    private static Object parse(String value) {
        if (value.equals("true") || value.equals("false")) {
            return Boolean.valueOf(value);
        }
        if (value.matches("-?\\d+")) {
            return Integer.valueOf(value);
        }
        if (value.matches("-?\\d+L")) {
            return Long.valueOf(value.substring(0, value.length() - 1));
        }
        return value;
    }

    /** Runs the main looper up to the real time, launches started activities, closes finished ones. */
    private void step() {
        long now = System.nanoTime();
        // Each step moves the app's clocks by at most 100 ms, and the rest of the gap is dropped
        // because clock is then set to now. After a one-second stall, for example while
        // Robolectric loads classes, the app's timers see only 100 ms pass, unlike a device, where
        // the full second would have elapsed.
        long elapsed = Math.min(now - clock, TimeUnit.MILLISECONDS.toNanos(100));
        try {
            computation.advanceTimeBy(elapsed, TimeUnit.NANOSECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(elapsed));
        } catch (RuntimeException e) {
            System.out.println("[host] uncaught on the main thread:");
            e.printStackTrace(System.out);
        }
        clock = now;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            start(intent);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                finish(i);
            }
        }
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            // An implicit intent is never resolved here: it is only logged and dropped. Android
            // would instead match it against the installed activities, or throw
            // ActivityNotFoundException when none fits.
            System.out.println("[host] no activity here for " + intent + " " + intent.getData());
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[host] no class for " + intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        System.out.println("[host] start " + type.getSimpleName());
        ActivityController<? extends Activity> created = Robolectric.buildActivity(type, intent).create();
        // What the app subscribes on the computation scheduler is in place at once, as with real threads.
        computation.triggerActions();
        stack.add(created.start().postCreate(null).resume().visible());
        if (below != null) {
            below.stop();
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> finished = stack.remove(index);
        System.out.println("[host] finish " + finished.get().getClass().getSimpleName());
        if (index == stack.size()) {
            finished.pause();
            if (index > 0) {
                // Only the activity just below the finished top one is brought back. Its restart
                // and resume come after the finished one pauses and before it stops, the same
                // order Android uses when the top activity finishes.
                stack.get(index - 1).restart().resume();
            }
            finished.stop();
        }
        finished.destroy();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** A tap (down and up) on the view with that id name (app's, else android's), else on the first of that class. */
    private void tap(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        View view = find(top().getWindow().getDecorView(), id, name);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (view == null && popup != null && popup.isShowing()) {
            view = find(popup.getContentView(), id, name);
        }
        if (view == null || !view.isShown()) {
            System.out.println("[host] no view " + name + " on screen");
            return;
        }
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View find(View view, int id, String name) {
        if ((id != 0 && view.getId() == id) || view.getClass().getSimpleName().equals(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTree(View view, String indent) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String visibility = view.getVisibility() == View.VISIBLE ? "visible"
                : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
        System.out.println(indent + name(view) + id + " " + visibility + " " + view.getWidth() + "x"
                + view.getHeight() + " at " + at[0] + "," + at[1]
                + (view instanceof TextView ? " \"" + brief(((TextView) view).getText()) + "\"" : ""));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void print(Map<String, Object> message) {
        StringBuilder line = new StringBuilder("[bus] " + message.get("event") + " from " + message.get("sender"));
        for (Map.Entry<String, Object> entry : new TreeMap<>(message).entrySet()) {
            if (!entry.getKey().equals("event") && !entry.getKey().equals("sender")) {
                line.append(' ').append(entry.getKey()).append('=').append(brief(entry.getValue()));
            }
        }
        System.out.println(line);
    }

    private static String brief(Object value) {
        String text = value instanceof View || value instanceof Activity ? name(value)
                : String.valueOf(value).replaceAll("\\s+", " ");
        return text.length() > 100 ? text.substring(0, 97) + "..." : text;
    }

    private static String name(Object object) {
        String name = object.getClass().getSimpleName();
        return name.isEmpty() ? object.getClass().getName() : name;
    }
}
