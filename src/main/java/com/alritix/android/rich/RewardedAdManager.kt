/*
 * Loads one rewarded ad at a time, shows it on request and reports through a callback whether the
 * user earned the reward. Construction starts the first load, and each dismissal or failed show
 * starts the next one, so showAd succeeds only after a load has completed. The context is held
 * weakly; once it is collected, no further loads begin and the ad slot stays empty.
 */
package com.alritix.android.rich

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.lang.ref.WeakReference

class RewardedAdManager(context: Context) {
    private val contextRef: WeakReference<Context>
    private var rewardedAd: RewardedAd? = null
    /**
     * Reset before each show and set by the earn listener, so the dismissal callback reports only
     * the result of this showing.
     */
    private var rewardEarned = false

    companion object {
        private const val adUnitId = "ca-app-pub-0000000000000000/0000000000"
        private var instance: RewardedAdManager? = null

        fun getInstance(): RewardedAdManager? {
            return instance
        }

        fun setInstance(manager: RewardedAdManager?) {
            instance = manager
        }

        fun clearAd(manager: RewardedAdManager) {
            manager.rewardedAd = null
        }
    }

    init {
        contextRef = WeakReference<Context>(context)

        loadAd()
    }

    fun isAdLoaded(): Boolean {
        return rewardedAd != null
    }


    fun showAd(activity: Activity, callback: (Boolean) -> Unit): Boolean {
        if (rewardedAd != null) {
            rewardEarned = false
            rewardedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    callback(rewardEarned)
                    loadAd()
                }

                // When showing fails the caller's callback is not invoked; only a reload starts.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    loadAd()
                }
            })

            rewardedAd!!.show(
                activity,
                OnUserEarnedRewardListener { rewardEarned = true })

            return true
        }

        // False means no ad was loaded, and the callback is never called for this request.
        return false
    }

    private fun loadAd() {
        val context = this.contextRef.get()
        if (context != null) {
            // Clearing first keeps isAdLoaded false until the new ad arrives; a failed load leaves
            // it null.
            rewardedAd = null
            val adRequest: AdRequest =
                AdRequest.Builder().build()
            RewardedAd.load(
                context,
                adUnitId,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        this@RewardedAdManager.rewardedAd = rewardedAd
                    }
                })
        }
    }
}
