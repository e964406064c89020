/*
 * Inflates the player_info_view layout and keeps typed references to its house view, player view
 * and three text children, so callers can skip repeated lookups. inflate is the only way to build
 * an instance. It looks up each required child in turn and, once all five are found, passes them
 * to the private constructor. The first child that can't be found ends the call with an exception.
 */
package com.alritix.android.rich.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritix.android.rich.R;
import com.alritix.android.rich.main.view.House8BitView;
import com.alritix.android.rich.main.view.Player8BitView;
import com.alritix.android.rich.main.view.PlayerInfoView;

public final class PlayerInfoViewBinding implements ViewBinding {
    @NonNull
    private final PlayerInfoView rootView;

    @NonNull
    public final House8BitView houseView;

    @NonNull
    public final Player8BitView playerView;

    @NonNull
    public final TextView houseText;

    @NonNull
    public final TextView moneyText;

    @NonNull
    public final TextView nameText;

    private PlayerInfoViewBinding(@NonNull PlayerInfoView rootView, @NonNull House8BitView houseView,
            @NonNull Player8BitView playerView, @NonNull TextView houseText,
            @NonNull TextView moneyText, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.houseView = houseView;
        this.playerView = playerView;
        this.houseText = houseText;
        this.moneyText = moneyText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public final PlayerInfoView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must add
        // getRoot() to a hierarchy itself. The cast to PlayerInfoView further down assumes the
        // layout's root element is that type.
        View root = inflater.inflate(R.layout.player_info_view, null, false);
        // id is reassigned before each lookup. When a lookup fails and control falls out of the
        // nested ifs, id still holds the view that could not be found.
        int id = R.id.houseView;
        House8BitView houseView = ViewBindings.findChildViewById(root, id);
        if (houseView != null) {
            id = R.id.playerView;
            Player8BitView playerView = ViewBindings.findChildViewById(root, id);
            if (playerView != null) {
                id = R.id.text_house;
                TextView houseText = ViewBindings.findChildViewById(root, id);
                if (houseText != null) {
                    id = R.id.text_money;
                    TextView moneyText = ViewBindings.findChildViewById(root, id);
                    if (moneyText != null) {
                        id = R.id.text_name;
                        TextView nameText = ViewBindings.findChildViewById(root, id);
                        if (nameText != null) {
                            return new PlayerInfoViewBinding((PlayerInfoView) root, houseView,
                                    playerView, houseText,
                                    moneyText, nameText);
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name, so the message says which child the layout
        // lacks rather than giving a bare number.
        String missing = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
