package com.alritix.android.rich.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritix.android.rich.R;

public final class BankActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final TextView cashText;

    @NonNull
    public final TextView depositText;

    private BankActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput, @NonNull TextView cashText, @NonNull TextView depositText) {
        this.rootView = rootView;
        this.amountInput = amountInput;
        this.cashText = cashText;
        this.depositText = depositText;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BankActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.bank_activity, null, false);
        // Each lookup names its id first, so the exception below names the first missing view.
        int id;
        missingId: {
            id = R.id.amount_input;
            EditText amountInput = ViewBindings.findChildViewById(root, id);
            if (amountInput == null) {
                break missingId;
            }

            id = R.id.text_cash;
            TextView cashText = ViewBindings.findChildViewById(root, id);
            if (cashText == null) {
                break missingId;
            }

            id = R.id.text_deposit;
            TextView depositText = ViewBindings.findChildViewById(root, id);
            if (depositText == null) {
                break missingId;
            }

            return new BankActivityBinding((LinearLayout) root, amountInput, cashText, depositText);
        }
        String missing = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
