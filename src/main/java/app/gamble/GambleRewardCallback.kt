package app.gamble

import com.alritix.android.rich.RewardedAdManager
import com.alritix.android.rich.gamble.GambleActivity

/**
 * kind 0 is the first stage and any other kind is the second; value must be a Boolean in both.
 */
class GambleRewardCallback(val activity: GambleActivity, val amount: Int, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val rewarded: Boolean = value as Boolean
        when (kind) {
            0 -> {
                if (rewarded) {
                    val manager = RewardedAdManager.getInstance()
                    // With no manager, or when rewarded is false, nothing happens and no winnings
                    // are applied.
                    if (manager != null) {
                        // The follow-up callback carries kind 1, so once the ad finishes the
                        // winnings are applied with that result.
                        manager.showAd(activity, GambleRewardCallback(activity, amount, 1))
                    }
                }
            }
            else -> {
                GambleActivity.applyGambleWinnings(activity, amount, rewarded)
            }
        }
    }
}
