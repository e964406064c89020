/*
 * Wraps one of two reactions as a one-argument Kotlin function, chosen by kind and applied to the
 * stored target. Kind 0 ignores the incoming value and refreshes the target PlayerInfoView. Any
 * other kind treats the value as an ActivityResultPack and may run a GridActionFunction target.
 */
package com.alritix.android.rich.main.view;

import android.app.Activity;

import com.alritix.android.rich.grid.GridActionFunction;
import com.alritix.android.rich.main.Player;
import com.alritix.android.rx.ActivityResultPack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityResultAction implements Function1 {
    /**
     * The type of target depends on kind: a PlayerInfoView for 0 and a GridActionFunction
     * otherwise. The casts in invoke rely on this pairing.
     */
    public final Object target;
    public final int kind;

    public ActivityResultAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The cast still runs, so a value that is not a Player throws ClassCastException
                // even though the player is never used.
                Player player = (Player) value;
                PlayerInfoView.refresh((PlayerInfoView) this.target);
                return Unit.INSTANCE;
            case 1:
                ActivityResultPack pack = (ActivityResultPack) value;
                GridActionFunction action = (GridActionFunction) this.target;
                // The action runs only for an OK result that carries data, so a cancelled or
                // data-less result does nothing. The default branch behaves identically.
                if (pack.getResultCode() == Activity.RESULT_OK && pack.getData() != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            default:
                ActivityResultPack pack2 = (ActivityResultPack) value;
                GridActionFunction action2 = (GridActionFunction) this.target;
                if (pack2.getResultCode() == Activity.RESULT_OK && pack2.getData() != null) {
                    action2.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
