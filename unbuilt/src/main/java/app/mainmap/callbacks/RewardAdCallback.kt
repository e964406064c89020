/*
 * Handles the results of the rewarded-ad step in loading a record. For kind 0, true shows a
 * rewarded ad whose result goes to a new kind-1 instance with the same record and action, while
 * false runs the action instead. Kind 1 passes the record, the action and the Boolean to
 * MainMapActivity.handleRecordChoice.
 */
package app.mainmap.callbacks

import com.alritix.android.rich.RewardedAdManager
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.rich.record.GameRecord

/**
 * kind is fixed by argument order: (activity, record, callback) gives 1, (activity, callback,
 * record) gives 0. value must be a Boolean.
 */
class RewardAdCallback private constructor(val kind: Int, val activity: MainMapActivity, val record: GameRecord, val callback: MainMapAction?) : Function1<Any?, Unit> {

    constructor(activity: MainMapActivity, record: GameRecord, callback: MainMapAction?) : this(1, activity, record, callback)

    constructor(activity: MainMapActivity, callback: MainMapAction?, record: GameRecord) : this(0, activity, record, callback)

    override fun invoke(value: Any?) {
        val watched: Boolean = value as Boolean
        when (kind) {
            0 -> {
                // If true arrives but no RewardedAdManager instance exists, nothing happens.
                if (watched) {
                    val manager = RewardedAdManager.getInstance()
                    if (manager != null) {
                        manager.showRewardedAd(activity, RewardAdCallback(activity, this@RewardAdCallback.record, this@RewardAdCallback.callback))
                    }
                } else {
                    this@RewardAdCallback.callback?.invoke()
                }
            }
            else -> {
                MainMapActivity.handleRecordChoice(activity, this@RewardAdCallback.record, this@RewardAdCallback.callback, watched)
            }
        }
    }
}
