/*
 * Runs the main board screen of a turn-based board game: it builds the board from the layout's
 * grid views, creates or restores players, drives dice rolls and turns, and reacts to grid events,
 * payments and menu actions. onCreateContentView inflates the binding and makes sure the
 * GameManager and BankManager instances exist, then onPostCreate delays initGameBoard so the board
 * is sized after layout. Turns flow from rollDice through DiceView.roll, then step updates arrive
 * in onMoveStep and are handed to the main-thread handler, and onMoveFinished or onEventFinished
 * call advanceTurn, which either rolls for the next player or ends the round. The sorted grids
 * list, the GameManager singleton and the disposables of the player info views are the state
 * shared by all these paths.
 */
package com.alritix.android.rich.main

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.mainmap.callbacks.GridIndexComparator
import app.mainmap.callbacks.GridIndexComparatorAdapter
import com.alritix.android.rich.BaseActivity
import com.alritix.android.rich.CustomProperties
import com.alritix.android.rich.R
import com.alritix.android.rich.bank.BankManager
import com.alritix.android.rich.bank.BankManagerListener
import com.alritix.android.rich.custom.AlertButtonStyle
import com.alritix.android.rich.custom.AlertDialogCreator
import com.alritix.android.rich.custom.AlertTitleType
import com.alritix.android.rich.databinding.MainMapActivityBinding
import com.alritix.android.rich.grid.DiceRollCallback
import com.alritix.android.rich.grid.EmptyView
import com.alritix.android.rich.grid.GridView
import com.alritix.android.rich.grid.GridViewListener
import com.alritix.android.rich.grid.NormalGridView
import com.alritix.android.rich.main.menu.PlayerSelectionItem
import com.alritix.android.rich.main.menu.RightMenuListener
import com.alritix.android.rich.main.view.DiceView
import com.alritix.android.rich.main.view.PlayerInfoView
import com.alritix.android.rich.record.GameRecord
import com.alritix.android.rich.record.GameRecordStore
import com.alritix.android.rich.record.GridRecordSerializable
import com.alritix.android.view.ExtendedFrameLayout
import com.alritix.android.view.item.ItemAdapter
import com.alritix.android.view.item.ListItem
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections
import java.util.Date

/**
 * Serves as the listener for movement tasks, the right menu, every collected grid view and the
 * bank manager, so callbacks from all of them land in this one activity.
 */
