/*
 * Maps kind to one no-argument action on the main map activity: 0 restarts the game, 1 shows
 * player selection, and any other kind shows a warning that no record exists.
 */
package app.mainmap.callbacks

import com.alritix.android.rich.R
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.main.MainMapActivity

class MainMapAction(val kind: Int, val activity: MainMapActivity) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                MainMapActivity.restartGame(activity)
            }
            1 -> {
                MainMapActivity.showPlayerSelectionCallback(activity)
            }
            else -> {
                AlertDialogCreator.createAlertDialog(
                    AlertTitleType.Warning,
                    activity.getString(R.string.NO_RECORD_NOTICE),
                    activity
                )
                // Gives the dialog branch an explicit Unit result, so every branch yields a value
                // for the Any return type.
                Unit
            }
        }
    }
}
