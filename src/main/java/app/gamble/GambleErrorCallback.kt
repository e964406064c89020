package app.gamble

import com.alritix.android.rich.R
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.gamble.GambleActivity
import com.alritix.android.rich.main.Player

/**
 * kind selects the behaviour: 0 shows an error dialog and ignores value; any other kind expects
 * value to be a Player.
 */
class GambleErrorCallback(val activity: GambleActivity, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                AlertDialogCreator.showMessage(
                    AlertTitleType.Error,
                    activity.getString(R.string.GAMBLE_ERROR_NOTICE),
                    activity
                )
            }
            else -> {
                // A value that is not a Player throws ClassCastException here.
                GambleActivity.updateBalance(activity, value as Player)
            }
        }
    }
}
