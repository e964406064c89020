package com.alritix.android.rich.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritix.android.rich.R;
import com.alritix.android.rich.main.menu.RightMenuLayout;
import com.alritix.android.rich.main.view.DiceView;

public final class MainMapActivityBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout boardPanel;

    @NonNull
    public final TextView currentPlayerName;

    @NonNull
    public final Button debugDice;

    @NonNull
    public final DiceView dice;

    @NonNull
    public final LinearLayout gridTable;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final LinearLayout mapContainer;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TableLayout playerInfoContainer;

    @NonNull
    public final RightMenuLayout rightMenu;

    @NonNull
    public final TextView roundTitle;

    private MainMapActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout boardPanel, @NonNull TextView currentPlayerName, @NonNull Button debugDice, @NonNull DiceView dice, @NonNull LinearLayout gridTable, @NonNull LinearLayout headerBar, @NonNull LinearLayout mapContainer, @NonNull TextView messageText, @NonNull TableLayout playerInfoContainer, @NonNull RightMenuLayout rightMenu, @NonNull TextView roundTitle) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.boardPanel = boardPanel;
        this.currentPlayerName = currentPlayerName;
        this.debugDice = debugDice;
        this.dice = dice;
        this.gridTable = gridTable;
        this.headerBar = headerBar;
        this.mapContainer = mapContainer;
        this.messageText = messageText;
        this.playerInfoContainer = playerInfoContainer;
        this.rightMenu = rightMenu;
        this.roundTitle = roundTitle;
    }

    @Override
    @NonNull
    public final DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.main_map_activity, null, false);
        // Each lookup names its id first, so the exception below names the first missing view.
        int id;
        missingId: {
            id = R.id.board_panel;
            LinearLayout boardPanel = ViewBindings.findChildViewById(root, id);
            if (boardPanel == null) {
                break missingId;
            }

            id = R.id.current_player_name;
            TextView currentPlayerName = ViewBindings.findChildViewById(root, id);
            if (currentPlayerName == null) {
                break missingId;
            }

            id = R.id.debug_dice;
            Button debugDice = ViewBindings.findChildViewById(root, id);
            if (debugDice == null) {
                break missingId;
            }

            id = R.id.dice;
            DiceView dice = ViewBindings.findChildViewById(root, id);
            if (dice == null) {
                break missingId;
            }

            id = R.id.grid_table;
            LinearLayout gridTable = ViewBindings.findChildViewById(root, id);
            if (gridTable == null) {
                break missingId;
            }

            id = R.id.header_bar;
            LinearLayout headerBar = ViewBindings.findChildViewById(root, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.map_container;
            LinearLayout mapContainer = ViewBindings.findChildViewById(root, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(root, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.player_info_container;
            TableLayout playerInfoContainer = ViewBindings.findChildViewById(root, id);
            if (playerInfoContainer == null) {
                break missingId;
            }

            id = R.id.right_menu;
            RightMenuLayout rightMenu = ViewBindings.findChildViewById(root, id);
            if (rightMenu == null) {
                break missingId;
            }

            id = R.id.round_title;
            TextView roundTitle = ViewBindings.findChildViewById(root, id);
            if (roundTitle == null) {
                break missingId;
            }

            return new MainMapActivityBinding((DrawerLayout) root, (DrawerLayout) root, boardPanel, currentPlayerName, debugDice, dice, gridTable, headerBar, mapContainer, messageText, playerInfoContainer, rightMenu, roundTitle);
        }
        String missing = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
