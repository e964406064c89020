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
import io.reactivex.internal.observers.LambdaObserver

class PlayerInfoView(aContext: Context, attrs: AttributeSet) : TableRow(aContext, attrs) {
    private var binding: PlayerInfoViewBinding? = null
    private var player: Player? = null

    companion object {
        /**
         * Inflates the row from its binding and keeps the binding on the root view; both icons are
         * sized to 6% of the screen's shorter side.
         */
        fun create(aContext: MainMapActivity): PlayerInfoView {
            val inflater = aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val binding = PlayerInfoViewBinding.inflate(inflater)
            return binding.root.apply {
                this.binding = binding

                CustomProperties.instance.run {
                    TableRow.LayoutParams(
                          getScreenMinSideRatio(0.06F),
                          getScreenMinSideRatio(0.06F)
                    ).let { params ->
                        this@apply.binding?.playerIcon?.layoutParams = params
                    }

                    TableRow.LayoutParams(
                          getScreenMinSideRatio(0.06F),
                          getScreenMinSideRatio(0.06F)
                    ).let { params ->
                        this@apply.binding?.colorIcon?.layoutParams = params
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a player has been bound.
     */
    private fun refresh() {
        player?.run {
            binding?.playerIcon?.setColor(drawableColor)
            binding?.textName?.text = name
            binding?.textMoney?.text = money.formatMoney()
            binding?.textTagCount?.text = tags.size.toString()
            binding?.colorIcon?.setColor(color)
        }
    }

    /**
     * Refreshes on every change from the player, delivered on the main thread. The caller gets the
     * observer back and must dispose it to stop the updates.
     */
    fun bindPlayer(player: Player): LambdaObserver<*> {
        this.player = player
        val view = player.changes.e(AndroidSchedulers.mainThread())
                .subscribe { this@PlayerInfoView.refresh() } as LambdaObserver<*>
        return view
    }
}
