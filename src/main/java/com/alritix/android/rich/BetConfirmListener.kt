package com.alritix.android.rich

import android.content.DialogInterface
import com.alritix.android.rich.gamble.GambleActivity

/**
 * Button callback of the bet confirm dialog: rolls the dice for betMoney on the positive button.
 */
class BetConfirmListener(
    @JvmField val activity: GambleActivity,
    @JvmField val betMoney: Int,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(dialog: Any?, which: Any?): Any? =
        GambleActivity.onRollDialogClick(activity, betMoney, dialog as DialogInterface?, which as Int)
}
