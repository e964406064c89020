/*
 * Routes a one-argument Kotlin callback to one of three handlers, picked by the kind fixed at
 * construction. Kind 0 passes a Boolean to ChanceGridView's reward handler, and kind 1 passes an
 * Integer amount to GambleActivity.submitBet. Any other kind passes an Integer to
 * MainMapActivity.movePlayerCallback.
 */
package com.alritix.android.rich.grid;

import com.alritix.android.rich.gamble.GambleActivity;
import com.alritix.android.rich.main.MainMapActivity;
import com.alritix.android.rich.main.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DiceRollCallback implements Function1 {
    // Selects which of the captured targets handles the call.
    public final int kind;
    public final Object first;
    public final Object second;

    public DiceRollCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                boolean granted = ((Boolean) value).booleanValue();
                ChanceGridView.onRewardGranted((Player) first, (ChanceGridView) second, granted);
                return Unit.INSTANCE;
            case 1:
                int amount = ((Integer) value).intValue();
                GambleActivity.submitBet((GambleActivity) this.first, (Integer) this.second, amount);
                return Unit.INSTANCE;
            default:
                MainMapActivity.movePlayerCallback((Integer) value, (MainMapActivity) this.second, (Player) this.first);
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor is a shortcut for the move case. The player goes into first and the
     * activity into second, which matches the casts in the default branch.
     */
    public DiceRollCallback(MainMapActivity activity, Player player) {
        this.kind = 2;
        this.second = activity;
        this.first = player;
    }
}
