/*
 * StarLife passive item: a shop entry giving a cost, a catalog id, title and description text from
 * resources, and an icon. It inherits empty update hooks from BasePassiveUtility.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class StarLife extends BasePassiveUtility
{
	public StarLife(ResourceManager pResourceManager, float pCost)
	{
		// Only the cost is forwarded, so duration and charge cost remain 0 from the base.
		super(pCost);
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_STAR_LIFE;
	}

	@Override
	public String getName()
	{
		// The string is fetched from the activity on each call and cast from CharSequence to
		// String.
		return (String) mResourceManager.getActivity().getText(R.string.starLifeTitle);
	}

	@Override
	public String getDescription()
	{
		return (String) mResourceManager.getActivity().getText(R.string.starLifeDesc);
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion()
	{
		return mResourceManager.mUtilityStarLifeTextureRegion;
	}
}
