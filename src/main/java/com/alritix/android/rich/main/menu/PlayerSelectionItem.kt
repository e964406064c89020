/*
 * Shows a player's name beside a Player8BitView tinted with that player's color as one list entry.
 * createView inflates the row and keeps a ViewHoldTag in the view's tag, and bindView later reads
 * that tag to fill both views. setPlayerColor stores the new color and calls notifyAdapter so the
 * row is bound again.
 */
package com.alritix.android.rich.main.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alritix.android.rich.R
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.rich.main.view.Player8BitView
import com.alritix.android.view.item.Item

class PlayerSelectionItem(private var playerName: String) : Item() {
    /**
     * Starts at 0, so until setPlayerColor is called the player view is bound with color 0.
     */
    private var playerColor: Int = 0

    init {
        notifyAdapter()
    }

    override fun createView(parent: ViewGroup, context: MainMapActivity): View {
        val holder = ViewHoldTag()

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_player_selection_item, null)
        view?.tag = holder

        holder.playerView = view.findViewById(R.id.player_view)
        holder.titleView = view.findViewById(R.id.text_title)
        return view
    }

    /**
     * If the view carries no ViewHoldTag the cast yields null and the method returns Unit without
     * changing anything.
     */
    override fun bindView(view: View) = (view.tag as ViewHoldTag?)?.run {
        playerView?.setColor(playerColor)
        titleView?.text = playerName
        Unit
    } ?: Unit

    /**
     * Changing the color triggers notifyAdapter so the bound view is refreshed with the new player
     * color.
     */
    fun setPlayerColor(color: Int) {
        playerColor = color
        notifyAdapter()
    }

    class ViewHoldTag {
        var playerView: Player8BitView? = null
        var titleView: TextView? = null
    }
}
