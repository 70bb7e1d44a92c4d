/*
 * A hero costume, item ITEM_COSTUME_THOR. Its name, description, shop icon and sprite sheet are
 * all read from the ResourceManager kept at construction, and it reports that a cape is worn.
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

public class ThorCostume extends BaseCostumeItem {

	public ThorCostume(ResourceManager pResourceManager, float pCost) {
		super(pCost);
		// Needed by every text and texture getter below; a null manager makes them throw a
		// NullPointerException.
		mResourceManager = pResourceManager;
	}
	
	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine){
	}
	
	
	@Override
	public int getItemId() {
		return ItemsCatalog.ITEM_COSTUME_THOR;
	}

	@Override
	public String getName() {
		return (String) mResourceManager.getActivity().getText(R.string.thorCostumeTitle);
	}

	@Override
	public String getDescription() {
		return (String) mResourceManager.getActivity().getText(R.string.thorCostumeDesc);
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mResourceManager.mCostumeThorIconTextureRegion;
	}

	@Override
	public ITiledTextureRegion getCostumeTextureRegion() {
		// The sprite sheet used for the hero's body while this costume is worn, in place of the
		// default hero sheet.
		return mResourceManager.mThorSpriteTextureRegion;
	}

	@Override
	public boolean doesWearCape() {
		return true;
	}
	
}
