/*
 * DoubleCharge passive item: a shop entry with a cost, a catalog id, a name and description from
 * string resources, and its own icon. It relies on BasePassiveUtility for status and zero charge
 * cost.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class DoubleCharge extends BasePassiveUtility
{
	public DoubleCharge(ResourceManager pResourceManager, float pCost)
	{
		// No charge argument exists here, so getChargeCost returns the base value of 0.
		super(pCost);
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_DOUBLE_CHARGE;
	}

	@Override
	public String getName()
	{
		// Fetched from the activity's string resources on every call and cast from CharSequence to
		// String.
		return (String) mResourceManager.getActivity().getText(R.string.doubleChargerTitle);
	}

	@Override
	public String getDescription()
	{
		return (String) mResourceManager.getActivity().getText(R.string.doubleChargerDesc);
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion()
	{
		return mResourceManager.mUtilityDoubleChargeTextureRegion;
	}
}
