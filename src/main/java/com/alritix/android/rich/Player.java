/*
 * Holds one player's game state, with Gson field names used for JSON (de)serialization. Changes to
 * money or deposit through its methods notify the single registered listener; location, color and
 * other setters do not. The drawable name is turned into an Android resource id by reflection over
 * the generated R.drawable class.
 */
package com.alritix.android.rich;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class Player 
{
	public void setListener(PlayerListener aListener)
	{
		this._listener = aListener;
	}
	
	public int getId() 
	{
		return this._id;
	}
	
	public void setId(int aId) 
	{
		this._id = aId;
	}
	
	public String getName() 
	{
		return this._name;
	}
	
	public void setName(String aName) 
	{
		this._name = aName;
	}
	
	public int getMoney() 
	{
		return this._money;
	}
	
	public void setMoney(int aMoney) 
	{
		this._money = aMoney;
		this.notifyListener();
	}
	
	/**
	 * Both addMoney and subtractMoney change the balance by the given amount and then notify; a
	 * negative argument works in the opposite direction.
	 */
	public void addMoney(int aMoney)
	{
		this._money += aMoney;
		this.notifyListener();
	}
	
	public void subtractMoney(int aMoney)
	{
		this._money -= aMoney;
		this.notifyListener();
	}
	
	public int getDeposit() 
	{
		return this._deposit;
	}
	
	public void setDeposit(int aDeposit) 
	{
		this._deposit = aDeposit;
		this.notifyListener();
	}
	
	public int getLocation() 
	{
		return this._location;
	}
	
	/**
	 * Unlike the money and deposit setters, changing location does not notify the listener.
	 */
	public void setLocation(int aLocation) 
	{
		this._location = aLocation;
	}
	
	public String getDrawableRes() 
	{
		return this._drawableRes;
	}
	
	/**
	 * Looks up a static field named after the drawable on R.drawable and reads its int value; the
	 * object passed to getInt is ignored for a static field. Returns -1 when the name is null or
	 * has no matching field.
	 */
	public int getDrawableResId()
	{
		int id = -1;
		try 
		{
			Field field = R.drawable.class.getDeclaredField(this._drawableRes);
			id = field.getInt(field);
		}
		catch (Exception e) {}
		
		return id;
	}
	
	public void setDrawableRes(String aDrawableRes) 
	{
		this._drawableRes = aDrawableRes;
	}
	
	public int getColor() 
	{
		return this._color;
	}
	
	public void setColor(int aColor) 
	{
		this._color = aColor;
	}
	
	public boolean isUser() 
	{
		return this._isUser;
	}
	
	public void setUser(boolean aIsUser) 
	{
		this._isUser = aIsUser;
	}
	
	/**
	 * Returns the field itself, so callers add or remove owned grid numbers directly, and no
	 * listener is notified when they do.
	 */
	public ArrayList<Integer> getOwnedGrids()
	{
		return this._ownedGirds;
	}
	
	
	/**
	 * Only one listener is held; setListener replaces any earlier one, so only the most recently
	 * registered view is told of changes.
	 */
	private void notifyListener()
	{
		if (this._listener != null)
		{
			this._listener.onPlayerAttributeUpdated(this);
		}
	}
	
	
	@SerializedName("id")
	private int _id;
	
	@SerializedName("name")
	private String _name;
	
	/**
	 * Starting balance, kept when Gson builds a Player through the no-argument constructor and the
	 * JSON has no money field.
	 */
	@SerializedName("money")
	private int _money = 20000; 
	
	@SerializedName("deposit")
	private int _deposit = 0;
	
	@SerializedName("location")
	private int _location = 0;
	
	@SerializedName("drawable_res")
	private String _drawableRes;
	
	@SerializedName("color")
	private int _color;
	
	@SerializedName("is_user")
	private boolean _isUser = false;
	
	@Expose(deserialize = false, serialize = false)
	private ArrayList<Integer> _ownedGirds = new ArrayList<Integer>();
	
	@Expose(deserialize = false, serialize = false)
	private PlayerListener _listener;
	
	
	public interface PlayerListener
	{
		void onPlayerAttributeUpdated(Player aPlayer);
	}
}
