/*
 * The standard hero costume, item ITEM_COSTUME_DEFAULT. It reads its name, description, shop icon
 * and the plain hero sprite sheet from the ResourceManager given at construction, and it reports
 * that a cape is worn.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class DefaultCostume extends BaseCostumeItem {

	public DefaultCostume(ResourceManager pResourceManager, float pCost) {
		super(pCost);
		// Needed by every text and texture getter below; if null is passed, those getters throw a
		// NullPointerException.
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine){
	}
	
	@Override
	public int getItemId() {
		return ItemsCatalog.ITEM_COSTUME_DEFAULT;
	}

	@Override
	public String getName() {
		// The text is looked up on each call, so it follows the activity's current resources.
		return (String) mResourceManager.getActivity().getText(R.string.defaultCostumeTitle);
	}

	@Override
	public String getDescription() {
		return (String) mResourceManager.getActivity().getText(R.string.defaultCostumeDesc);
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mResourceManager.mCostumeDefaultIconTextureRegion;
	}

	@Override
	public ITiledTextureRegion getCostumeTextureRegion() {
		return mResourceManager.mHeroSpriteTextureRegion;
	}

	@Override
	public boolean doesWearCape() {
		return true;
	}
	
}
