/*
 * Closes the dialog when any of its buttons is clicked; the mode chosen at construction picks a
 * branch, but both branches call dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int mode;


    public DialogDismissListener(int mode) {
        this.mode = mode;
    }


    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0 -> {
                dialog.dismiss();
            }

            default -> {
                dialog.dismiss();
            }
        }
    }

}
