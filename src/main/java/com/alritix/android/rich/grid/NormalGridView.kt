/*
 * A buyable property cell. Landing on it with no owner offers a purchase, a non-owner pays a fee
 * to the owner, and the owner may raise its level. For the user, a purchase or upgrade opens a
 * confirm dialog and handleEvent returns false until the dialog settles the event; bots decide at
 * once from a random cash margin. The owner is stored only as an id and looked up through the
 * listener on every access. Id and level are saved and restored through GridInfo, while price
 * comes from the layout attribute.
 */
package com.alritix.android.rich.grid

import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alritix.android.rich.R
import com.alritix.android.rich.custom.AlertButtonStyle
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.main.Player
import com.alritix.android.rich.main.PricedGrid
import com.alritix.android.rich.record.GridInfo
import com.alritix.android.rich.record.GridRecordSerializable

/**
 * @description: 一般格
 */
internal class NormalGridView : GridView, PricedGrid, GridRecordSerializable {

    companion object {

        /**
         * Levels run from 0 to 5; at 5 no further upgrade is offered and the label reads max.
         */
        private const val MAX_GRID_LV = 5

        /**
         * Only the positive button upgrades, but the dialog is dismissed and the host is told the
         * event finished whichever button closed it.
         */
        fun upgradeConfirmed(view: NormalGridView, dialog: DialogInterface?, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                view.upgradeLv()
            }

            dialog?.dismiss()

            view.listener?.get()?.onEventFinished()
        }
    }

    var price = 0
        private set
    var lv = 0
        private set
    /**
     * -1 means unowned; any id of 0 or more counts as owned, which is what hasOwner checks.
     */
    private var ownerId = -1
    private var ownerView: View? = null
    private var lvView: TextView? = null

    /**
     * Not stored: each read asks the listener for the player with ownerId, so it is null without a
     * listener or for an unknown id. Assigning null changes nothing; only reset clears ownership.
     * A non-null assignment adds this index to the player's tags and shows the owner color and
     * level label.
     */
    var owner: Player?
        get() = listener?.get()?.getPlayer(ownerId)
        set(player) {
            if (player != null) {
                ownerId = player.id
                player.tags.add(index)
                ownerView?.visibility = View.VISIBLE
                ownerView?.setBackgroundColor(player.color)

                lvView?.visibility = View.VISIBLE
                updateLvView()
            }
        }

    override fun getLayoutRes(): Int {
        return R.layout.nornal_grid_view
    }

    private val hasOwner: Boolean
        get() = ownerId >= 0

    /**
     * Integer division: price 1000 at lv 1 gives exchangePrice 1500 and an upgrade cost of 300.
     */
    private val upgradePrice: Int
        get() = exchangePrice / 5

    private fun couldBeUpgrade(): Boolean {
        // False when the owner cannot be resolved, because the null-safe check then does not yield
        // true.
        return (lv < MAX_GRID_LV) && (owner?.let { it.money >= upgradePrice } == true)
    }

    private fun isOwner(aPlayer: Player): Boolean {
        return aPlayer.id == this.ownerId
    }

    /**
     * The fee is exchangePrice / 5, truncated, times the host's scaling factor (1 without a
     * listener): exchangePrice 1500 and factor 1.5 give 300 * 1.5 = 450. Cash strictly above the
     * fee pays directly; otherwise the deposit tops up cash first.
     */
    private fun payFee(payer: Player): Boolean {
        var result: Boolean

        val fee = (exchangePrice / 5 * (listener?.get()?.getScalingFactor() ?: 1.0f)).toInt()

        if (payer.money > fee) {
            payer.subtractMoney(fee)
            result = true
        } else {
            // use deposit
            val deposit = payer.deposit

            // The fee moves from the deposit into cash and is then subtracted, so cash ends
            // unchanged and the deposit shrinks by the fee.
            if (deposit >= fee) {
                payer.deposit = deposit - fee

                payer.addMoney(fee)
                result = true
            } else {
                // The whole deposit goes into cash. Cash exactly equal to the fee also lands here:
                // money 300, fee 300 and deposit 0 leave cash at 300, so result is true and the
                // fee is paid. If cash is still short, the host's onPayMoney decides, and the
                // result is false without a listener.
                payer.deposit = 0
                payer.addMoney(deposit)

                result = if (payer.money < fee) {
                    listener?.get()?.onPayMoney(payer, fee) ?: false
                } else {
                    true
                }
            }

            // The cash topped up from the deposit then pays the fee.
            if (result) {
                payer.subtractMoney(fee)
            }
        }

        // The message is shown and the owner credited on every path, whatever the result.
        this.listener?.get()?.let { listener ->
            val message = context.getString(R.string.PAY_MESSAGE,
                    payer.name ?: "",
                    fee,
                    this.owner?.name ?: "")
            listener.onMessageShown(message)
        }

        this.owner?.addMoney(fee)

        return result
    }

    /**
     * lv 3 shows "lv 3"; lv 5 shows "lv max".
     */
    private fun updateLvView() {
        lvView?.let {
            val levelName = if (lv < MAX_GRID_LV) lv.toString() else "max"
            it.text = "lv $levelName"
        }
    }

    private fun upgradeLv() {
        // Charged before lv++, so the cost is the price that couldBeUpgrade checked.
        owner?.subtractMoney(upgradePrice)

        // Each level adds 500 to exchangePrice, so the base fee and the upgrade cost each rise by
        // 100 per level.
        lv++

        updateLvView()
    }

    /**
     * Price is not saved; it comes back from the layout attribute when the view is built.
     */
    override fun exportRecord(): GridInfo {
        val info = GridInfo()
        info.index = index
        info.lv = lv
        info.ownerId = ownerId

        return info
    }

    /**
     * Price 1000 at lv 2 gives 2000.
     */
    override val exchangePrice: Int
        get() = price + lv * 500

    override fun handleAttrs(array: TypedArray) {
        super.handleAttrs(array)

        // Read after super, so index and title are already set; price defaults to 0 and is shown
        // as "$1000" for 1000.
        price = array.getInteger(R.styleable.GridView_price, 0)
        val priceView = findViewById<TextView>(R.id.text_price)
        priceView.text = "$$price"
    }

    /**
     * Returns true when the landing is settled before returning, and false while a confirm dialog
     * is still open. A user without enough money for an unowned cell gets no dialog and true.
     */
    override fun handleEvent(aPlayer: Player): Boolean {
        var result = true

        if (hasOwner) {
            // has owner
            if (!isOwner(aPlayer)) {
                // pay fee
                result = payFee(aPlayer)
            } else {
                // check upgrade
                if (couldBeUpgrade()) {
                    if (aPlayer.isUser) {
                        // False marks the event as pending on the dialog.
                        result = false

                        val message = context.getString(R.string.CONFIRM_PLACE_UPGRADE)

                        AlertDialogCreator.showDialog(AlertTitleType.Confirm,
                                AlertButtonStyle.YesNo, message, context, GridDialogListener(this, 2))
                    } else {
                        // The bot upgrades only if its cash minus a reserve of 1500 plus a random
                        // 0 to 499 still covers price; with price 1000 and a draw of 200 it needs
                        // at least 2700. upgradeLv then charges upgradePrice.
                        val botMoney = (Math.random() * 500).toInt()

                        // check chance of bot upgrade
                        if (aPlayer.money - (1500 + botMoney) >= price) {
                            upgradeLv()
                        }

                    }
                }
            }
        } else {
            if (aPlayer.isUser) {
                // ask user to buy
                val userMoney = aPlayer.money

                // check if enough money for user to buy
                if (userMoney >= price) {
                    result = false
                    // use alert dialog to ask user to buy the grid
                    val message = context.getString(R.string.CONFIRM_PLACE_BUY)

                    AlertDialogCreator.showDialog(AlertTitleType.Confirm,
                            AlertButtonStyle.YesNo, message, context) { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Assigning owner first records the tag and shows the owner views; the
                            // price is then taken from cash.
                            owner = aPlayer
                            aPlayer.subtractMoney(price)
                        }

                        dialog?.dismiss()

                        listener?.get()?.onEventFinished()
                    }
                }
            } else {
                // Same random reserve as the bot upgrade check: it buys only if its cash minus
                // 1500 to 1999 still covers price.
                val botMoney = (Math.random() * 500).toInt()

                // check if bot could buy the grid
                if (aPlayer.money - (1500 + botMoney) >= price) {
                    owner = aPlayer

                    aPlayer.subtractMoney(price)
                }
            }
        }

        return result
    }

    /**
     * Needs the listener to be set. owner = owner reads the player by the restored id and passes
     * it back through the setter to re-add the tag and show the owner views; without a listener
     * the getter gives null and nothing is shown.
     */
    override fun importRecord(info: GridInfo) {
        this.index = info.index
        this.lv = info.lv
        this.ownerId = info.ownerId

        if (hasOwner) {
            this.owner = owner
        }
    }

    /**
     * The level label stays hidden until someone owns the cell.
     */
    override fun initialView(aContext: Context) {
        super.initialView(aContext)

        ownerView = findViewById(R.id.view_owner)
        lvView = findViewById(R.id.text_lv)
        lvView?.visibility = View.INVISIBLE
    }

    override fun reset() {
        super.reset()

        // The tag is removed before ownerId is cleared, since the owner lookup depends on it; the
        // owner's row hears of the lost land.
        this.owner?.let {
            it.tags.remove(index)
            it.changes.onNext(it)
        }
        ownerId = -1
        // Level resets along with ownership, so exchangePrice returns to price.
        lv = 0
        ownerView?.visibility = View.INVISIBLE

        lvView?.visibility = View.INVISIBLE
    }

    /**
     * Only the attribute constructor exists, so the cell is built from XML attributes, which
     * supply price and index.
     */
    constructor(aContext: Context, aAttrs: AttributeSet) : super(aContext, aAttrs)
}
