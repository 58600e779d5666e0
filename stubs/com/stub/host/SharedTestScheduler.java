package com.stub.host;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.TestScheduler;
import rx.subscriptions.Subscriptions;

/**
 * Part of the game stand-in: the clock of the app's computation scheduler for the host and the
 * tests. A TestScheduler that io threads may also use (a request's retry timer, an unsubscribe)
 * while the host or a test moves it: its queue is only touched under the scheduler's lock.
 */
public class SharedTestScheduler extends TestScheduler {
    @Override
    public synchronized void advanceTimeBy(long delayTime, TimeUnit unit) {
        super.advanceTimeBy(delayTime, unit);
    }

    @Override
    public synchronized void triggerActions() {
        super.triggerActions();
    }

    @Override
    public Worker createWorker() {
        Worker worker = super.createWorker();
        return new Worker() {
            @Override
            public Subscription schedule(Action0 action) {
                synchronized (SharedTestScheduler.this) {
                    return locked(worker.schedule(action));
                }
            }

            @Override
            public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                synchronized (SharedTestScheduler.this) {
                    return locked(worker.schedule(action, delayTime, unit));
                }
            }

            @Override
            public Subscription schedulePeriodically(Action0 action, long initialDelay, long period, TimeUnit unit) {
                synchronized (SharedTestScheduler.this) {
                    return locked(worker.schedulePeriodically(action, initialDelay, period, unit));
                }
            }

            @Override
            public long now() {
                return worker.now();
            }

            @Override
            public void unsubscribe() {
                worker.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return worker.isUnsubscribed();
            }
        };
    }

    private Subscription locked(Subscription scheduled) {
        return Subscriptions.create(() -> {
            synchronized (SharedTestScheduler.this) {
                scheduled.unsubscribe();
            }
        });
    }
}
