/*
 * A headless fragment that starts an activity for a result and forwards the matching result
 * through a PublishSubject. It is retained across configuration changes, so a pending result still
 * reaches the same subject. Destroying the fragment completes that subject.
 */
package com.alritix.android.rx

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

public class RxActivityResultFragment : Fragment() {
    /**
     * Results that arrive with any other request code are ignored in onActivityResult.
     */
    private val requestCode: Int = 9999
    public var resultSubject: PublishSubject<ActivityResultPack>? = null
        private set


    public fun launch(intent: Intent) {
        this.startActivityForResult(intent, this.requestCode)
        // Each launch replaces the subject, so subscribers to an earlier subject receive no
        // further results.
        this.resultSubject = PublishSubject.create()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            this.resultSubject?.onNext(ActivityResultPack(resultCode, data))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRetainInstance(true)
    }

    public override fun onDestroy() {
        super.onDestroy()
        this.resultSubject?.onComplete()
    }
}
