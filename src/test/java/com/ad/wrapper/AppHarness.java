package com.ad.wrapper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import com.stub.host.SharedTestScheduler;

/**
 * Starts the app as the game does and records every bus message. Create it before anything
 * touches the app's classes (e.g. as a field of the test), so that the computation scheduler,
 * which drives the app's timers, is the harness's TestScheduler: advance() moves it and
 * Robolectric's clock together. Work on the io thread and the network is real: waitFor() idles
 * until a message arrives.
 */
public class AppHarness {

    /**
     * Other settings for a test class run with {@link Runner}: the keys of value() replace those of
     * the shipped am_project.txt; sdkConfig(), when set, replaces ad_sdk_config.txt.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Settings {
        String value() default "{}";

        String sdkConfig() default "";
    }

    /**
     * Packages the app's resources with the assets changed by the class's {@link Settings}.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws Exception {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties properties = super.getBuildSystemApiProperties();
            Settings settings = getTestClass().getJavaClass().getAnnotation(Settings.class);
            if (settings == null) {
                return properties;
            }
            try {
                Path assets = Files.createTempDirectory("assets");
                File shipped = new File(properties.getProperty("android_merged_assets"));
                for (File file : shipped.listFiles()) {
                    Files.copy(file.toPath(), assets.resolve(file.getName()));
                }
                JSONObject project = new JSONObject(new String(Files.readAllBytes(assets.resolve("am_project.txt")), StandardCharsets.UTF_8));
                JSONObject changes = new JSONObject(settings.value());
                for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    project.put(key, changes.get(key));
                }
                Files.write(assets.resolve("am_project.txt"), project.toString().getBytes(StandardCharsets.UTF_8));
                if (!settings.sdkConfig().isEmpty()) {
                    Files.write(assets.resolve("ad_sdk_config.txt"), settings.sdkConfig().getBytes(StandardCharsets.UTF_8));
                }
                File manifest = new File(properties.getProperty("android_merged_manifest"));
                String apk = assets + ".ap_";
                Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(),
                        "-S", new File(manifest.getParentFile(), "res").toString(), "-A", assets.toString(),
                        "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk).inheritIO().start();
                if (aapt.waitFor() != 0) {
                    throw new IllegalStateException("aapt failed");
                }
                properties.setProperty("android_resource_apk", apk);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return properties;
        }
    }

    public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    public final TestScheduler scheduler = new SharedTestScheduler();
    public ActivityController<? extends WrapperActivity> game;

    public AppHarness() {
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        Wrapper.events.subscribe(messages::add);
    }

    public WrapperActivity start() {
        return start(WrapperActivity.class);
    }

    /**
     * Launches the game's activity as the host does, and lets the start settle.
     */
    public <T extends WrapperActivity> T start(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity).create();
        // What the modules subscribe on the computation scheduler is in place at once, as with
        // real threads.
        scheduler.triggerActions();
        game = controller.start().postCreate(null).resume().visible();
        idle();
        return controller.get();
    }

    /**
     * Stores the accepted base policy, as a former start would have.
     */
    public static void acceptedPolicyBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("gdpr_storage", 0).edit()
                .putBoolean("base_policy_storage_status", true).commit();
    }

    /**
     * Runs what is due on the computation scheduler and the main looper, until both are quiet.
     */
    public void idle() {
        for (int i = 0; i < 10; i++) {
            scheduler.triggerActions();
            shadowOf(getMainLooper()).idle();
        }
    }

    public void advance(long seconds) {
        for (long i = 0; i < seconds * 10; i++) {
            scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            idle();
        }
    }

    public void publish(String event, Object... args) {
        Rx.publish(event, "Game", args);
        idle();
    }

    /**
     * Idles in real time until the event has been published (io thread, network), at most 10 s.
     */
    public Map<String, Object> waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 500 && last(event) == null; i++) {
            idle();
            Thread.sleep(20);
        }
        return last(event);
    }

    public List<Map<String, Object>> all(String event) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> message : messages) {
            if (event.equals(message.get("event"))) {
                found.add(message);
            }
        }
        return found;
    }

    public Map<String, Object> last(String event) {
        List<Map<String, Object>> found = all(event);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public Object value(String event) {
        Map<String, Object> message = last(event);
        return message == null ? null : message.get("value");
    }

    /**
     * Launches the activity that the app started last, over the game's activity, which pauses.
     */
    public ActivityController<? extends Activity> openStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        game.pause();
        ActivityController<? extends Activity> opened =
                Robolectric.buildActivity(activityClass(intent), intent).setup();
        idle();
        return opened;
    }

    /**
     * Destroys an opened activity (after it finished) and resumes the game's activity.
     */
    public void close(ActivityController<? extends Activity> opened) {
        opened.pause().stop().destroy();
        game.resume();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
