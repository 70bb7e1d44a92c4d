/*
 * Common base for passive items. It fixes charge cost and duration at 0, leaves the update hooks
 * empty, and derives shop status from saved game data.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;

public abstract class BasePassiveUtility extends BaseItem
{
	private float	mCost;

	public BasePassiveUtility(float pCost)
	{
		mCost = pCost;
	}

	@Override
	public float getCost()
	{
		return mCost;
	}

	@Override
	protected void executePassive()
	{}

	@Override
	protected void executeActive(float pSecondsElapsed)
	{}

	@Override
	protected void onDeactivate()
	{}

	@Override
	public int getChargeCost()
	{
		return 0;
	}

	@Override
	public float getItemDuration()
	{
		return 0;
	}

	@Override
	public ItemStatus getItemStatus()
	{
		// Equipped outranks purchased: an item that is both reports EQUIPPED, one only bought
		// reports EQUIP, and anything else reports PURCHASE.
		return (GameData.getInstance().isPassiveUtilEquiped(getItemId())) ? BaseItem.ItemStatus.EQUIPPED
				: ((GameData.getInstance().isItemPurchased(getItemId())) ? BaseItem.ItemStatus.EQUIP
						: BaseItem.ItemStatus.PURCHASE);
	}

	/**
	 * Lets the hero be attached without going through setupItem.
	 */
	public void setHero(Hero pHero)
	{
		mHero = pHero;
	}
}
