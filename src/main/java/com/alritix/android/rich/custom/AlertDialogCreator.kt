package com.alritix.android.rich.custom

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ListAdapter
import app.dialog.DialogDismissListener

/**
 * Shows the game's dialogs; none of them can be cancelled, so each ends through its buttons or
 * list rows.
 */
object AlertDialogCreator {
    fun showDialog(
        titleType: AlertTitleType,
        buttonStyle: AlertButtonStyle,
        message: String,
        context: Context,
        listener: (DialogInterface?, Int) -> Any?
    ) {
        val onClick = DialogInterface.OnClickListener { dialog, which -> listener(dialog, which) }
        val builder = createBuilder(titleType, context).setMessage(message)

        when (buttonStyle) {
            is AlertButtonStyle.SingleButton -> builder.setPositiveButton(buttonStyle.labelRes, onClick)
            is AlertButtonStyle.TwiceButton -> builder.setPositiveButton(buttonStyle.positiveLabelRes, onClick)
                .setNegativeButton(buttonStyle.negativeLabelRes, onClick)
        }

        builder.show()
    }

    fun showMessage(titleType: AlertTitleType, message: String, context: Context) {
        createBuilder(titleType, context).setMessage(message)
            .setPositiveButton(AlertButtonStyle.OK.labelRes, DialogDismissListener(0))
            .show()
    }

    fun showListDialog(
        titleType: AlertTitleType,
        adapter: ListAdapter,
        context: Context,
        listener: (DialogInterface?, Int) -> Any?
    ) {
        createBuilder(titleType, context)
            .setAdapter(adapter) { dialog, index -> listener(dialog, index) }
            .show()
    }

    private fun createBuilder(titleType: AlertTitleType, context: Context): AlertDialog.Builder {
        val title = if (titleType is AlertTitleType.CustomTitle) titleType.text else context.getString(titleType.titleRes)

        return AlertDialog.Builder(context).setTitle(title).setCancelable(false)
    }
}
