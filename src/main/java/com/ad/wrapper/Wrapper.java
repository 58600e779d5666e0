package com.ad.wrapper;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Base of the wrapper's modules. WrapperActivity creates each module, sets its activity and calls
 * onCreate. Every message of the app travels on the one subject, events.
 */
public class Wrapper {
    public static final Subject<Map<String, Object>, Map<String, Object>> events = PublishSubject.create();

    public Activity activity;

    public void onCreate(Bundle savedInstanceState) {
    }
}