class MainMapActivity : BaseActivity(),
    MoveStepTaskListener,
    RightMenuListener,
    GridViewListener,
    BankManagerListener {

    /**
     * Assigned in onCreateContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainMapActivityBinding

    /**
     * Filled by layoutGrids and then sorted in initGameBoard, so grids[i] is the grid whose index
     * is i; it stays empty until the delayed board setup has run.
     */
    private val grids = ArrayList<GridView>()

    // RxJava disposable container — cleared and disposed in onDestroy()
    private val disposables = CompositeDisposable()

    /**
     * A Handler built with no Looper argument uses the Looper of the constructing thread, which
     * for an activity is the main thread, so step updates posted by onMoveStep are applied to
     * views on the main thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // A payload with the wrong shape or an index outside grids is caught here and the
            // message is dropped without changing any view.
            try {
                when (msg.what) {
                    SYNC_MOVE_STEP ->
                        // update UI
                    {
                        // Payload layout matches onMoveStep: [grid index the player leaves, new
                        // location, player]; for example [3, 4, p] removes p from grids[3] and
                        // adds it to grids[4].
                        val payload = msg.obj as Array<Any>

                        (payload[0] as Int).let { index ->
                            (payload[1] as Int).let { step ->
                                (payload[2] as Player).let {
                                    // The player is removed before its location changes, so the
                                    // later add uses the new location and the old grid no longer
                                    // holds it.
                                    grids[index].removePlayer(it)

                                    it.location = step
                                    grids[it.location].addPlayer(it)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            } catch (ex: Exception) {
            }

            super.handleMessage(msg)
        }
    }

    /**
     * The 200 ms postDelayed on gridTable defers initGameBoard until after the first layout pass,
     * because layoutGrids sizes grids from the measured heights and widths of mapContainer and
     * headerBar, which read as 0 before layout.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // delay layout
        binding.gridTable.postDelayed({
            initGameBoard(this)
        }, 200)
    }

    /**
     * When the right drawer is closed, moveTaskToBack(true) sends the task to the background
     * instead of finishing the activity, so the running game and its manager instances are kept.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout
                .isDrawerOpen(Gravity.END)
        ) {
            binding.drawerLayout
                .closeDrawer(Gravity.END)
        } else {
            moveTaskToBack(true)
        }
    }

    /**
     * Inflates the binding, sizes the right menu and dice, and adds menu entries with action ids
     * 0, 1 and 2, which handleMenuItem dispatches on. The board stays hidden until initGameBoard,
     * and the manager instances are created only when absent, so an existing GameManager and its
     * players are reused.
     */
    override fun onCreateContentView(parent: ExtendedFrameLayout): View {
        val inflater =
            this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        binding = MainMapActivityBinding.inflate(inflater!!)

        // init right menu
        var lp: ViewGroup.LayoutParams = binding.rightMenu.getLayoutParams()
        // The right menu width is taken as a fraction of the screen's shorter side.
        lp.width =
            CustomProperties.getScreenMinSideRatio(RIGHT_MENU_WIDTH_RATIO)
        binding.rightMenu.setActivity(this@MainMapActivity)

        // init dice
        val diceSize = CustomProperties.getScreenWidthRatio(DICE_WIDTH_RATIO)
        // The dice is square, with a side equal to DICE_WIDTH_RATIO of the screen width, for
        // example 0.21 × 1080 = 226 px after truncation.
        lp = binding.dice.getLayoutParams()
        lp.width = diceSize
        lp.height = diceSize
        binding.dice.setLayoutParams(lp)

        // menu items: save, load, restart
        binding.rightMenu.addMenuItem(0, R.string.SAVE_RECORD)
        binding.rightMenu.addMenuItem(1, R.string.LOAD_RECORD)
        binding.rightMenu.addMenuItem(2, R.string.RESTART)

        // Both panels are made visible again in initGameBoard once the grids are collected and
        // sized.
        binding.gridTable.visibility = View.INVISIBLE
        binding.boardPanel.visibility = View.INVISIBLE

        // init player name
        binding.currentPlayerName.visibility = View.INVISIBLE

        // hide debug button
        binding.debugDice.visibility = View.GONE

        // reset message panel
        runOnUiThread { showMessage("") }

        // initial game manager
        if (GameManager.getInstance() == null) {
            // The listeners below are registered on whichever instance exists, whether it was just
            // created or was already there.
            GameManager.setInstance(GameManager())
        }

        // set manager listener
        GameManager.getInstance()?.setRoundListener { round -> updateRound(round) }
        // Round changes drive updateRound and current-index changes drive updateIndex, which keep
        // the header title and the current player label in sync.
        GameManager.getInstance()?.setIndexListener { index -> updateIndex(index) }


        // initial bank manager
        if (BankManager.getInstance() == null) {
            // BankManager receives this activity as its context; like GameManager it is created
            // only when no instance exists.
            BankManager.setInstance(BankManager(this@MainMapActivity))
        }

        return binding.getRoot()
    }

    /**
     * The manager instances are cleared so the next activity builds fresh ones; players are cleared
     * first to drop their callbacks.
     */
    override fun onDestroy() {
        // clear() disposes the current player view bindings, and dispose() then makes the
        // container dispose anything added to it later right away.
        super.onDestroy()

        // dispose all subscriptions to avoid memory leaks
        disposables.clear()
        disposables.dispose()

        // remove all players info callback
        GameManager.getInstance()?.let { GameManager.clearPlayers(it) }
        // clear instance
        GameManager.setInstance(null)
        // Both instances are set to null after GameManager.clearPlayers, so the next
        // onCreateContentView creates fresh managers.
        BankManager.setInstance(null)
    }

    // ------------------------------------------------------------------------------------
    //  logic method
    // ------------------------------------------------------------------------------------
    private fun rollDice(aPlayer: Player) {
        // Closes the drawer and disables the content view for the roll; it is re-enabled in
        // advanceTurn when a round ends, and in onPayMoney after some eliminations. The
        // DiceRollCallback is given this activity and the rolling player.
        binding.drawerLayout
            .closeDrawer(Gravity.END)

        contentView.setEnabled(false)

        DiceView.roll(binding.dice, DiceRollCallback(this, aPlayer))
    }

    /**
     * Both callbacks of loadLatestRecord open player selection, so a missing record and a declined
     * record both start a new game.
     */
    private fun initGameBoard(activity: MainMapActivity) {
        // init grid
        activity.layoutGrids(binding.gridTable, activity.grids)

        // sort grids
        val comparator = GridIndexComparatorAdapter(GridIndexComparator())
        // Children are collected in view-tree order; sorting by index makes grids[i] the grid
        // with index i, which record loading and player locations rely on.
        Collections.sort(activity.grids, comparator)

        // The board is shown only after the grids are collected, sized and sorted.
        binding.gridTable.visibility = View.VISIBLE
        binding.boardPanel.visibility = View.VISIBLE

        // load the latest record, or start a new game
        activity.loadLatestRecord(
            { showPlayerSelection() },
            { showPlayerSelection() }
        )
    }

    /**
     * Walks the view tree recursively: GridViews are collected, given this listener and sized,
     * EmptyViews get only the row height, and other ViewGroups are searched in turn. A group with
     * no children returns at once.
     */
    private fun layoutGrids(aGridLayout: ViewGroup, views: ArrayList<GridView>) {
        if (aGridLayout.getChildCount() == 0) return

        // The row height is the map height without the header, split into GRID_COUNT_IN_SIDE rows;
        // for example (1000 − 120) / 8 = 110 px.
        val height = ((binding.mapContainer.getHeight() - binding.headerBar.getHeight()) / GRID_COUNT_IN_SIDE.toFloat()).toInt()
        // The grid width is GRID_WIDTH_RATIO of the map width, for example 0.2 × 1080 = 216 px.
        val width: Int =
            (GRID_WIDTH_RATIO * binding.mapContainer.getWidth()).toInt()

        val count = aGridLayout.getChildCount()
        for (i in 0..<count) {
            val child = aGridLayout.getChildAt(i)

            if (child is GridView) {
                // add to controller array
                views.add(child)
                // set listener
                child.setListener(this@MainMapActivity)
                // set layout
                val lp: ViewGroup.LayoutParams = child.getLayoutParams()
                lp.height = height
                lp.width = width
                child.setLayoutParams(lp)
            } else if (child is EmptyView) {
                val lp: ViewGroup.LayoutParams = child.getLayoutParams()
                lp.height = height
                child.setLayoutParams(lp)
            } else if (child is ViewGroup) {
                layoutGrids(child, views)
            }
        }
    }

    /**
     * Each call either closes the round or starts the next player's roll. Rolls therefore chain
     * through onMoveFinished and onEventFinished until the last player has moved, and then control
     * returns to the user with the content view enabled. With no players or an empty list nothing
     * happens.
     */
    private fun advanceTurn() {
        val players: ArrayList<Player>? = GameManager.getInstance()?.players

        if (players != null && !players.isEmpty()) {
            // A missing manager counts as the end of a round.
            val isLastPlayer = GameManager.getInstance()?.isLastPlayer() ?: true

            if (isLastPlayer) {
                GameManager.getInstance()?.nextRound()

                contentView.setEnabled(true)

                // notify user
                val manager = BankManager.getInstance()
                if (manager != null) {
                    val round = GameManager.getInstance()?.round ?: 0
                    // The default turn notice is shown only when notifyTurn returns false.
                    if (!manager.notifyTurn(round, this)) {
                        runOnUiThread(Runnable {
                            showMessage(
                                getString(R.string.USER_TURN_NOTICE)
                            )
                        })
                    }
                }
            } else {
                // If the manager is missing, players[0] rolls.
                rollDice(
                    players[GameManager.getInstance()?.nextPlayer() ?: 0]
                )
            }
        }
    }

    /**
     * The manager loads the record first, so the player list reflects the saved game before player
     * views and grid positions are rebuilt from it. Each recorded grid index must point at a grid
     * that implements GridRecordSerializable, or the cast throws ClassCastException.
     */
    private fun loadRecord(aRecord: GameRecord) {
        // set manager info
        GameManager.getInstance()?.loadRecord(aRecord)

        // refresh info panel
        binding.playerInfoContainer.removeAllViews()
        // Dropping the old bindings together with the old views keeps removed players from
        // updating detached views.
        disposables.clear()

        // set grid
        for (aGrid in grids) {
            // Every grid is reset before the import, so grids the record does not mention start
            // empty rather than keeping state from the previous game.
            aGrid.reset()
        }

        // Relies on the sort in initGameBoard: gridInfo.index must equal the position of that grid
        // in grids.
        aRecord.grids?.let {
            // set grid
            for (gridInfo in it) {
                (grids[gridInfo.index] as GridRecordSerializable)
                    .importRecord(gridInfo)
            }
        }

        // reset player located grid
        GameManager.getInstance()?.players?.let {
            for (aPlayer in it) {
                val view: PlayerInfoView = PlayerInfoView.create(this@MainMapActivity)

                // The views are added in the same order as the manager's player list, so child i
                // of playerInfoContainer matches players[i]; onPayMoney relies on this when it
                // removes a view by the current index.
                disposables.add(view.bindPlayer(aPlayer))
                binding.playerInfoContainer.addView(view)
                // Each player is placed on the grid that matches its saved location.
                grids[aPlayer.location].addPlayer(aPlayer)
            }
        }

        Toast.makeText(this@MainMapActivity, R.string.LOAD_RECORD_SUCCEED, Toast.LENGTH_SHORT)
            .show()
    }

    private fun showPlayerSelection() {
        // The order of these names must match the list in startNewGame, because the selected list
        // index is mapped back to a drawable name there.
        val drawableNames: ArrayList<String> = arrayListOf<String>("player_0", "player_1", "player_2", "player_3")

        val selectionAdapter = ItemAdapter<PlayerSelectionItem>(
            this@MainMapActivity
        )
        var item = PlayerSelectionItem("1")
        item.setPlayerColor(Player.colorForDrawable(drawableNames[0]))
        selectionAdapter.addItem(item)
        item = PlayerSelectionItem("2")
        item.setPlayerColor(Player.colorForDrawable(drawableNames[1]))
        selectionAdapter.addItem(item)
        item = PlayerSelectionItem("3")
        item.setPlayerColor(Player.colorForDrawable(drawableNames[2]))
        selectionAdapter.addItem(item)
        item = PlayerSelectionItem("4")
        item.setPlayerColor(Player.colorForDrawable(drawableNames[3]))
        selectionAdapter.addItem(item)

        // The selected item index goes to startNewGame, which also dismisses the dialog.
        AlertDialogCreator.showListDialog(
            AlertTitleType.CustomTitle(
                getString(
                    R.string.PLAYER_SELECTION
                )
            ),
            selectionAdapter,
            this@MainMapActivity
        ) { dialog, index ->
            startNewGame(dialog, index)
        }
    }

    /**
     * Toggles the right drawer; the view argument is not used.
     */
    fun onMenuClick(aView: View) {
        // open/close right drawer
        if (binding.drawerLayout
                .isDrawerOpen(Gravity.RIGHT)
        ) {
            binding.drawerLayout.closeDrawer(
                Gravity.RIGHT
            )
        } else {
            binding.drawerLayout
                .openDrawer(Gravity.RIGHT)
        }
    }

    fun onDiceClick(aView: View) {
        // Nothing happens when there is no manager or no player marked as the user.
        GameManager.getInstance()?.findUserPlayer()?.let {
            rollDice(it)
        }
    }

    fun onRoundClick(view: View) {
    }

    fun onDebugDiceClick(view: View) {
        GameManager.getInstance()?.findUserPlayer()?.let { player ->
            val stepAdapter = ItemAdapter<ListItem>(
                this@MainMapActivity
            )

            // create step list data
            var i = 1
            // Builds the choices 1 to 12; the chosen list index i moves the user i + 1 steps, so
            // the third item (index 2) moves 3 steps.
            while (i < 13) {
                stepAdapter.addItem(
                    ListItem(
                        i.toString()
                    )
                )

                i++
            }

            AlertDialogCreator.showListDialog(
                AlertTitleType.CustomTitle(
                    getString(
                        R.string.STEP_SELECTION
                    )
                ),
                stepAdapter,
                this@MainMapActivity
            ) { dialog, index ->
                movePlayer(player, index + 1)
                dialog?.dismiss()
            }
        }
    }

    /**
     * Reads record slot 0 from GameRecordStore synchronously and hands it to the callback. An
     * existing record triggers a confirm dialog: yes loads it, and no runs aDeclineAction, which
     * may be null, in which case nothing happens. With no record, aNoRecordAction runs. Nothing
     * happens when GameManager is missing.
     */
    private fun loadLatestRecord(aNoRecordAction: () -> Unit, aDeclineAction: (() -> Unit)?) {
        if (GameManager.getInstance() != null) {
            // ask whether to continue the saved game
            val callback: (GameRecord?, Date?) -> Unit = { record, _ ->
                if (record != null) {
                    // The dialog lambda captures the record object, so it stays usable after
                    // store.close() runs.
                    AlertDialogCreator.showDialog(
                        AlertTitleType.Confirm,
                        AlertButtonStyle.YesNo,
                        getString(R.string.LOAD_RECORD),
                        this@MainMapActivity
                    ) { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            loadRecord(record)
                        } else {
                            aDeclineAction?.invoke()
                        }

                        dialog?.dismiss()
                    }
                } else {
                    aNoRecordAction()
                }
            }

            val store: GameRecordStore = GameRecordStore(this)
            val record = store.getRecord(0)

            // The second value of the stored pair is passed to the callback, which ignores it.
            callback(record?.first, record?.second)

            store.close()
        }
    }

    /**
     * The selected index picks the user's drawable, and the other three become computer players
     * with ids 1 to 3 in list order. For example, index 2 gives the user player_2 with id 0, then
     * PC 1 with player_0, PC 2 with player_1 and PC 3 with player_3. All four start on grids[0],
     * so the board must already be collected, or grids[0] throws.
     */
    private fun startNewGame(aDialog: DialogInterface?, aListIndex: Int) {
        // set current color info
        val drawableNames: ArrayList<String> = arrayListOf<String>("player_0", "player_1", "player_2", "player_3")
        val currentPlayer = drawableNames[aListIndex]

        // reset grids
        val firstGrid: GridView = grids[0]

        // Old views and bindings are dropped before new players are bound, as in loadRecord.
        binding.playerInfoContainer.removeAllViews()
        disposables.clear()

        for (aGrid in grids) {
            aGrid.reset()
        }

        // init players
        val players = ArrayList<Player>()

        // create user player
        var player = Player()
        player.id = 0
        player.name = getString(R.string.PLAYER)
        player.drawableRes = currentPlayer
        player.markAsUser()
        firstGrid.addPlayer(player)
        players.add(player)
        var playerView = PlayerInfoView.create(this@MainMapActivity)
        disposables.add(playerView.bindPlayer(player))
        binding.playerInfoContainer.addView(playerView)

        // create computer player
        var i = 0
        var pcNo = 0
        while (i < drawableNames.size) {
            // Skipping the user's drawable leaves exactly three computer players for four names.
            if (drawableNames[i] != currentPlayer) {
                // create PC player
                player = Player()
                player.id = ++pcNo
                player.name = this.getString(R.string.PC_NAME, pcNo)
                player.drawableRes = drawableNames[i]
                firstGrid.addPlayer(player)
                players.add(player)
                playerView = PlayerInfoView.create(this@MainMapActivity)
                disposables.add(playerView.bindPlayer(player))
                binding.playerInfoContainer.addView(playerView)
            }

            i++
        }

        // Players are given to the manager in the same order as their info views were added,
        // keeping the view index and the player index aligned.
        GameManager.getInstance()?.setPlayers(players)
        GameManager.getInstance()?.resetRound()

        // dismiss
        aDialog?.dismiss()
    }

    /**
     * This is 0 until initGameBoard has collected the grids.
     */
    override val boardSize: Int
        get() = grids.size

    /**
     * Returns the manager's own list when one exists and a new empty list otherwise.
     */
    override fun getPlayers(): ArrayList<Player> {
        val players = GameManager.getInstance()?.players

        if (players != null) {
            return players
        }

        return ArrayList()
    }

    override fun onMoveFinished(aGridIndex: Int) {
        // get current player
        val currentPlayer = GameManager.getInstance()?.currentPlayer

        if (currentPlayer != null) {
            // A true result from handleEvent advances the turn here; on false the turn stays put,
            // and onEventFinished is the other path that calls advanceTurn.
            val next = grids[aGridIndex].handleEvent(currentPlayer)
            if (next) {
                advanceTurn()
            }
        }
    }

    /**
     * Posting through the handler applies grid changes in handleMessage on the main thread,
     * whatever thread calls this.
     */
    override fun onMoveStep(index: Int, step: Int, aPlayer: Player) {
        val message = handler.obtainMessage(SYNC_MOVE_STEP)
        message.obj = arrayOf(index, step, aPlayer)
        handler.sendMessage(message)
    }

    override fun getGrid(index: Int): GridView {
        // An index outside the collected grids throws IndexOutOfBoundsException.
        return this.grids.get(index)
    }

    override fun getPlayer(aPlayerId: Int): Player? {
        return GameManager.getInstance()?.findPlayerById(aPlayerId)
    }

    override fun getScalingFactor(): Float {
        // Without a manager the factor is 0.
        return GameManager.getInstance()?.roundMultiplier ?: 0f
    }

    override fun onEventFinished() {
        advanceTurn()
    }

    override fun onGridViewClick(aGrid: GridView) {
    }

    /**
     * Sells the player's tagged grids until the balance covers aPayment. The payment itself is
     * never deducted here; the result only says whether the money is enough. If the manager is
     * null or the player has no tags, the result is false whatever the balance, and the
     * elimination path below runs.
     */
    override fun onPayMoney(aPlayer: Player, aPayment: Int): Boolean {
        val manager = GameManager.getInstance()

        var enough = false

        if (manager != null) {
            val playerTag: ArrayList<Int>? = aPlayer.tags

            if (playerTag != null && !playerTag.isEmpty()) {
                // Counts down from the number of tags, so at most that many sales are tried.
                var size = playerTag.size

                loop@ while (true) {
                    // Each pass reads the first tag as a grid index.
                    val exchangeId = playerTag[0]

                    // A tag that points outside grids, or at a grid that is not a NormalGridView,
                    // stops the selling.
                    val grid: NormalGridView? = try {
                        grids[exchangeId] as NormalGridView
                    } catch (ex: Exception) {
                        null
                    }

                    if (grid == null) {
                        break@loop
                    }

                    // A sale returns half the exchange price; for example, money 300, a price of
                    // 600 and a payment of 500 give 300 + 300 = 600, which is enough.
                    aPlayer.addMoney(grid.exchangePrice / 2)
                    grid.reset()

                    size--
                    if (size == 0) {
                        if (aPlayer.money >= aPayment) {
                            enough = true
                        }

                        break@loop
                    }

                    if (aPlayer.money >= aPayment) {
                        enough = true
                        break@loop
                    }
                }
            }
        }

        // The player at the current index is removed from the info panel, their grid and the
        // manager, in that order; the view index equals the player index because of how player
        // views are added. A user loss or a last-player win then re-enables the content view,
        // while other eliminations return early.
        if (!enough) {
            // player cannot afford the payment, remove player from game
            // get player index
            val currentIndex = GameManager.getInstance()?.currentIndex ?: 0

            // remove player from UI (left panel)
            binding.playerInfoContainer.removeViewAt(currentIndex)

            // remove player from the grid where they're standing
            grids[aPlayer.location].removePlayer(aPlayer)

            // remove from GameManager's players list
            GameManager.getInstance()?.removeCurrentPlayer()

            // handle end-of-game or AI elimination messages
            if (aPlayer.isUser) {
                // show message: user can't continue
                AlertDialogCreator.showDialog(
                    AlertTitleType.Notification,
                    AlertButtonStyle.OK,
                    getString(R.string.USER_LOSE_NOTICE),
                    this@MainMapActivity
                ) { dialog, _ ->
                    resetGame(dialog)
                }
            } else {
                // an AI player went bankrupt, show game-behavior message
                val playerName = aPlayer.name
                // A player with a null name is shown with an empty name.
                val notice = getString(R.string.OUT_OF_GAME, playerName ?: "")

                // check last player condition
                if (GameManager.getInstance()?.players?.size == 1) {
                    // When one player remains after the removal, the win notice is shown and its
                    // dialog restarts through player selection.
                    AlertDialogCreator.showDialog(
                        AlertTitleType.Notification,
                        AlertButtonStyle.OK,
                        getString(R.string.USER_WIN_NOTICE),
                        this@MainMapActivity
                    ) { dialog, _ ->
                        resetGame(dialog)
                    }
                } else {
                    // show message
                    AlertDialogCreator.showDialog(
                        AlertTitleType.Notification,
                        AlertButtonStyle.OK,
                        notice,
                        this@MainMapActivity
                    ) { dialog, _ ->
                        nextPlayer(dialog)
                    }

                    // The content view stays disabled here, and advanceTurn runs when the notice
                    // is dismissed through nextPlayer.
                    return enough
                }
            }

            // enable content view
            contentView.setEnabled(true)
        }

        return enough
    }

    override fun onMessageShown(aMessage: String) {
        // runOnUiThread lets callers on any thread update the message text.
        runOnUiThread(Runnable { showMessage(aMessage) })
    }

    private fun showMessage(aMessage: String?) {
        binding.messageText.text = (aMessage)
    }

    private fun resetGame(aDialog: DialogInterface?) {
        // Player selection opens before the calling dialog is dismissed.
        showPlayerSelection()
        aDialog?.dismiss()
    }

    private fun nextPlayer(aDialog: DialogInterface?) {
        // Continues the turn order after an elimination notice.
        advanceTurn()
        aDialog?.dismiss()
    }

    private fun updateIndex(aIndex: Int) {
        val players = GameManager.getInstance()?.players

        // A negative index, such as -1, or an index past the list end hides the current player
        // label.
        if (aIndex >= 0 && players != null && players.size > aIndex) {
            binding.currentPlayerName
                .text = players[aIndex].name
            binding.currentPlayerName
                .setTextColor(players[aIndex].drawableColor)

            binding.currentPlayerName
                .visibility = (View.VISIBLE)
        } else {
            binding.currentPlayerName
                .visibility = (View.INVISIBLE)
        }
    }

    private fun updateRound(aRound: Int) {
        // A round of 0 or below hides the title.
        if (aRound > 0) {
            val round = getString(R.string.ROUND_TITLE, aRound)

            binding.roundTitle.text = round
            binding.roundTitle.visibility = View.VISIBLE
        } else {
            binding.roundTitle.visibility = View.INVISIBLE
        }
    }

    private fun movePlayer(aPlayer: Player, aStep: Int) {
        // This activity is passed to movePlayer together with the step count and the player.
        GameManager.getInstance()?.movePlayer(aStep, this@MainMapActivity, aPlayer)

        val notice = getString(R.string.USER_GO_STEP, aPlayer.name, aStep)

        runOnUiThread(Runnable { showMessage(notice) })
    }

    /**
     * Actions 0 to 2 match the menu items added in onCreateContentView; actions 3 and 4 are also
     * handled but are not added there.
     */
    fun handleMenuItem(action: Int) {
        // close drawer
        binding.drawerLayout
            .closeDrawer(Gravity.END)

        when (action) {
            // save record
            0 -> {
                // Only grids implementing GridRecordSerializable are saved, which matches the cast
                // used when a record is loaded.
                val stores: ArrayList<GridView> = ArrayList()

                // find grid views
                for (aGrid in grids) {
                    if (aGrid is GridRecordSerializable) {
                        stores.add(aGrid)
                    }
                }

                // A missing manager counts as a failed save.
                val result = GameManager.getInstance()?.saveRecord(
                    this@MainMapActivity, stores
                ) ?: false

                Toast.makeText(
                    this@MainMapActivity,
                    if (result) R.string.SAVE_RECORD_SUCCEED else R.string.SAVE_RECORD_FAILED,
                    Toast.LENGTH_SHORT
                ).show()
            }

            // load record
            1 -> {
                // From the menu, a missing record shows the failure toast, and declining the
                // dialog does nothing because the decline action is null.
                loadLatestRecord(
                    {
                        Toast.makeText(
                            this@MainMapActivity,
                            R.string.LOAD_RECORD_FAILED,
                            Toast.LENGTH_SHORT
                        ).show()
                    },
                    null
                )
            }

            // restart
            2 -> {
                AlertDialogCreator.showDialog(
                    AlertTitleType.Confirm,
                    AlertButtonStyle.YesNo,
                    getString(R.string.CONFIRM_RESTART_GAME),
                    this@MainMapActivity
                ) { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Only the positive button restarts; the dialog is dismissed for either
                        // answer.
                        showPlayerSelection()
                    }

                    dialog?.dismiss()
                }
            }

            // reset players and hand every normal grid to the player
            3 -> {
                // After resetting the players, every NormalGridView's owner is set to the user
                // player, or to null when no user player is found.
                GameManager.getInstance()?.resetPlayers()

                for (aGrid in grids) {
                    if (aGrid is NormalGridView) {
                        aGrid.owner = GameManager.getInstance()?.findUserPlayer()
                    }
                }
            }

            // clear the player's money, deposit and tags
            4 -> {
                val manager = GameManager.getInstance()

                if (manager != null) {
                    // Each line looks the user player up again, and the safe calls skip the
                    // assignment when none is found.
                    manager.findUserPlayer()?.money = 0

                    manager.findUserPlayer()?.deposit = 0

                    manager.findUserPlayer()?.tags?.clear()
                }
            }
        }
    }

    /**
     * The ratios size the menu, dice and grids, GRID_COUNT_IN_SIDE divides the map height into
     * grid rows, and SYNC_MOVE_STEP is the message code handled by the handler.
     */
    companion object {
        private const val RIGHT_MENU_WIDTH_RATIO = 0.32f
        private const val DICE_WIDTH_RATIO = 0.21f

        private const val GRID_COUNT_IN_SIDE = 8
        private const val GRID_WIDTH_RATIO = 0.2f

        // sync thread actions
        private const val SYNC_MOVE_STEP = 2

        /**
         * A static entry that forwards to the private movePlayer, letting code outside this class
         * start a move for a given player and step count.
         */
        @JvmStatic
        fun movePlayerCallback(step: Int, activity: MainMapActivity, player: Player) {
            activity.movePlayer(player, step)
        }
    }
}
