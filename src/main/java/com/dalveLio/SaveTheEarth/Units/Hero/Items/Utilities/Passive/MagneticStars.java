/*
 * MagneticStars passive item: it provides a cost, catalog id, icon, and title and description
 * strings from resources. Its status and zero-cost charge handling come from BasePassiveUtility.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class MagneticStars extends BasePassiveUtility
{
	public MagneticStars(ResourceManager pResourceManager, float pCost)
	{
		// The base class keeps the cost; there is no charge parameter, so getChargeCost gives 0.
		super(pCost);
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_MAGNETIC_STARS;
	}

	@Override
	public String getName()
	{
		// Read from the activity's string resources each time and cast from CharSequence to
		// String.
		return (String) mResourceManager.getActivity().getText(R.string.magneticStarsPassiveTitle);
	}

	@Override
	public String getDescription()
	{
		return (String) mResourceManager.getActivity().getText(R.string.magneticStarsPassiveDesc);
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion()
	{
		return mResourceManager.mUtilityMagneticStarsPassiveTextureRegion;
	}
}
