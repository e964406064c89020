/*
 * Shows one player's icon, name, money and count of owned grids in a table row inflated from a
 * layout. createView inflates the row and caches its child views. setupPlayer binds a player and
 * registers the row as that player's listener. After that, every money or deposit change redraws
 * the whole row.
 */
package com.alritix.android.rich;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.alritix.android.rich.custom.CustomUtility;

public final class PlayerInfoView extends TableRow implements Player.PlayerListener
{
	public PlayerInfoView(Context aContext, AttributeSet attrs)
	{
		super(aContext, attrs);
	}
	
	/**
	 * Use this rather than the constructor, because only here are the child view fields filled,
	 * and updateView needs them.
	 */
	public static PlayerInfoView createView(Context aContext)
	{
		LayoutInflater inflater = (LayoutInflater)aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		PlayerInfoView view = (PlayerInfoView)inflater.inflate(R.layout.player_info_view, null);
		
		view._iconImg = (ImageView)view.findViewById(R.id.img_icon);
		view._nameView = (TextView)view.findViewById(R.id.text_name);
		view._moneyView = (TextView)view.findViewById(R.id.text_money);
		view._houseView = (TextView)view.findViewById(R.id.text_house);
		
		return view;
	}
	
	
	@Override
	public void onPlayerAttributeUpdated(Player aPlayer) 
	{
		this.updateView();
	}
	
	/**
	 * Takes over the player's only listener slot, so if one player is bound to two rows, only the
	 * last one bound keeps updating.
	 */
	public void setupPlayer(Player aPlayer)
	{
		this._player = aPlayer;
		this._player.setListener(this);
		
		this.updateView();
	}
	
	public Player getPlayer()
	{
		return this._player;
	}
	
	private void updateView()
	{
		if (this._player != null)
		{
			this._iconImg.setImageResource(this._player.getDrawableResId());
			this._nameView.setText(this._player.getName());
			this._moneyView.setText(CustomUtility.formatPriceString(this._player.getMoney()));
			// The house count is the size of the owned grid list, or 0 when the list is null.
			this._houseView.setText(String.valueOf(this._player.getOwnedGrids() != null ? this._player.getOwnedGrids().size() : 0));
		}
	}
	
	private Player _player;
	
	private ImageView _iconImg;
	private TextView _nameView;
	private TextView _moneyView;
	private TextView _houseView;
}
