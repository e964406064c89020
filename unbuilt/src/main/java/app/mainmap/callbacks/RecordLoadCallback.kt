/*
 * Drives loading a saved game record from the main map in two stages. A kind-0 instance receives
 * the loaded record or null, checks the record's version and how recently the last record was
 * made, then opens a dialog. In the normal case that dialog's listener is a kind-1 instance, which
 * passes the dialog and the pressed button to MainMapActivity.confirmLoadRecord. The optional
 * MainMapAction is passed along unchanged to the follow-up callbacks.
 */
package app.mainmap.callbacks

import android.content.DialogInterface

import com.alritix.android.rich.R
import com.alritix.android.rich.RewardedAdManager
import com.alritix.android.rich.custom.AlertButtonStyle
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.grid.GridDialogListener
import com.alritix.android.rich.main.GameManager
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.rich.record.GameRecord
import com.alritix.android.rich.record.isVersionSupported

import java.util.Date

/**
 * Only the secondary constructors set kind, and payload's type depends on it: a Function0 for kind
 * 0 and a GameRecord for kind 1.
 */
class RecordLoadCallback private constructor(val kind: Int, val activity: MainMapActivity, val payload: Any?, val callback: MainMapAction?) : Function2<Any?, Any?, Unit> {

    /**
     * Builds kind 1, the yes/no dialog listener that holds the record to load.
     */
    constructor(activity: MainMapActivity, record: GameRecord, callback: MainMapAction?) : this(1, activity, record, callback)

    /**
     * Builds kind 0, with onNoRecord stored as payload.
     */
    constructor(onNoRecord: Function0<*>, activity: MainMapActivity, callback: MainMapAction?) : this(0, activity, onNoRecord, callback)

    override fun invoke(first: Any?, second: Any?) {
        val action: MainMapAction? = this@RecordLoadCallback.callback
        when (kind) {
            0 -> {
                // In kind 0, first is the loaded record, or null when none exists.
                val record = first as GameRecord?
                val onNoRecord = payload as Function0<*>
                if (record == null) {
                    onNoRecord.invoke()
                } else if (!isVersionSupported(record)) {
                    AlertDialogCreator.createAlertDialog(
                        AlertTitleType.Warning,
                        activity.getString(R.string.RECORD_VERSION_UNSUPPORTED_NOTICE),
                        activity
                    )
                    // After the warning, the flow falls back to onNoRecord, as if no record
                    // existed.
                    onNoRecord.invoke()
                } else {
                    val manager = GameManager.getInstance()
                    // A null manager or a null time skips the interval check. Otherwise a record
                    // made 45 s ago gives 45000 < 60000 and takes the short-interval branch, while
                    // 60 s or more gets the plain confirmation.
                    val lastRecordTime: Date? = manager?.getLastRecordTime()
                    // Less than a minute since the last record time
                    if (lastRecordTime != null && Date().time - lastRecordTime.time < 60000L) {
                        val adManager = RewardedAdManager.getInstance()
                        if (adManager != null && adManager.isAdLoaded()) {
                            // The argument order (activity, action, record) selects
                            // RewardAdCallback kind 0, which shows the ad when it receives true.
                            val adCallback = RewardAdCallback(activity, action, record)
                            val message = activity.getString(R.string.RECORD_TIME_INTERVAL_SHORT_CONFIRM)
                            AlertDialogCreator.createAlertDialogWithButtons(
                                AlertTitleType.Confirm,
                                AlertButtonStyle.YesNo,
                                message,
                                activity,
                                GridDialogListener(adCallback, 6)
                            )
                        } else {
                            // When no ad is ready, only an OK warning is shown, and its listener
                            // wraps action.
                            val message = activity.getString(R.string.RECORD_TIME_INTERVAL_SHORT_NOTICE)
                            AlertDialogCreator.createAlertDialogWithButtons(
                                AlertTitleType.Warning,
                                AlertButtonStyle.OK,
                                message,
                                activity,
                                GridDialogListener(action, 5)
                            )
                        }
                    } else {
                        // The Yes/No press goes to a kind-1 instance holding this record.
                        val message = activity.getString(R.string.CONFIRM_LOAD_RECORD)
                        AlertDialogCreator.createAlertDialogWithButtons(
                            AlertTitleType.Confirm,
                            AlertButtonStyle.YesNo,
                            message,
                            activity,
                            RecordLoadCallback(activity, record, action)
                        )
                    }
                }
            }
            else -> {
                // In kind 1, first is the dialog and second the pressed button's Int id.
                MainMapActivity.confirmLoadRecord(activity, payload as GameRecord, action, first as DialogInterface, second as Int)
            }
        }
    }
}
