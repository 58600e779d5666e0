package com.ad.wrapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.Subject;

/**
 * The event bus. A message is a map holding its name under "event", its publisher under "sender"
 * and its arguments: one argument is stored under "value", more are key/value pairs. Delivery is
 * posted to the main looper, so subscribers get every message on the main thread, in publish
 * order.
 */
public class Rx {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void publish(String event, String sender, Object... args) {
        publish(Wrapper.events, event, sender, args);
    }

    public static void publish(Subject<Map<String, Object>, Map<String, Object>> subject, String event,
                               String sender, Object... args) {
        Map<String, Object> message = new HashMap<>();
        message.put("event", event);
        message.put("sender", sender);
        if (args.length == 1) {
            message.put("value", args[0]);
        } else {
            for (int i = 0; i + 1 < args.length; i += 2) {
                message.put(String.valueOf(args[i]), args[i + 1]);
            }
        }
        MAIN.post(() -> subject.onNext(message));
    }

    public static void publishMainThread(String event, String sender, Object... args) {
        publish(event, sender, args);
    }

    public static Observable<Map<String, Object>> subscribe(String event) {
        return Wrapper.events.filter(message -> event.equals(message.get("event")));
    }

    public static <T> Observable<T> subscribe(String event, Class<T> type) {
        return subscribe(event).map(message -> message.get("value")).filter(type::isInstance).cast(type);
    }

    public static <T> Observable<T> subscribeOnComputation(String event, Class<T> type) {
        return subscribe(event, type).subscribeOn(Schedulers.computation());
    }

    public static Observable<Void> subscribeVoid(String event) {
        return subscribe(event).map(message -> (Void) null);
    }

    public static Observable<String> subscribePublisher(String event) {
        return subscribe(event).map(message -> (String) message.get("sender"));
    }

    public static Observable<Activity> subscribeToLifecycle(String event) {
        return subscribe(event, Activity.class);
    }

    public static Observable<Activity> subscribeToLifecycle(Activity activity, String event) {
        return subscribeToLifecycle(event).filter(a -> a == activity);
    }
}
