/*
 * Defines a parallel operator whose rails pass upstream signals to workers through Runnable
 * subscribers. The shared base class holds done, error and cancelled flags and uses its
 * AtomicInteger value as a work-in-progress counter, so signals arriving on any thread lead to at
 * most one active drain. Each of the two subclasses supplies its own onSubscribe and run.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T>extends ParallelFlowable<T>{

    final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {
        MultiWorkerCallback() {
            throw null;
        }
    }

    static abstract class BaseRunOnSubscriber<T>
    extends AtomicInteger
    implements FlowableSubscriber<T>, Subscription, Runnable {
        volatile boolean done;
        /**
         * error is written before the volatile done flag is set, so a reader that sees done as
         * true also sees the error. A null error means normal completion.
         */
        Throwable error;

        volatile boolean cancelled;

        int consumed;

        Subscription upstream;

        @Override
        public final void cancel() {
            // The cancelled check lets cancel act only once; later calls do nothing.
            if (!cancelled) {
                cancelled = true;
                upstream.cancel();
                throw null;
            }
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            done = true;
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onError(Throwable t) {
            // An error that arrives after a terminal signal goes to RxJavaPlugins rather than
            // downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            error = t;
            done = true;
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onNext(T t) {
            // Items that arrive after a terminal signal are dropped.
            if (!done) {
                throw null;
            }
        }

        @Override
        public final void request(long n) {
            // Only a valid positive request is added to the outstanding demand. Such a request
            // starts a drain only when none is already running.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(null, n);
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }
    }

    static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T> {

        @Override
        public final void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T> {
        @Override
        public final void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }
}
