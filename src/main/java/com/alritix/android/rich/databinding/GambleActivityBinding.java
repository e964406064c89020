package com.alritix.android.rich.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritix.android.rich.R;
import com.alritix.android.rich.main.view.DiceView;

public final class GambleActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText betInput;

    @NonNull
    public final RadioGroup choiceGroup;

    @NonNull
    public final DiceView diceView;

    @NonNull
    public final TextView moneyText;

    private GambleActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText betInput, @NonNull RadioGroup choiceGroup, @NonNull DiceView diceView, @NonNull TextView moneyText) {
        this.rootView = rootView;
        this.betInput = betInput;
        this.choiceGroup = choiceGroup;
        this.diceView = diceView;
        this.moneyText = moneyText;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GambleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.gamble_activity, null, false);
        // Each lookup names its id first, so the exception below names the first missing view.
        int id;
        missingId: {
            id = R.id.bet_input;
            EditText betInput = ViewBindings.findChildViewById(root, id);
            if (betInput == null) {
                break missingId;
            }

            id = R.id.choice_group;
            RadioGroup choiceGroup = ViewBindings.findChildViewById(root, id);
            if (choiceGroup == null) {
                break missingId;
            }

            id = R.id.dice_view;
            DiceView diceView = ViewBindings.findChildViewById(root, id);
            if (diceView == null) {
                break missingId;
            }

            id = R.id.text_money;
            TextView moneyText = ViewBindings.findChildViewById(root, id);
            if (moneyText == null) {
                break missingId;
            }

            return new GambleActivityBinding((LinearLayout) root, betInput, choiceGroup, diceView, moneyText);
        }
        String missing = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
