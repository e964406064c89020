/*
 * Forwards one integer value to MainMapActivity: mode 0 calls onValueSelected, any other mode
 * calls onValueChanged, and the handler's result is returned.
 */
package app.mainmap.callbacks;

import com.alritix.android.rich.main.MainMapActivity;

import kotlin.jvm.functions.Function1;

public final class MainMapIntAction implements Function1 {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    public final int mode;
    public final MainMapActivity activity;
    // </editor-fold>


    public MainMapIntAction(int mode, MainMapActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0 -> {
                // value must be a non-null Integer, since unboxing null throws
                // NullPointerException.
                return MainMapActivity.onValueSelected((int) value, activity);
            }

            default -> {
                return MainMapActivity.onValueChanged((int) value, activity);
            }
        }
    }

}
