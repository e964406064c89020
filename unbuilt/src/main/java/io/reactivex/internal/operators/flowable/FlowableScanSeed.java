/*
 * Defines a Flowable operator and its subscriber. The subscriber keeps a done flag and sends its
 * terminal signals, requests and cancellation through a drain step guarded by its own atomic
 * counter.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {

    @Override
    protected final void d(FlowableSubscriber subscriber) {
        // A failure while subscribing goes downstream through EmptySubscription.error, which gives
        // the subscriber an empty subscription and then the error. throwIfFatal rethrows fatal
        // errors instead of delivering them.
        try {
            throw null;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return;
        }
    }

    static final class ScanSeedSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        volatile boolean done;
        Subscription upstream;

        ScanSeedSubscriber() {
            throw null;
        }

        final void drain() {
            // The class's AtomicInteger value serves as a work-in-progress counter. Only the
            // caller that moves it up from 0 enters the drain body; callers arriving at the same
            // time just raise the count.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onSubscribe(final Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                throw null;
            }
        }

        @Override
        public final void onNext(final T value) {
            if (done) {
                return;
            }

            try {
                throw null;
            } catch (final Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Upstream is cancelled before onError so that no more items arrive after the
                // failure. onError then sets done, so any later onNext returns early.
                upstream.cancel();
                onError(ex);
                return;
            }
        }

        @Override
        public final void onError(final Throwable t) {
            // A second terminal signal is not sent downstream. A late error goes to the global
            // RxJavaPlugins handler instead.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            drain();
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            done = true;
            drain();
        }

        @Override
        public final void request(final long n) {
            // validate rejects a request that is not positive, so only a positive n is added to
            // the demand.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(null, n);
                throw null;
            }
        }

        @Override
        public final void cancel() {
            upstream.cancel();
            if (getAndIncrement() == 0) {
                throw null;
            }
        }
    }
}
