/*
 * Shows one player's avatar, name, formatted money and asset count in a table row, and refreshes
 * them each time the player's observable emits. Creator.FACTORY inflates the layout, takes its
 * root as the view and stores the binding on it. bindPlayer then records the player and subscribes
 * on the main thread, and every emission calls updateViews, which reads the player and binding
 * back from the view. Views not made through Creator have no binding, so updates change none of
 * their widgets.
 */
package com.alritix.android.rich.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TableRow
import databinding.PlayerInfoBinding
import format.ValueFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import model.Player

class PlayerInfoView(aContext: Context, attrs: AttributeSet) : TableRow(aContext, attrs) {
    private var binding: PlayerInfoBinding? = null
    private var player: Player? = null

    fun bindPlayer(player: Player): Disposable {
        this.player = player

        val avatarObservable = player.observe()
            .observeOn(AndroidSchedulers.mainThread())

        // The emitted value is ignored, since each emission redraws from the stored player's
        // fields. The caller holds the returned Disposable, and disposing it stops the updates.
        return avatarObservable.subscribe { updateViews(this) }
    }

    companion object {
        private fun updateViews(playerInfoView: PlayerInfoView) {
            val player = playerInfoView.player
            if (player != null) {
                val ivAvatar = playerInfoView.binding?.ivAvatar
                ivAvatar?.setImageResource(player.avatarResId)
                playerInfoView.binding?.tvName?.text = player.name
                playerInfoView.binding?.tvMoney?.text = ValueFormatter.format(player.money)
                playerInfoView.binding?.tvAssetCount?.text = Integer.toString(player.assets.size)
            }
        }

        private fun setBinding(
            playerInfoView: PlayerInfoView,
            binding: PlayerInfoBinding?
        ) {
            playerInfoView.binding = binding
        }

        val FACTORY: Creator = Creator()
    }

    class Creator() {
        fun create(aContext: Context): PlayerInfoView {
            val inflater = aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding: PlayerInfoBinding = PlayerInfoBinding.inflate(inflater)
            // The layout's root is itself a PlayerInfoView, so the binding stored on it refers to
            // that view's own children.
            val view: PlayerInfoView = binding.getRoot()
            PlayerInfoView.setBinding(view, binding)
            return view
        }
    }
}
