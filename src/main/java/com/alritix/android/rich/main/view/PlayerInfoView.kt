/*
 * Shows one player's icon, name, formatted money, tag count and a house icon as a table row.
 * create inflates the row through view binding and sizes both icons. bindPlayer stores the player
 * and subscribes to its changes on the main thread. refresh copies the player's current fields
 * into the views. Disposing the Disposable returned by bindPlayer stops the updates.
 */
package com.alritix.android.rich.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TableRow

import com.alritix.android.rich.CustomProperties
import com.alritix.android.rich.custom.formatMoney
import com.alritix.android.rich.databinding.PlayerInfoViewBinding
import com.alritix.android.rich.main.MainMapActivity
import com.alritix.android.rich.main.Player

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PlayerInfoView(aContext: Context, attrs: AttributeSet) : TableRow(aContext, attrs) {
    private var binding: PlayerInfoViewBinding? = null
    private var player: Player? = null

    companion object {
        fun create(aContext: MainMapActivity): PlayerInfoView {
            val inflater = aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val binding = PlayerInfoViewBinding.inflate(inflater)
            // binding.root is a PlayerInfoView, so apply stores the binding on the new row itself.
            return binding.root.apply {
                this.binding = binding

                CustomProperties.run {
                    // Both icons get the same square size from getScreenMinSideRatio(0.06F).
                    TableRow.LayoutParams(
                          getScreenMinSideRatio(0.06F),
                          getScreenMinSideRatio(0.06F)
                    ).let { params ->
                        this@apply.binding?.playerView?.layoutParams = params
                    }

                    TableRow.LayoutParams(
                          getScreenMinSideRatio(0.06F),
                          getScreenMinSideRatio(0.06F)
                    ).let { params ->
                        this@apply.binding?.houseView?.layoutParams = params
                    }
                }
            }
        }

        @JvmStatic
        fun refresh(view: PlayerInfoView) {
            view.player?.run {
                view.binding?.playerView?.setColor(drawableColor)
                view.binding?.nameText?.text = name
                view.binding?.moneyText?.text = formatMoney(money)
                view.binding?.houseText?.text = tags.size.toString()
                view.binding?.houseView?.setColor(color)
            }
        }
    }


    fun bindPlayer(player: Player): Disposable {
        this.player = player
        // Each emission re-reads every shown field of the player, not just the one that changed.
        return player.changes.observeOn(AndroidSchedulers.mainThread())
                .subscribe { refresh(this@PlayerInfoView) }
    }
}
