/*
 * Routes a two-argument dialog callback to one of four MainMapActivity static handlers, chosen by
 * the mode fixed at construction. Modes 0 and 1 pass only the dialog, while mode 2 and every other
 * value also pass the clicked index. Each handler's return value becomes the function's result.
 */
package app.mainmap.callbacks;

import android.content.DialogInterface;

import com.alritix.android.rich.main.MainMapActivity;

import kotlin.jvm.functions.Function2;

public final class MainMapDialogAction implements Function2 {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    public final int mode;
    /**
     * Passed as the first argument to every handler.
     */
    public final MainMapActivity activity;
    // </editor-fold>


    public MainMapDialogAction(int mode, MainMapActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object dialog, Object which) {
        switch (mode) {
            case 0 -> {
                // dialog must be a DialogInterface, or the cast throws ClassCastException.
                return MainMapActivity.onConfirmDialogClick(activity, (DialogInterface) dialog);
            }

            case 1 -> {
                return MainMapActivity.onCancelDialogClick(activity, (DialogInterface) dialog);
            }

            // Only modes 2 and above read which; it must be a non-null Integer, since unboxing null
            // throws NullPointerException.
            case 2 -> {
                int index = (int) which;
                return MainMapActivity.onDialogItemClick(activity, (DialogInterface) dialog, index);
            }

            // Any mode other than 0, 1 or 2, negative values included, lands here.
            default -> {
                int index = (int) which;
                return MainMapActivity.onDialogOptionClick(activity, (DialogInterface) dialog, index);
            }
        }
    }

}
