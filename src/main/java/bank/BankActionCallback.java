/*
 * Adapts two BankActivity static handlers to one Kotlin two-argument function. The kind fixed at
 * construction picks the branch on every invoke: 0 reads both arguments as Integers (action, then
 * amount), and any other value reads a DialogInterface and an Integer button index.
 */
package bank;

import android.content.DialogInterface;

import com.alritix.android.rich.bank.BankActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BankActionCallback implements Function2 {
    public final BankActivity activity;
    public final int kind;

    public BankActionCallback(BankActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The arguments are cast without checks, so a caller whose argument types don't match the
        // kind gets a ClassCastException.
        switch (this.kind) {
            case 0:
                int action = ((Integer) first).intValue();
                int amount = ((Integer) second).intValue();
                BankActivity.onAmountSelected(this.activity, action, amount);
                return Unit.INSTANCE;
            default:
                DialogInterface dialog = (DialogInterface) first;
                int which = ((Integer) second).intValue();
                BankActivity.onDialogClick(this.activity, dialog, which);
                return Unit.INSTANCE;
        }
    }
}
