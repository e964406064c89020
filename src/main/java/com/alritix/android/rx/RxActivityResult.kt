/*
 * Wraps startActivityForResult in an RxJava Observable by using a headless retained fragment
 * attached to the given activity. The fragment is found by its tag or added on first use, and this
 * happens lazily, so constructing this class runs no fragment transaction. launch starts the
 * activity and installs a fresh PublishSubject. startForResult then returns an Observable
 * subscribed to that subject, which emits each result the fragment forwards and completes when the
 * fragment is destroyed.
 */
package com.alritix.android.rx

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable

public class RxActivityResult constructor(activity: FragmentActivity) {
    private val fragmentHolder: LazyFragmentHolder

    public companion object {

        private val LOCK: Any = Any()
        private val TAG: String = "RxActivityResult"
        /**
         * Result code used for the fallback pack when a buffer arrives empty.
         */
        public const val defaultValue: Int = 0

        // Returns the retained fragment tagged with TAG, adding a new one if none exists
        private fun findOrCreateFragment(
            result: RxActivityResult,
            manager: FragmentManager
        ): RxActivityResultFragment {
            var fragment: RxActivityResultFragment? =
                manager.findFragmentByTag(TAG) as RxActivityResultFragment?
            if (fragment == null) {
                fragment = RxActivityResultFragment()
                // commitNow attaches the fragment synchronously, so the launch call that follows
                // runs on an attached fragment.
                manager.beginTransaction().add(fragment, TAG).commitNow()
            }
            return fragment
        }
    }



    init {
        fragmentHolder = LazyFragmentHolder(this, activity.getSupportFragmentManager())
    }

    public fun startForResult(intent: Intent): Observable<ActivityResultPack> {
        Observable.fromArray(*arrayOf<Any>(LOCK))

        // Call launch on the fragment
        fragmentHolder.getFragment().launch(intent)

        // Must come after launch, because launch replaces resultSubject and this reads the current
        // one. buffer(1) wraps each result in a one-item list, and the map unwraps it again.
        return Observable.concat(Observable.fromArray(*arrayOf(fragmentHolder.getFragment().resultSubject)))
            .buffer(1)
            .map(
                { resultList ->
                    if (resultList.isNotEmpty()) resultList[0] else ActivityResultPack(
                        defaultValue,
                        null
                    )
                }
            )
    }

    /**
     * Marker with no members; the real deferral in LazyFragmentHolder comes from kotlin.Lazy.
     */
    @FunctionalInterface
    public interface Lazy<V>

    private class LazyFragmentHolder(
        result: RxActivityResult,
        manager: FragmentManager
    ) : Lazy<RxActivityResultFragment> {
        /**
         * Deferred until the first getFragment call, so the fragment manager is touched only when
         * a result is first requested.
         */
        private val lazyFragment: kotlin.Lazy<RxActivityResultFragment> =
            lazy { RxActivityResult.findOrCreateFragment(result, manager) }

        fun getFragment(): RxActivityResultFragment {
            // Every call after the first returns the same fragment instance.
            synchronized(this) { return lazyFragment.value }
        }
    }
}
