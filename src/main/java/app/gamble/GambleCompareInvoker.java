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
    public final Object invoke(Object diceNumber, Object result, Object betMoney, Object win) {
        GambleActivity.showGambleResult(activity, (int) diceNumber, (GambleCompareChoice) result, (int) betMoney, (boolean) win);
        return Unit.INSTANCE;
    }

}
