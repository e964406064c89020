/*
 * Runs the board game screen. It collects the board's grid views in index order and sets up one
 * human and three computer players. Each turn rolls a die, moves the token step by step through
 * MoveStepTask, and resolves the grid the player lands on. Turn order is _userIndex over _players;
 * after the last player the round advances and the dice and menu are re-enabled for the human. A
 * landing handler either ends the turn at once or leaves it to a dialog whose click calls
 * goToNextPlayer. Games are saved to and restored from slot 0 of GameRecordStore.
 */
package com.alritix.android.rich;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alritix.android.rich.bank.BankManager;
import com.alritix.android.rich.custom.AlertDialogCreator;
import com.alritix.android.rich.custom.menu.RightMenuLayout;
import com.alritix.android.rich.custom.menu.RightMenuListener;
import com.alritix.android.rich.grid.BankGridView;
import com.alritix.android.rich.grid.ChanceGridView;
import com.alritix.android.rich.grid.EmptyView;
import com.alritix.android.rich.grid.GridView;
import com.alritix.android.rich.grid.GridViewListener;
import com.alritix.android.rich.grid.NormalGridView;
import com.alritix.android.rich.record.GameRecord;
import com.alritix.android.rich.record.GameRecordStore;
import com.alritix.android.rich.record.GridInfo;
import com.alritix.android.view.item.ItemAdapter;
import com.alritix.android.view.item.ListItem;
import com.alritix.util.AppUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainMapActivity extends BaseActivity implements MoveStepTaskListener, RightMenuListener, GridViewListener 
{
	/**
	 * Round counter shown in _roundText; it starts at 1 and is passed to BankManager.check each
	 * time a round wraps.
	 */
	private int _round = 1;
	/**
	 * Index into _players of the player whose turn it is. outOfGame steps it back by one so the
	 * next goToNextPlayer lands on the entry that shifted into the removed slot.
	 */
	private int _userIndex = 0;
	private Button _menuButton;
	private Button _diceButton;
	private ProgressBar _diceProgressBar;
	private TextView _roundText;
	
	/**
	 * The human player; the dice button always rolls for this one.
	 */
	private Player _userPlayer;
	/**
	 * Set in dice's delayed runnable just before movement starts; the landing, bank-result and
	 * chance handlers all act on it.
	 */
	private Player _currentPlayer;
	/**
	 * Sorted by getIndex, so a player's location is also an index into this list.
	 */
	private ArrayList<GridView> _gridViews;
	private ArrayList<Player> _players;
	private RightMenuLayout _menuLayout;
	
	/**
	 * Runs step updates on the thread that created the activity, whatever thread onStepMoving is
	 * called from. Message what 2 carries {lastStep, nextStep, player}.
	 */
	private Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message aMsg) 
		{
			// Any exception in the update, such as a bad cast or an index outside _gridViews, is
			// caught and dropped.
			try
			{
				switch (aMsg.what)
				{
					case 2: // move step
					{
						Object[] data = (Object[])aMsg.obj;
						int last_step = (Integer)data[0];
						int next_step = (Integer)data[1];
						Player player = (Player)data[2];
						
						// Take the token off the grid it left, then put it on the grid at its new
						// location.
						GridView grid = _gridViews.get(last_step);
						grid.removePlayer(player);
						
						// update player location
						player.setLocation(next_step);
						grid = _gridViews.get(player.getLocation());
						grid.addPlayer(player);
					}
					break;
				}
			}
			catch (Exception e)
			{
				
			}
			
			super.handleMessage(aMsg);
		}		
	};
	
	
	/**
	 * Inflates the board layout and adds the slide-in menu, whose item ids 0 to 2 match the cases
	 * in onMenuItemSelected. It then gathers grid views recursively and sorts them.
	 */
	@Override
	protected View createContentView(ViewGroup aParentView)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup root_view = (ViewGroup)inflater.inflate(R.layout.main_map_activity, null);
		
		_menuButton = (Button)root_view.findViewById(R.id.button_menu);
		
		_menuLayout = new RightMenuLayout(this, this);
		_menuLayout.addMenuItem(0, R.string.SAVE_RECORD);
		_menuLayout.addMenuItem(1, R.string.LOAD_RECORD);
		_menuLayout.addMenuItem(2, R.string.RESTART);
		// The menu overlay fills the whole root view so it can cover the board.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		root_view.addView(_menuLayout, params);
		
		_roundText = (TextView)root_view.findViewById(R.id.text_round);
		_diceButton = (Button)root_view.findViewById(R.id.button_dice);
		_diceProgressBar = (ProgressBar)root_view.findViewById(R.id.progress_dice);
		_diceProgressBar.setVisibility(View.INVISIBLE);// hide dice progress
		
		_gridViews = new ArrayList<GridView>();
		ViewGroup layout_center = (ViewGroup)root_view.findViewById(R.id.layout_grid);
		
		// find and store all grid views
		findGridView(layout_center, _gridViews);
		
		// sort by grid index
		Collections.sort(_gridViews, new Comparator<GridView>() 
					{
						public int compare(GridView aGrid1, GridView aGrid2) 
						{
							// Returns only 1 or -1, so each grid needs a distinct index for a
							// consistent order. With indexes 0 to N-1, position i then holds grid
							// i.
							return (aGrid1.getIndex() > aGrid2.getIndex() ? 1 : -1);
						}
					}
				);
		
		// Stays empty until selectPlayer or loadRecord2 fills it.
		_players = new ArrayList<Player>();
		
		return root_view;
	}
	
	@Override
	public Enum<ViewId> getViewId()
	{
		return ViewId.VIEW_MAIN;
	}
	
	/**
	 * Runs after the content view exists, so loadRecord2 and selectPlayer can find layout_info. A
	 * saved record prompts to resume; declining starts player selection, and with no record
	 * selection starts at once.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		
		GameRecordStore record_store = new GameRecordStore(this);
		boolean record_exist = record_store.hasRecord(); 
		// The store is closed right after the check; loadRecord2 opens its own.
		record_store.close();
		
		if (record_exist)
		{
			AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.CONFIRM_ALERT, 
					 				      AlertDialogCreator.AlertButtonStyle.BUTTON_YES_NO, 
					 				      getString(R.string.CONFIRM_LOAD_REOCRD), 
					 				      this, 
					 				      new DialogInterface.OnClickListener() 
					 				      {
											@Override
											public void onClick(DialogInterface dialog, int which) 
											{
												if (which == DialogInterface.BUTTON_POSITIVE)
												{
													loadRecord2();
												}
												else
												{
													selectPlayer();
												}
												
												dialog.dismiss();
											}
					 				      });
		}
		else
		{
			selectPlayer();	
		}			
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back sends the task to the background instead of finishing the activity.
		moveTaskToBack(true);
	}
	
	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent) 
	{
		super.onActivityResult(aRequestCode, aResultCode, aIntent);
		
		if (aRequestCode == ViewId.VIEW_BANK.value()) 
		{
			if (aResultCode == RESULT_OK)
			{
				int money = aIntent.getIntExtra("MONEY", 0);
				int deposit = aIntent.getIntExtra("DEPOSIT", 0);
				
				_currentPlayer.setMoney(money);
				_currentPlayer.setDeposit(deposit);				
			}
			
			goToNextPlayer();
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Drops the player references once the activity is gone.
		_currentPlayer = null;
		_userPlayer = null;
	}
	
	@Override
	public int getTotalStepCount()
	{
		// One step per grid; 0 before the board is built.
		return (_gridViews != null ? _gridViews.size() : 0);
	}
	
	@Override
	public void onStepMoving(int aLastStep, int aNextStep, Player aPlayer)
	{
		Message msg = _handler.obtainMessage(2);
		msg.obj = new Object[]{aLastStep, aNextStep, aPlayer};
		
		_handler.sendMessage(msg);		
	}
	
	@Override
	public void onStepMoveEnd(int aDestination)
	{
		boolean next_player = true;
		
		GridView grid = _gridViews.get(aDestination);
		
		if (grid instanceof NormalGridView)
		{
			NormalGridView normal_grid = (NormalGridView)grid;
			next_player = handleNormalGridEvent(normal_grid);			
		}
		else if (grid instanceof BankGridView)
		{
			// The bank grid handles the event itself; it got this activity as its listener in
			// findGridView.
			next_player = grid.handleEvent(_currentPlayer);
		}
		else if (grid instanceof ChanceGridView)
		{
			next_player = handleChanceEvent();
		}
		
		// next player
		if (next_player)
		{
			goToNextPlayer();
		}
	}
	
	@Override
	public Player getPlayer(int aOwnerId)
	{
		Player player = null;
		
		for (Player temp : _players)
		{
			if (temp.getId() == aOwnerId)
			{
				player = temp;
				break;
			}
		}
		
		return player;
	}
	
	@Override
	public ArrayList<Player> getAllPlayers()
	{
		// Returns the live list, so callers see removals made by outOfGame.
		return _players;
	}
	
	@Override
	public void onEventFinished()
	{
		goToNextPlayer();
	}
	
	@Override
	public boolean onPayMoney(Player aPlayer, int aPay)
	{
		boolean result = true;
		
		// not enough to pay, sell owned grid with half price
		int owned_count = aPlayer.getOwnedGrids().size();
					
		if (owned_count != 0)
		{
			do 
			{
				int owned_index = aPlayer.getOwnedGrids().get(0);
				NormalGridView grid = (NormalGridView)_gridViews.get(owned_index);
				aPlayer.addMoney(grid.getExchangePrice() / 2);				
				grid.reset();
				
				owned_count--;
				
				// The last grid is sold and money is still below aPay, so the player is out.
				if (owned_count == 0 && aPlayer.getMoney() < aPay)
				{
					result = false;
					outOfGame(aPlayer);// out of game
					break;
				}
			}
			while (aPlayer.getMoney() < aPay && owned_count > 0);
		}
		else
		{
			result = false;
			outOfGame(aPlayer);// out of game
		}
		
		return result;
	}
	
	@Override
	public void onMenuItemSelected(int aIndex) 
	{
		switch (aIndex)
		{
			case 0:
			{// save current game situation
				saveRecord();
			}
			break;
			
			case 1:
			{// Load previous game record
				loadRecord();
			}
			break;
			
			case 2:
				restart();
			break;
		}
		
		// hide menu
		_menuLayout.hideMenu(false);		
	}
	
	/**
	 * Shaped as a view click handler; opens the right-hand menu.
	 */
	public void onMenuClick(View aView)
	{
		// show menu
		_menuLayout.showMenu(true);
	}
	
	/**
	 * The dice button always rolls for the human, never for the player whose turn it is.
	 */
	public void onDiceClick(View aView)
	{
		dice(_userPlayer);
	}
	
	
	/**
	 * Stores the round, the player list and the exported info of each NormalGridView in slot 0.
	 * Only normal grids are saved, which is why loadRecord2 casts each saved index back to
	 * NormalGridView. _userIndex is not saved; loading resets it to 0.
	 */
	private void saveRecord()
	{
		GameRecordStore store = new GameRecordStore(this);
		GameRecord record = new GameRecord();
		record.setRound(_round);
		record.setPlayers(_players);
		
		ArrayList<GridInfo> infos = new ArrayList<GridInfo>();
		record.setGrids(infos);
		
		for (GridView grid : _gridViews)
		{
			if (grid instanceof NormalGridView)
			{
				NormalGridView normal_grid = (NormalGridView)grid;
				infos.add(normal_grid.exportInfo());
			}
		}
		
		store.storeRecord(record, 0);
		store.close();		
	}
	
	/**
	 * Asks for confirmation before replacing the current game, and declining keeps it. With no
	 * saved record it only shows a warning.
	 */
	private void loadRecord()
	{
		GameRecordStore store = new GameRecordStore(this);
		boolean record_exist = store.hasRecord(); 
		store.close();
		
		if (record_exist)
		{
			// confirm 
			AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.CONFIRM_ALERT, 
										  AlertDialogCreator.AlertButtonStyle.BUTTON_YES_NO, 
										  getString(R.string.CONFIRM_LOAD_REOCRD), 
										  this, 
										  new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog,int which)
												{
													if (which == DialogInterface.BUTTON_POSITIVE)
													{
														loadRecord2();
													}
													
													dialog.dismiss();
												}
											}
					);			
		}
		else
		{
			AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.WARNING_ALERT, 
										  getString(R.string.NO_RECORD_NOTICE), 
										  this);
		}
	}
	
	/**
	 * Rebuilds the game from slot 0. It clears the info rows and every grid, imports the saved
	 * grid info, then recreates each player's info row and token at its saved location. The
	 * do-while(false) runs a single pass, and store.close follows it on both branches. A null
	 * record changes nothing and shows an error.
	 */
	private void loadRecord2()
	{
		GameRecordStore store = new GameRecordStore(this);
		
		do
		{
			GameRecord record = store.getRecord(0);
			
			if (record != null)
			{
				// remove all player
				TableLayout player_layout = (TableLayout)findViewById(R.id.layout_info);
				player_layout.removeAllViews();
				// A copy of the record's players becomes the turn order, so ids and order come
				// from the record.
				_players = new ArrayList<Player>(record.getPlayers());// reset players
				
				// remove all grid occupation
				for (GridView temp : _gridViews)
				{
					// Every grid is reset first, then only the saved ones are imported.
					temp.reset();
				}
				
				// set up grid info
				ArrayList<GridInfo> grid_infos = record.getGrids();
				
				for (GridInfo info : grid_infos)
				{
					NormalGridView grid = (NormalGridView)_gridViews.get(info.getIndex());
					grid.importInfo(info);
				}
				
				// set up player info
				for (Player player : _players)
				{
					// The human is found by its isUser flag; if no player is flagged, _userPlayer
					// keeps its earlier value.
					if (player.isUser())
					{
						_userPlayer = player;
					}
					
					// set up player icon view
					PlayerInfoView player_view = PlayerInfoView.createView(this);
					player_view.setupPlayer(player);
					player_layout.addView(player_view);
					
					GridView grid = _gridViews.get(player.getLocation());
					grid.addPlayer(player);
				}
				
				_round = record.getRound();
				// Play resumes at the first player in the list at the start of the saved round.
				_userIndex = 0;
				
				updateRoundView();
			}
			else
			{
				AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.ERROR_ALERT, 
											  getString(R.string.RECORD_LOAD_FAILED_NOTICE), 
											  this);
			}
		}
		while (false);
		
		store.close();		
	}
	
	/**
	 * Asks for confirmation, then reruns selectPlayer, which clears the players and the grids
	 * itself.
	 */
	private void restart()
	{
		// confirm 
		AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.CONFIRM_ALERT, 
									  AlertDialogCreator.AlertButtonStyle.BUTTON_YES_NO, 
									  getString(R.string.CONFIRM_RESTART_GAME), 
									  this, 
									  new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog,int which)
											{
												if (which == DialogInterface.BUTTON_POSITIVE)
												{
													selectPlayer();
												}
												
												dialog.dismiss();
											}
										}
				);
	}
	
	/**
	 * Advances the turn. Each following player is rolled for automatically; after the last one the
	 * round increments, the controls come back, and the player at index 0 waits for the dice
	 * button. Example with 4 players: _userIndex goes 0, 1, 2, 3 with an automatic roll at each
	 * step; from 3 it wraps to 0 and round 1 becomes 2.
	 */
	private void goToNextPlayer()
	{
		if (_userIndex < (_players.size() - 1))
		{
			_userIndex++;
			dice(_players.get(_userIndex));
		}
		else
		{
			_round++;// go next round
			_userIndex = 0;// reset user
			
			_diceButton.setEnabled(true);
			_menuLayout.setEnabled(true);
			_menuButton.setEnabled(true);
			
			updateRoundView();
			
			// check bank tax
			BankManager bank = new BankManager();
			
			// The your-turn toast appears only when the bank check returns false.
			if (!bank.check(_round, _players, this))
			{
				Toast.makeText(this, R.string.USER_TURN_NOTICE, Toast.LENGTH_SHORT).show();
			}
		}		
	}
	
	/**
	 * Removes the player at _userIndex, so aPlayer has to be the one whose turn it is. Example:
	 * [U, A, B, C] with B at index 2 out leaves [U, A, C] and index 1, so the next goToNextPlayer
	 * moves to C. Removing index 0 gives -1, and the next call moves to 0.
	 */
	private void outOfGame(Player aPlayer)
	{
		TableLayout player_layout = (TableLayout)findViewById(R.id.layout_info);
		player_layout.removeViewAt(_userIndex);// remove player view
		
		GridView grid = _gridViews.get(aPlayer.getLocation());
		grid.removePlayer(aPlayer);
		_players.remove(_userIndex);// remove player
		_userIndex--;// trigger next turn
		
		// The game ends when the human is out or only one player remains.
		if (aPlayer.isUser() || _players.size() == 1)
		{
			// game over
			AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.NOTIFICATION_ALERT, 
										  AlertDialogCreator.AlertButtonStyle.BUTTON_OK, 
										  getString(aPlayer.isUser() ? R.string.USER_LOSE_NOTICE : R.string.USER_WIN_NOTICE),
										  this, 
							 			  new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog, int which) 
												{
													// the turn that ended the game left the dice and menu disabled
													_diceButton.setEnabled(true);
													_menuLayout.setEnabled(true);
													_menuButton.setEnabled(true);
													// Starts a fresh game through player selection.
													selectPlayer();
													dialog.dismiss();
												}
											});
		}
		else
		{
			// Otherwise the OK button continues the turn cycle with the player now after the
			// removed slot.
			AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.NOTIFICATION_ALERT, 
										  AlertDialogCreator.AlertButtonStyle.BUTTON_OK, 
										  aPlayer.getName() + "出局了!!", 
										  this, 
							 			  new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog, int which) 
												{
													goToNextPlayer();
													dialog.dismiss();
												}
											});
		}		
	}
	
	/**
	 * Returns false when a human dialog is shown, because its click calls goToNextPlayer. Computer
	 * decisions happen inline and return true. The owner may upgrade; anyone else pays through
	 * payFee, whose result is passed back.
	 */
	private boolean handleNormalGridEvent(final NormalGridView aGrid)
	{
		boolean next_player = true;
		
		// normal grid
		if (aGrid.hasOwner())
		{
			if (aGrid.isOwner(_currentPlayer))
			{// is grid owner
				if (aGrid.couldBeUpgrade())
				{
					if (_currentPlayer.isUser())
					{
						next_player = false;
						
						AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.CONFIRM_ALERT,
			 				      					  AlertDialogCreator.AlertButtonStyle.BUTTON_YES_NO,
			 				      					  getString(R.string.CONFIRM_PLACE_UPGRADE),
			 				      					  this,
			 				      				      new DialogInterface.OnClickListener()
			 				      					 	 	{
			 				      						
														@Override
														public void onClick(DialogInterface dialog,int which) 
														{
															if (which == DialogInterface.BUTTON_POSITIVE)
															{
																aGrid.upgradeLv();
															}
															
															dialog.dismiss();
															goToNextPlayer();
														}
			 				      					 	 	});
					}
					else
					{// check AI have money to upgrade
				 		// Computers keep a random reserve of 1500 to 1999. Example: money 5000
				 		// with reserve 1700 leaves 3300, so a grid priced 3000 is upgraded and one
				 		// priced 3500 is not.
				 		int money = _currentPlayer.getMoney() - ((int)(Math.random() * 500) + 1500);// reserve some money
						
				 		if (money >= aGrid.getPrice())
				 		{
				 			aGrid.upgradeLv();
				 		}			 		
					}
				}
			}
			else
			{// is not grid owner
				next_player = aGrid.payFee(_currentPlayer);
			}
		}
		else// no owner
		{
			if (_currentPlayer.isUser())
			{
				// A human with less than the price gets no dialog, and the turn ends.
				if (_currentPlayer.getMoney() >= aGrid.getPrice())
				{
					next_player = false;
					
					AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.CONFIRM_ALERT,
		 				      					  AlertDialogCreator.AlertButtonStyle.BUTTON_YES_NO,
		 				      					  getString(R.string.CONFIRM_PLACE_BUY),
		 				      					  this,
		 				      				      new DialogInterface.OnClickListener()
		 				      					 	 	{
		 				      						
														@Override
														public void onClick(DialogInterface dialog,int which) 
														{
															if (which == DialogInterface.BUTTON_POSITIVE)
															{
																aGrid.setOwner(_currentPlayer);
																_currentPlayer.subtractMoney(aGrid.getPrice());														
															}
															
															dialog.dismiss();
															goToNextPlayer();
														}
		 				      					 	 	});
				}
			}
			else
			{// check AI have money to buy grid
				// The same random reserve rule as for upgrades decides whether a computer buys.
				int money = _currentPlayer.getMoney() - ((int)(Math.random() * 500) + 1500);// reserve some money
				
				if (money >= aGrid.getPrice())
				{
					aGrid.setOwner(_currentPlayer);
					_currentPlayer.subtractMoney(aGrid.getPrice());
				}
			}			
		}
		
		return next_player;
	}
	
	/**
	 * Picks one of five outcomes with equal chance, applies it to the current player and shows the
	 * text. It always returns false, since the OK click advances the turn.
	 */
	private boolean handleChanceEvent()
	{
		StringBuilder message = new StringBuilder();
		message.append(_currentPlayer.getName());
		
		// chance event
		int event = (int)(Math.random() * 5);
		
		switch (event)
		{
			case 0:
			{// get money
				message.append("得到獎金3000元");
				_currentPlayer.addMoney(3000);
			}
			break;
			
			case 1:
			{// lose money
				message.append("投資失敗，損失5000元");
				_currentPlayer.subtractMoney(5000);
			}
			break;
			
			case 2:
			{// nothing happens
				message.append("沒有任何事發生");
			}
			break;
			
			case 3:
			{// be expropriated one grid
				int count = _currentPlayer.getOwnedGrids().size();
				
				if (count > 0)
				{
					// Random position in 0 to count-1 of the player's owned grid list.
					int land_index = (int)(Math.random() * count);
					GridView grid = _gridViews.get(_currentPlayer.getOwnedGrids().get(land_index));
					grid.reset();//expropriate grid
					message.append(grid.getTitle() + "土地被充公");
				}
				else
				{// do not have grid
					message.append("遇到流氓，被收保護費2000元");
					_currentPlayer.subtractMoney(2000);
				}
			}
			break;
			
			case 4:
			{// happy lottery
				int money = 0;
				// Lottery prize: one of four amounts, each with a 1 in 4 chance.
				int num = (int)(Math.random() * 4);
				
		        switch (num)
		        {
					case 0:
						money = 200;
						break;
					
					case 1:
						money = 1000;
						break;
						
					case 2:
						money = 10000;
						break;
						
					case 3:
						money = 30000;
						break;
		        }
		        
		        message.append("中樂透，獲得" + money + "元");
		        _currentPlayer.addMoney(money);
			}
			break;
		}
		
		AlertDialogCreator.showDialog(AlertDialogCreator.AlertTitleType.NOTIFICATION_ALERT, 
									  AlertDialogCreator.AlertButtonStyle.BUTTON_OK, 
									  message.toString(), 
									  this, 
									  new DialogInterface.OnClickListener() 
									  {
										@Override
										public void onClick(DialogInterface dialog, int which) 
										{
											goToNextPlayer();
											dialog.dismiss();
										}
									}
				);
		
		return false;
	}
	
	/**
	 * Shows a list of the four player icons. Choosing one clears the info rows, the players and
	 * every grid, then creates the human with id 0 on grid 0. The other three icons become
	 * computer players with ids 1 to 3 in icon order.
	 */
	private void selectPlayer()
	{
		final ItemAdapter adapter = new ItemAdapter(this);
		
		ListItem item = new ListItem("", "1");
		item.setFirstLineTextColor(Color.BLACK);
		item.setImageResource(R.drawable.player_0);
		adapter.addItem(item);
		
		item = new ListItem("", "2");
		item.setFirstLineTextColor(Color.BLACK);
		item.setImageResource(R.drawable.player_1);
		adapter.addItem(item);
		
		item = new ListItem("", "3");
		item.setFirstLineTextColor(Color.BLACK);
		item.setImageResource(R.drawable.player_2);
		adapter.addItem(item);
		
		item = new ListItem("", "4");
		item.setFirstLineTextColor(Color.BLACK);
		item.setImageResource(R.drawable.player_3);
		adapter.addItem(item);		
		
		AlertDialogCreator.showDialog(getString(R.string.PLAYER_SELECTION), 
				 					  adapter, 
				  					  false, 
				  					  this, 
				  					  new DialogInterface.OnClickListener()
				  					  {
										@Override
										public void onClick(DialogInterface aArg0, int aIndex) 
										{
											ListItem item = (ListItem)adapter.getItem(aIndex);
											
											// user select player
											int index = 0;
											// Parallel to the four list items in order, so aIndex
											// picks both the icon and the color. Example: aIndex 2
											// gives the human player_2 and colors[2], and
											// computers 1 to 3 get player_0, player_1 and
											// player_3.
											String[] icons = new String[]{"player_0", "player_1", "player_2", "player_3"};
											int[] colors = new int[]{Color.GRAY, 0xFFFF3333, 0xFF66FF66, 0xFF0066FF};
											
											// set player icon
											String user_icon = icons[aIndex];
											
											// Every player starts on grid 0.
											GridView grid = _gridViews.get(0);
											
											TableLayout player_layout = (TableLayout)findViewById(R.id.layout_info);
											player_layout.removeAllViews();
											_players.clear();
											
											// remove all grid occupation
											for (GridView temp : _gridViews)
											{
												temp.reset();
											}											
											
											Player player = new Player();
											player.setId(index);
											player.setName("玩家");
											player.setDrawableRes(user_icon);
											player.setColor(colors[aIndex]);
											player.setUser(true);
											_userPlayer = player;
											
											grid.addPlayer(player);
											_players.add(player);
											
											// set up player icon view
											PlayerInfoView player_view = PlayerInfoView.createView(MainMapActivity.this);
											player_view.setupPlayer(player);
											player_layout.addView(player_view);											
											
											for (int i = 0; i < icons.length; ++i)
											{
												String icon = icons[i];
												
												if (!icon.equals(user_icon))
												{
													index++;
													player = new Player();
													player.setId(index);
													player.setName(String.format("電腦%s", Integer.valueOf(index)));
													player.setDrawableRes(icon);
													player.setColor(colors[i]);
													 // set player color
													
													grid.addPlayer(player);
													_players.add(player);
													
													// set up player icon view
													player_view = PlayerInfoView.createView(MainMapActivity.this);
													player_view.setupPlayer(player);
													player_layout.addView(player_view);
												}
											}
											
											// A fresh game starts at round 1 with the human's
											// turn.
											_round = 1;
											_userIndex = 0;
											
											updateRoundView();
										}
			  		 					  }
				  );
	}
	
	private void updateRoundView()
	{
		// Skipped until createContentView has found the round text.
		if (_roundText != null)
		{
			_roundText.setText(AppUtility.getString(this, 
													R.string.ROUND_TITLE, 
													new String[]{String.valueOf(_round)}));
		}
	}
	
	/**
	 * Walks the layout tree depth first and collects GridView children in traversal order, each
	 * made a square of the size CustomProperties.getShortScreenWidth(0.2f) returns. EmptyView
	 * children get only that height. Other view groups are searched recursively, but a GridView is
	 * never searched inside.
	 */
	private void findGridView(ViewGroup aGroup, ArrayList<GridView> aGrids)
	{
		if (aGroup.getChildCount() > 0)
		{
			int size = CustomProperties.getShortScreenWidth(0.2f);			
			
			for (int i = 0; i < aGroup.getChildCount(); ++i)
			{
				View v = aGroup.getChildAt(i);
				
				if (v instanceof GridView)
				{
					aGrids.add((GridView)v);
					((GridView)v).setListener(this);// set grid listener
					
					// update grid layout
					ViewGroup.LayoutParams param = v.getLayoutParams();
					// The layout params are changed in place; the new size shows at the next
					// layout pass.
					param.height = size;
					param.width = size;
				}
				else if (v instanceof EmptyView)
				{// set empty view size
					ViewGroup.LayoutParams param = v.getLayoutParams();
					param.height = size;
				}
				else if (v instanceof ViewGroup)
				{
					findGridView((ViewGroup)v, aGrids);
				}
			}
		}
	}
	
	/**
	 * Hides the dice button, shows the progress bar and locks the menu. After 1500 ms it rolls 1
	 * to 6, shows the matching face, sets _currentPlayer and starts MoveStepTask with the step
	 * count. The button stays disabled until goToNextPlayer wraps the round.
	 */
	private void dice(final Player aPlayer)
	{
		_diceProgressBar.setVisibility(View.VISIBLE);
		_diceButton.setVisibility(View.INVISIBLE);
		_menuLayout.setEnabled(false);
		_menuLayout.hideMenu(false);
		_menuButton.setEnabled(false);
		
		_diceButton.postDelayed(new Runnable() 
								{
		   							@Override
		  							public void run()
		   							{
		   								// get step list (dice)
		   								int step = (int)(Math.random() * 6) + 1;
		   								
		   								// Shows the face for the rolled value; every value from 1
		   								// to 6 has a case.
		   								switch (step)
		   								{
		   									case 1:
		   									{
		   										_diceButton.setBackgroundResource(R.drawable.dice_1);
		   									} 
		   									break;
		   									
		   									case 2:
		   									{
		   										_diceButton.setBackgroundResource(R.drawable.dice_2);
		   									}
		   									break;
		   									
		   									case 3:
		   									{
		   										_diceButton.setBackgroundResource(R.drawable.dice_3);
		   									}
		   									break;
		   									
		   									case 4:
		   									{
		   										_diceButton.setBackgroundResource(R.drawable.dice_4);
		   									}
		   									break;
		   									
		   									case 5:
		   									{
		   										_diceButton.setBackgroundResource(R.drawable.dice_5);
		   									}
		   									break;
		   									
		   									case 6:
		   									{
		   										_diceButton.setBackgroundResource(R.drawable.dice_6);
		   									}
		   									break;
		   								}

		   								_diceProgressBar.setVisibility(View.INVISIBLE);
		   								_diceButton.setVisibility(View.VISIBLE);
		   								_diceButton.setEnabled(false);
		   									
		   								// _currentPlayer must be set before the task starts,
		   								// because onStepMoveEnd and the handlers read it.
		   								_currentPlayer = aPlayer;// set current player
		   								MoveStepTask task = new MoveStepTask(aPlayer, MainMapActivity.this);   				
		   								task.execute(new Integer[]{step});
		   							}
							   }, 
							   1500);
	}
}
