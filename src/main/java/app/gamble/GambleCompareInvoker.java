package app.gamble;

import com.alritix.android.rich.gamble.GambleActivity;
import com.alritix.android.rich.gamble.GambleCompareChoice;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Adapts a four-argument Kotlin function to GambleActivity.showGambleResult; arguments must arrive
 * as Integer, GambleCompareChoice, Integer, Boolean in that order, or the casts throw.
 */
public final class GambleCompareInvoker implements Function4 {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    public final GambleActivity activity;
    // </editor-fold>


    public GambleCompareInvoker(GambleActivity activity) {
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        GambleActivity.showGambleResult(activity, (int) p0, (GambleCompareChoice) p1, (int) p2, (boolean) p3);
        return Unit.INSTANCE;
    }

}
