package app.mainmap.callbacks;

import android.content.DialogInterface;

import com.alritix.android.rich.main.MainMapActivity;

import kotlin.jvm.functions.Function2;

/**
 * Routes a two-argument dialog callback to one MainMapActivity handler chosen by mode: 0 confirm,
 * 1 cancel, 2 item click, any other value option click.
 */
public final class MainMapDialogAction implements Function2 {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    public final int mode;
    public final MainMapActivity activity;
    // </editor-fold>


    public MainMapDialogAction(int mode, MainMapActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0 -> {
                return MainMapActivity.onConfirmDialogClick(activity, (DialogInterface) p1);
            }

            case 1 -> {
                return MainMapActivity.onCancelDialogClick(activity, (DialogInterface) p1);
            }

            // Only modes 2 and above read p2; it must be a non-null Integer, since unboxing null
            // throws NullPointerException.
            case 2 -> {
                int n = (int) p2;
                return MainMapActivity.onDialogItemClick(activity, (DialogInterface) p1, n);
            }

            default -> {
                int n = (int) p2;
                return MainMapActivity.onDialogOptionClick(activity, (DialogInterface) p1, n);
            }
        }
    }

}
