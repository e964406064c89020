/*
 * Captures a DiceView, a Pair and a callback, so a later zero-argument call can run DiceView.roll
 * with them and return whatever roll returns.
 */
package com.alritix.android.rich.main.view;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DiceRollAction implements Function0 {
    public final DiceView diceView;
    public final Pair pair;
    public final Function1 callback;

    public DiceRollAction(DiceView diceView, Pair pair, Function1 callback) {
        this.diceView = diceView;
        this.pair = pair;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        return DiceView.roll(this.diceView, this.pair, this.callback);
    }
}
